/*
 * Shows one information page from the shop's About data. `onCreateView` reads the information type
 * from the intent and starts loading About. Each About update picks that type's Information and
 * observes it, and each Information update sets the page. If About or the Information fails to
 * load, or the type yields no Information, the page view is replaced by centered error text naming
 * the type. `type` is lateinit and every later callback uses it, so `onCreateView` must run first.
 */
package com.pelmeria.android.component.info

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelmeria.android.component.common.pages.PageViewController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.about.About
import com.pelmeria.android.model.shop.about.About.InformationType
import com.pelmeria.android.model.shop.about.AboutObserver
import com.pelmeria.android.model.shop.information.Information
import com.pelmeria.android.model.shop.information.InformationObserver
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IntentUtil

/**
 * ViewController that shows an information page.
 */
class AboutPageViewController : PageViewController(), AboutObserver, InformationObserver {
    // Members
    private var information: Information? = null
        set(value) {
            // Detaching from the old Information first stops its late updates from overwriting the
            // page. A null value shows the error view instead of registering.
            field?.removeObserver(this)
            field = value
            if (value == null)
                showLoadingErrorView()
            else
                value.addObserver(this, true)
        }
    private lateinit var type: InformationType

    // PageViewController
    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val view = super.onCreateView(layoutInflater)

        // Read intent extras
        val intent = this.intent!!
        // Without the extra there is no type to show, so view creation fails at once.
        if(!intent.hasExtra(EXTRA_INFORMATION_TYPE))
            throw RuntimeException("Intent contains no information type")
        // The extra is cast straight to `InformationType`, so a value of another type fails here
        // with an exception.
        type = IntentUtil.getSerializableExtra(intent,
            EXTRA_INFORMATION_TYPE, null) as InformationType

        // Start loading
        About.load(this)

        return view
    }

    // AboutObserver
    override fun onAboutUpdated(about: About) {
        // Every About update goes through the `information` setter, which moves this observer to
        // the newly selected Information.
        information = type.getInformation(about)
    }

    override fun onAboutUnavailable(id: Ident, state: Int, error: Int) {
        // Information could not be loaded
        showLoadingErrorView()
    }

    // InformationObserver
    override fun onInformationUpdated(information: Information) {
        setPage(information.page)
    }

    override fun onInformationUnavailable(id: Ident, state: Int, error: Int) {
        // Page could not be loaded
        showLoadingErrorView()
    }

    private fun showLoadingErrorView() {
        // Create error view
        val textView = TextView(context)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        textView.gravity = Gravity.CENTER
        // The error message takes the type's localized name as its format argument.
        textView.text = textView.context.getString(R.string.about_page_loading_error, textView.context.getString(type.nameId))

        // Replace page view
        _pageView.removeAllViews()
        _pageView.addView(textView)
    }
}

/**
 * Name of the intent extra containing the information type.
 */
const val EXTRA_INFORMATION_TYPE = "informationType"
