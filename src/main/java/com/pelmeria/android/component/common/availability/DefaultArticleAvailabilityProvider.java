/*
 * Reports stock availability for one article, counting what is already in the basket. The
 * component factory calls assemble, which creates a StockHelper and a StockLoaderFactory. init
 * then stores the loader context and listener, and setArticleId builds a StockLoader for the
 * article and hands it to the helper. When the helper reports a change, the stored listener is
 * told that this provider changed, and it can then query getAvailability.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(
		path = "commerce",
		productId = ArticleAvailabilityProvider.class
)
public class DefaultArticleAvailabilityProvider implements ArticleAvailabilityProvider,
		ComponentAssembly,
		StockHelperListener {

	private StockHelper _stockHelper;
	private Ident _articleId;
	private StockLoaderContext _stockLoaderContext;
	private StockLoaderFactory _stockLoaderFactory;
	private OnAvailabilityChangedListener _listener;

	@Override
	public void assemble(final ComponentFactory factory, final AssemblyContext context) {
		_stockHelper = factory.create(StockHelper.class);
		_stockHelper.setListener(this, false);
		_stockLoaderFactory = factory.create(StockLoaderFactory.class);
	}

	@Override
	public void setArticleId(final Ident articleId) {
		// A repeated id keeps the current loader. The context is read here when the loader is
		// built, so init must run before the first new id.
		if (!Objects.equals(_articleId, articleId)) {
			_articleId = articleId;

			final StockLoader stockLoader = _stockLoaderFactory.createStockLoader(_articleId, _stockLoaderContext);
			_stockHelper.setStockLoader(stockLoader);
		}
	}

	@Override
	public Availability getAvailability(final int quantity) {
		int totalQuantity = quantity;

		// The basket quantity is added so the check covers the requested amount on top of what is
		// already in the basket. For example, asking for 2 with 3 in the basket checks 5. With no
		// article id, only the requested amount is checked.
		if ( _articleId != null) {
			totalQuantity += App.getInstance().getBasket().getTotalQuantity(_articleId);
		}

		return _stockHelper.getAvailability(totalQuantity);
	}

	@Override
	public void init(final StockLoaderContext stockLoaderContext, final OnAvailabilityChangedListener listener) {
		_stockLoaderContext = stockLoaderContext;
		_listener = listener;
	}

	@Override
	public void onAvailabilityChanged(final StockHelper stockHelper) {
		if (_listener != null) {
			_listener.onAvailabilityChanged(this);
		}
	}
}
