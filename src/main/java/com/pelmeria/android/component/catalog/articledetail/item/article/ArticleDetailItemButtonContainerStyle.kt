/*
 * Style type for the button container in the article detail item.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article

import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle

interface ArticleDetailItemButtonContainerStyle : RelativeLayoutStyle
