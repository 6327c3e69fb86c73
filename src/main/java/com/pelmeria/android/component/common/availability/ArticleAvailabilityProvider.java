/*
 * Declares an availability provider that is told which single article it reports on.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleAvailabilityProvider extends AvailabilityProvider {

	void setArticleId(Ident articleId);
}
