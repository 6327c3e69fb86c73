package com.pelmeria.android.resources.page

import com.pelmeria.ifxshop.R
import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct

/**
 * The icon of the action.
 */
@EnumProduct(productId = ActionIcon::class)
open class ActionIcon(
        /** Server name of this icon. */
        override val serverName: String,
        /** Icon resource id. */
        val iconResourceId: Int
) : Enum {

    /**
     * Each server name maps to a drawable resource id. The drawable names match the constants
     * except WEBLINK, which uses action_cell_web. DOCUMENT is documented as the default icon, but
     * this class itself never falls back to it.
     */
    companion object {

        /** Document/Default icon. */
        @JvmField
        val DOCUMENT = ActionIcon("DOCUMENT", R.drawable.action_cell_document)
        /** Weblink icon. */
        @JvmField
        val WEBLINK = ActionIcon("WEBLINK", R.drawable.action_cell_web)
        /** Mail icon. */
        @JvmField
        val MAIL = ActionIcon("MAIL", R.drawable.action_cell_mail)
        /** Pdf icon. */
        @JvmField
        val PDF = ActionIcon("PDF", R.drawable.action_cell_pdf)
        /** Video icon. */
        @JvmField
        val VIDEO = ActionIcon("VIDEO", R.drawable.action_cell_video)
        /** Phone icon. */
        @JvmField
        val PHONE = ActionIcon("PHONE", R.drawable.action_cell_phone)
        /** Map icon. */
        @JvmField
        val MAP = ActionIcon("MAP", R.drawable.action_cell_map)

    }

}
