/*
 * Shows a key-value cell as a vertical list of text elements: an optional title, then a key
 * element and a value element for each pair. The component factory assembles it, creating the
 * title, the container and a default DebugInfoDomainSyncTimesStyle. Each setModel then clears the
 * container and rebuilds it from the model. The current style is kept in a field so that entries
 * created later get the key and value styles, while applyStyle restyles any entries that already
 * exist.
 */
package com.pelmeria.android.component.debuginfo

import android.text.TextUtils
import android.util.Pair
import android.view.View

import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItem
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle
import com.pelmeria.android.resources.page.KeyValuePair
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = DebugInfoDomainSyncTimesItem::class)
open class DebugInfoDomainSyncTimesItem : KeyValuesCellItem, ComponentAssembly {

    private lateinit var title: TextUI
    private lateinit var container: LinearLayoutUI
    /**
     * Set first during assemble; createEntry reads it, so it must be set before any pairs are
     * added.
     */
    private lateinit var style: KeyValuesCellItemStyle
    /**
     * Starts false, so the first model with a title calls updateTitleVisibility, while an untitled
     * first model leaves the title's default visibility untouched.
     */
    private var isTitleVisible: Boolean = false

    @Inject
    private lateinit var factory: ComponentFactory
    private val entries: MutableList<Pair<TextUI, TextUI>> = mutableListOf()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        title = factory.create(TextUI::class.java)
        container = factory.create(LinearLayoutUI::class.java)
        applyStyle(factory.create(DebugInfoDomainSyncTimesStyle::class.java))
    }

    override fun getView(): View {
        return container.root
    }

    override fun setModel(model: KeyValuesCellItemModel) {
        val shouldShowTitle = !TextUtils.isEmpty(model.title)

        // Every call rebuilds from scratch by dropping old elements and entries, so a model with 3
        // pairs always yields exactly 3 entries, whatever was shown before.
        container.removeAllElements()
        entries.clear()

        if (isTitleVisible != shouldShowTitle) {
            isTitleVisible = shouldShowTitle
            updateTitleVisibility()
        }

        // The title is added before any pair so it sits above them.
        if (isTitleVisible) {
            addTitleToContainer()
        }

        title.setText(model.title)
        // Applied before the pairs are added: entries is empty at this point, so the new key and
        // value styles reach the pairs through createEntry rather than updateKeyValuesStyles.
        model.itemStyle?.also {
            applyStyle(it)
        }
        model.keyValuePairs?.also {
            addKeyValuePairs(it)
        }
    }

    protected open fun addTitleToContainer() {
        container.addElement(title)
    }

    protected open fun applyStyle(style: KeyValuesCellItemStyle) {
        this.style = style
        container.applyStyle(style.containerStyle)
        title.applyStyle(style.titleStyle)
        updateKeyValuesStyles()
    }

    protected open fun updateTitleVisibility() {
        title.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
    }

    protected open fun addKeyValuePairs(keyValuePairs: List<KeyValuePair>) {
        keyValuePairs.forEach {
            val pair = createEntry()
            entries.add(pair)
            pair.first.text = it.key
            pair.second.root.tag = it.value
            pair.second.text = it.value
        }
    }

    protected open fun createEntry(): Pair<TextUI, TextUI> {
        val key = createElement()
        val value = createElement()

        container.addElement(key)
        key.applyStyle(style.keyStyle)

        container.addElement(value)
        value.applyStyle(style.valueStyle)

        return Pair.create(key, value)
    }

    protected open fun createElement(): TextUI {
        return factory.create(TextUI::class.java)
    }

    protected open fun updateKeyValuesStyles() {
        val keyStyle = style.keyStyle
        val valueStyle = style.valueStyle

        entries.forEach { kvp ->
            kvp.first.applyStyle(keyStyle)
            kvp.second.applyStyle(valueStyle)
        }
    }

}
