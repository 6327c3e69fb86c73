/*
 * Shows an article's icon inside a frame together with a badge controller's component, and loads a
 * drawable sized to the current style. assemble must run first: it builds the image and the frame,
 * reads the default pixel size from dimension resources and creates the badge controller. Setting
 * an article swaps the observed article. An article update with an icon id builds a provider and
 * loads the image; an unavailable article or a missing icon id falls back to the placeholder.
 * Loaded drawables are written into the image through onDrawableUpdated, and a style change
 * reloads only when the pixel size changes.
 */
package com.pelmeria.android.component.common.item.article

import android.content.Context
import android.graphics.drawable.Drawable

import com.pelmeria.android.common.list.item.image.DrawableObservable
import com.pelmeria.android.common.list.item.image.DrawableObserver
import com.pelmeria.android.common.list.item.image.IconResourceModelProvider
import com.pelmeria.android.component.common.ImageSize
import com.pelmeria.android.component.common.item.IconBadgeController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ArticleObserver
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.image.ImageUI
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = ArticleIconController::class)
class DefaultArticleIconController : ArticleIconController, ComponentAssembly, ArticleObserver, DrawableObserver {

    /**
     * Must be injected before assemble, because createIconSize and onArticleUpdated dereference it
     * with !!.
     */
    @Inject
    private var context: Context? = null

    private lateinit var container: FrameLayoutUI

    private lateinit var iconSize: ImageSize

    private lateinit var iconBadgeController: IconBadgeController

    private lateinit var iconUi: ImageUI

    /**
     * Both swappers are built with this instance as the observer, which matches the
     * ArticleObserver and DrawableObserver callbacks implemented below.
     */
    private val articleSwapper = ObservableSwapper<Article, ArticleObserver>(this)

    private val iconSwapper = ObservableSwapper<DrawableObservable, DrawableObserver>(this)

    /**
     * Holds a value only while the current article has an icon id; reloadIcon uses it to fetch a
     * drawable at the stored size.
     */
    private var imageProvider: IconResourceModelProvider? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        this.iconUi = factory.create(ImageUI::class.java)
        container = factory.create(FrameLayoutUI::class.java)

        container.addChild(iconUi)

        // The default size in pixels, since getDimension returns a Float that toInt truncates; it
        // is used for the initial style and for later loads.
        iconSize = createIconSize()

        iconBadgeController = factory.create(ArticleIconBadgeController::class.java)
        // The badge may have no component; one that exists is added after the icon, so the frame
        // holds both.
        if (iconBadgeController.component != null) {
            container.addChild(iconBadgeController.component!!)
        }

        val style: ImageStyle = factory.create(ImageStyle::class.java)
        // iconSize holds pixels, so each side is converted with pixelToDp before it is set on the
        // style.
        style.setHeight(StyleUtil.pixelToDp(iconSize.height))
        style.setWidth(StyleUtil.pixelToDp(iconSize.width))
        iconUi.applyStyle(style)
    }

    override val icon: Drawable
        get() = iconUi.imageDrawable

    override fun setArticle(article: Article?) {
        // The lambda passed here resets the icon to the placeholder. The badge then gets the same
        // article, but only if it is an ArticleIconBadgeController.
        articleSwapper.swapAndNotify(article, {
            resetIcon()
        })
        if (iconBadgeController is ArticleIconBadgeController) {
            (iconBadgeController as ArticleIconBadgeController).article = article
        }
    }

    override fun setIconBadgeController(controller: IconBadgeController) {
        // Passing the same instance does nothing. Otherwise the old badge's component is removed
        // from the frame before the new one's is added, so the frame holds only the current
        // badge's component.
        if (controller == iconBadgeController) return
        if (iconBadgeController.component != null) {
            container.removeChild(iconBadgeController.component!!)
        }
        iconBadgeController = controller
        if (iconBadgeController.component != null) {
            container.addChild(iconBadgeController.component!!)
        }
    }

    override fun applyStyle(style: ImageStyle) {
        iconUi.applyStyle(style)

        // The size comes from the style in pixels. For example, a style of 64x64 px against a
        // stored 48x48 stores 64x64 and reloads; an equal size skips the reload.
        val iconSize = createIconSize(style)
        if (this.iconSize != iconSize) {
            this.iconSize = iconSize
            reloadIcon()
        }
    }

    override val component: ComponentUI
        get() = container

    /**
     * Any unavailability shows the placeholder, whatever the state or error code.
     */
    override fun onArticleUnavailable(id: Ident, state: Int, error: Int) {
        resetIcon()
    }

    override fun onArticleUpdated(article: Article) {
        val iconId = article.iconId
        if (iconId != null) {
            // Each update builds a fresh provider, so the icon follows the article's latest icon
            // id.
            imageProvider = IconResourceModelProvider(context!!, iconId)
            reloadIcon()
        } else {
            resetIcon()
        }
    }

    override fun onDrawableUpdated(drawable: Drawable) {
        iconUi.imageDrawable = drawable
    }

    /**
     * Clearing the provider keeps a later style change from reloading an old icon. The drawable
     * observable is dropped without a notification.
     */
    private fun resetIcon() {
        iconUi.setImageResourceId(R.drawable.placeholder)
        imageProvider = null
        iconSwapper.swapWithoutNotifying(null)
    }

    private fun reloadIcon() {
        // Does nothing unless the current article has an icon id.
        val provider = imageProvider
        if (provider != null) {
            // Loads at the stored iconSize, which is why applyStyle updates iconSize before
            // calling this.
            iconSwapper.swapAndNotify(provider.loadImage(iconSize))
        }
    }

    private fun createIconSize(): ImageSize {
        val resources = context!!.resources
        val iconWidth = resources.getDimension(R.dimen.articleIconWidth).toInt()
        val iconHeight = resources.getDimension(R.dimen.articleIconHeight).toInt()
        return ImageSize(iconWidth, iconHeight)
    }

    private fun createIconSize(style: ImageStyle): ImageSize {
        // Reads the pixel width and height from the given style, unlike the resource-based
        // overload used during assembly.
        return ImageSize(StyleUtil.widthInPixel(style), StyleUtil.heightInPixel(style))
    }

}
