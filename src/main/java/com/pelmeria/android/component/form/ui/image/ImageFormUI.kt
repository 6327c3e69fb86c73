/*
 * Shows an image form field: a title row with an Add button, a grid of chosen images and an
 * optional description. The grid adapter and the image selector share one ImageFormImageGridModel.
 * The images, maxCount and imageQuality properties write into that model. Tapping Add runs the
 * selector. Tapping a grid item sends an OpenImagesEvent through eventHandler. When the adapter
 * reports a count change, the owner's callback runs and Add is enabled only while the model
 * accepts more images. assemble must run before any setName, setDescription or applyStyle call,
 * because these use lateinit views.
 */
package com.pelmeria.android.component.form.ui.image

import android.content.Context
import android.view.View
import android.widget.AdapterView
import com.pelmeria.android.component.catalog.event.OpenImagesEvent
import com.pelmeria.android.component.form.configuration.ImageFormField
import com.pelmeria.android.component.form.result.ImageFormFieldElement
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.imagegrid.ImageGridUI
import com.pelmeria.android.ui.imagegrid.ImageGridViewAdapter
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.android.util.ContextUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = ImageFormUI::class)
@ProductId
class ImageFormUI : ComponentUIBase(), ComponentAssembly, AdapterView.OnItemClickListener, ImageGridViewAdapter.ImageGridListener {

    @Inject
    private lateinit var context: Context

    var eventHandler: EventHandler? = null
    private val imageGridModel = ImageFormImageGridModel()

    private val imageSelector by lazy {
        val activity = ContextUtil.getActivityBase(this.context)
        ImageFormImageSelector(activity!!, imageGridModel)
    }

    private lateinit var containerUI: LinearLayoutUI

    private lateinit var titleContainerUI: LinearLayoutUI

    private lateinit var titleUI: TextUI

    private lateinit var addButtonUI: TextUI

    private lateinit var imageGridUI: ImageGridUI

    private lateinit var imageGridAdapter: ImageGridViewAdapter

    private lateinit var descriptionUI: TextUI

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        this.containerUI = factory.create(LinearLayoutUI::class.java).also {
            this.titleContainerUI = factory.create(LinearLayoutUI::class.java).also { titleContainer ->
                it.addElement(titleContainer)

                this.titleUI = factory.create(TextUI::class.java).also { title ->
                    titleContainer.addElement(title)
                }

                this.addButtonUI = factory.create(TextUI::class.java).also { button ->
                    button.setText(R.string.add)
                    button.root.setOnClickListener(imageSelector)
                    titleContainer.addElement(button)
                }
            }

            // The adapter gets the same model as the selector, so images the selector adds are the
            // ones the grid shows.
            this.imageGridAdapter = ImageFormImageGridViewAdapter(this.context, imageGridModel)
            // Registers this object so that onImageCountChanged below runs when the adapter's
            // image count changes.
            this.imageGridAdapter.setImageCountListener(this)

            this.imageGridUI = factory.create(ImageGridUI::class.java).also { grid ->
                grid.setAdapter(this.imageGridAdapter)
                grid.setOnItemClickListener(this)
                it.addElement(grid)
            }

            // Description TextUI
            this.descriptionUI = factory.create(TextUI::class.java).also { description ->
                it.addElement(description)
            }
        }

        // Runs only after every view and the adapter exist, because applyStyle touches each of
        // them.
        applyStyle(factory.create(ImageFormStyle::class.java))
        setRoot(this.containerUI.root)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Passes the model's full path list and the tapped grid position.
        val openImagesEvent = OpenImagesEvent(imageGridModel.imagePaths, 1, position)
        // If no handler is set, the tap does nothing.
        eventHandler?.handleEvent(openImagesEvent)
    }

    override fun onImageCountChanged(count: Int) {
        // The owner's callback runs before the Add button's enabled state is updated.
        this.onImageCountChanged.invoke()
        addButtonUI.root.isEnabled = imageGridModel.canAddMoreImages()
    }

    fun applyStyle(style: ImageFormStyle) {
        this.containerUI.applyStyle(style.containerStyle)
        this.titleContainerUI.applyStyle(style.titleContainerStyle)
        this.titleUI.applyStyle(style.titleStyle)
        this.addButtonUI.applyStyle(style.addButtonStyle)
        this.imageGridAdapter.setImageDim(style.imageSizePx)
        this.descriptionUI.applyStyle(style.descriptionStyle)
    }

    /**
     * The getter always reads the model, so the backing field is written but never returned. The
     * setter hands the model a new mutable copy, so later changes in the model do not touch the
     * caller's list.
     */
    var images: List<ImageFormFieldElement> = emptyList()
        get() = imageGridModel.images
        set(value) {
            field = value
            imageGridModel.images = value.toMutableList()
        }

    /**
     * The value, including null, is passed straight to the model. The model's canAddMoreImages
     * decides whether Add stays enabled.
     */
    var maxCount: Int? = null
        set(value) {
            field = value
            imageGridModel.maxCount = value
        }

    var imageQuality: ImageFormField.ImageQuality = ImageFormField.ImageQuality.MEDIUM
        set(value) {
            field = value
            imageGridModel.imageQuality = field
        }

    /**
     * Called from onImageCountChanged on each count change the adapter reports. The default does
     * nothing.
     */
    var onImageCountChanged: () -> Unit = {}

    fun setDescription(text: CharSequence?) {
        this.descriptionUI.setText(text)
        // A null or empty text hides the description with GONE. For example, "" hides it and "Max
        // 5" shows it.
        this.descriptionUI.setVisibility(if (text == null || text.isEmpty()) View.GONE else View.VISIBLE)
    }

    /**
     * Unlike the CharSequence overload, this one does not change visibility, so a description
     * hidden earlier stays hidden.
     */
    fun setDescription(resId: Int) {
        this.descriptionUI.setText(resId)
    }

    fun setName(text: CharSequence) {
        this.titleUI.setText(text)
    }

    fun setName(resId: Int) {
        this.titleUI.setText(resId)
    }
}
