/*
 * Builds a vertical screen of a top view, a colored divider and a scrollable, centered block of
 * HTML text with clickable links, and keeps the top image in step with the wholesale home.
 * onCreate starts loading the home, assemble creates every component through the factory, and
 * onCreateView fills the text and returns the layout root. The home callbacks store the latest
 * home and push its top image id to the top view. assemble must run before onCreateView or
 * updateView, since both read fields it sets.
 */
package com.pelmeria.nexmart.component.world

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.pelmeria.android.App
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.home.Home
import com.pelmeria.android.model.shop.home.HomeObserver
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.divider.DividerStyle
import com.pelmeria.android.ui.divider.DividerUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.scroll.ScrollStyle
import com.pelmeria.android.ui.scroll.ScrollUI
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.nexmart.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.wholesale.component.world.TopViewController
import com.pelmeria.wholesale.model.shop.home.WHHome

/**
 * MATCH_PARENT (-1) as a Float, the type these style width and height fields take.
 */
private const val MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT.toFloat()

@Product(path = "commerce/wholesale/nexmart", productId = NexmartUnpaidInfoViewController::class)
class NexmartUnpaidInfoViewController : ViewControllerBase(), ComponentAssembly, HomeObserver<WHHome> {

    private lateinit var layout: LinearLayoutUI
    private lateinit var userInfoUI: TextUI
    private lateinit var topViewController: TopViewController

    private var home: WHHome? = null
    private lateinit var homeObservable: Home.Observable<*>

    override fun onCreate() {
        super.onCreate()
        // Passes this as the observer, so results arrive through onHomeUpdated and
        // onHomeUnavailable.
        homeObservable = WHHome.load(this)
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The layout is created first because each later helper adds to it, and the order of the
        // calls sets the top-to-bottom order on screen.
        createLinearLayout(factory)
        createAndAddTopViewController(factory)
        createAndAddDivider(factory)
        createAndAddUserInfoTextUI(factory)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val userInfo = layoutInflater.context.getString(R.string.unpaid_user_info_text)
        // Flags 0 is the legacy HTML mode; links in the markup become spans, which the movement
        // method set on the text view makes clickable.
        userInfoUI.text = HtmlCompat.fromHtml(userInfo, 0)

        topViewController.parentViewController = this
        return layout.root
    }

    private fun createLinearLayout(factory: ComponentFactory) {
        layout = factory.create(LinearLayoutUI::class.java)
        val style = factory.create(LinearLayoutStyle::class.java)
        style.orientation = LinearLayout.VERTICAL
        style.width = MATCH_PARENT
        style.height = MATCH_PARENT
        layout.applyStyle(style)
    }

    private fun createAndAddDivider(factory: ComponentFactory) {
        val dividerBetweenTopViewAndInfo = factory.create(DividerUI::class.java)
        layout.addElement(dividerBetweenTopViewAndInfo)

        val dividerStyle = factory.create(DividerStyle::class.java)
        // App.instance supplies the color because the factory helpers receive no view context.
        dividerStyle.dividerColor = App.instance.getColor(R.color.nexmart_blue)
        dividerBetweenTopViewAndInfo.applyStyle(dividerStyle)
    }

    private fun createAndAddTopViewController(factory: ComponentFactory) {
        topViewController = factory.create(TopViewController::class.java)
        // Only the component joins the layout; the controller is kept so its image ids can be set
        // later.
        layout.addElement(topViewController.component)
    }

    private fun createAndAddUserInfoTextUI(factory: ComponentFactory) {
        userInfoUI = factory.create(TextUI::class.java)

        val textStyle = factory.create(SecondaryTextStyle::class.java)

        textStyle.gravity = Gravity.CENTER
        textStyle.width = MATCH_PARENT
        textStyle.height = MATCH_PARENT
        textStyle.maxLines = 100
        textStyle.textSize = AppTheme.largeFontSize
        textStyle.padding = AppTheme.defaultPadding

        userInfoUI.applyStyle(textStyle)
        // The cast reaches TextView settings that the style does not set, and it fails if the root
        // is not a TextView.
        val tempro = userInfoUI.root as TextView
        tempro.setLineSpacing(0f, 1.3f)
        tempro.movementMethod = LinkMovementMethod.getInstance()

        val scrollContainer = factory.create(ScrollUI::class.java)
        scrollContainer.addComponent(userInfoUI)
        layout.addElement(scrollContainer)

        val scrollStyle = factory.create(ScrollStyle::class.java)
        scrollStyle.width = MATCH_PARENT
        scrollStyle.height = MATCH_PARENT
        // fillViewport stretches the text to the visible height, so centered gravity also centers
        // short text vertically.
        scrollStyle.fillViewport = true
        scrollContainer.applyStyle(scrollStyle)
    }

    // The id, state and error are ignored; clearing home makes the top view receive a null image
    // id.
    override fun onHomeUnavailable(id: Ident?, state: Int, error: Int) {
        home = null
        updateView()
    }

    override fun onHomeUpdated(home: WHHome?) {
        this.home = home
        updateView()
    }

    private fun updateView() {
        // The first id is always null, and the second stays null while no home is loaded.
        topViewController.setTopViewIds(null, home?.topImageId)
    }
}
