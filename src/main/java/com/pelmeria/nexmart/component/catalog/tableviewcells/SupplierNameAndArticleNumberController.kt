/*
 * Shows the supplier name and article number of one observed article in a single TextView.
 * setArticle hands the new observable to an ObservableSwapper bound to this controller, with reset
 * as its callback. Updates then arrive through onArticleUpdated. Unavailable articles,
 * non-standard articles and reset all clear the view through the same formatting method.
 */
package com.pelmeria.nexmart.component.catalog.tableviewcells

import android.widget.TextView
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ArticleObserver
import com.pelmeria.android.model.shop.article.StandardArticle
import com.pelmeria.nexmart.resources.article.NexmartStandardArticleFields
import com.pelmeria.utils.common.ValidationUtil

class SupplierNameAndArticleNumberController(numberView: TextView) : ArticleObserver {
    private val numberView: TextView
    private val articleSwapper =
        ObservableSwapper<Article.Observable, ArticleObserver>(this)

    init {
        ValidationUtil.validateNotNull(numberView, "numberView")
        this.numberView = numberView
    }

    fun setArticle(articleObservable: Article.Observable) {
        articleSwapper.swapAndNotify(articleObservable) { reset() }
    }

    override fun onArticleUpdated(article: Article) {
        if (article is StandardArticle) {
            // Assumes a standard article's fields are NexmartStandardArticleFields; any other
            // field type throws ClassCastException here.
            val fields = article.fields as NexmartStandardArticleFields
            setSupplierNameAndArticleNumber(fields.supplierName, article.getNumber())
        } else {
            reset()
        }
    }

    override fun onArticleUnavailable(id: Ident, state: Int, error: Int) {
        reset()
    }

    private fun reset() {
        setSupplierNameAndArticleNumber(null, null)
    }

    private fun setSupplierNameAndArticleNumber(supplierName: String?, articleNumber: String?) {
        // Nulls and blank strings are dropped before joining. Supplier ABC with number 123 gives
        // "ABC / 123", a blank supplier gives just "123", and two nulls give empty text.
        numberView.text = listOfNotNull(supplierName, articleNumber)
            .filterNot { it.isBlank() }
            .joinToString(" / ")
    }
}
