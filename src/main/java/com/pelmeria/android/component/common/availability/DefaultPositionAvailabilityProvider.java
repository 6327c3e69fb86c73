/*
 * Works out one availability for a basket position that may bundle several articles, taking the
 * slowest article as the result. Position updates arrive through the PositionObserver callbacks
 * and become a map from article id to units per position. When the set of ids changes, a new
 * StockHelperAggregator is built with one StockHelper and StockLoader per article. The aggregator
 * waits until every helper has reported, then calls back here, and this provider tells its own
 * listener. init should run before a position arrives, since the loader context is read when the
 * helpers are created.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Product(
		path = "commerce",
		productId = PositionAvailabilityProvider.class
)
public class DefaultPositionAvailabilityProvider implements PositionAvailabilityProvider,
		PositionObserver,
		ComponentAssembly {

	private StockLoaderFactory _stockLoaderFactory;


	private OnAvailabilityChangedListener _listener;

	@Inject
	private ComponentFactory _factory;

	/**
	 * Maps article id to units per position: one unit for a standard article, the configured
	 * counts for a config article, and empty for anything else.
	 */
	private Map<Ident, Integer> _articleCounts = new HashMap<>();
	private StockLoaderContext _stockLoaderContext;
	/**
	 * Null until the first position update and again after the position becomes unavailable; while
	 * it is null, getAvailability returns UNKNOWN.
	 */
	private StockHelperAggregator _stockHelperAggregator;
	private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<>(this);
	private final Basket _basket = App.getInstance().getBasket();

	@Override
	public void assemble(final ComponentFactory factory, final AssemblyContext context) {
		_stockLoaderFactory = factory.create(StockLoaderFactory.class);
	}

	@Override
	public Availability getAvailability(final int quantity) {
		Availability out = Availability.UNKNOWN;

		final Position position = _positionSwapper.get();
		if (ready() && position != null) {
			// Only the units beyond what this position already has in the basket are multiplied
			// out per article; each article's full basket total is added back below.
			int quantityMinusBasketQuantity = quantity - _basket.getQuantity(position);

			// assume availability is the same as express unless some slower article comes along
			out = Availability.IN_STOCK_EXPRESS;

			// For example, asking for 3 with 1 already in the basket and counts {A:2, B:1} checks
			// A at 4 plus A's basket total, and B at 2 plus B's. The slower of the two results
			// wins.
			for (final Ident articleId : _articleCounts.keySet()) {
				final int articleQuantity = _articleCounts.get(articleId) * quantityMinusBasketQuantity;
				final int totalArticleQuantity = articleQuantity + _basket.getTotalQuantity(articleId);
				final StockHelper stockHelper = _stockHelperAggregator.getStockHelper(articleId);
				if (stockHelper != null) {
					final Availability partialOut = stockHelper.getAvailability(totalArticleQuantity);
					if (partialOut.isSlowerThan(out)) {
						out = partialOut;
					}
					continue;
				}

				// An article with no helper forces UNKNOWN. Since UNKNOWN is the last constant, no
				// later article can count as slower and replace it.
				out = Availability.UNKNOWN;
			}
		}
		return out;
	}

	@Override
	public void init(final StockLoaderContext stockLoaderContext, final OnAvailabilityChangedListener listener) {
		_stockLoaderContext = stockLoaderContext;
		_listener = listener;
	}

	@Override
	public void setPosition(final Position position) {
		_positionSwapper.swapAndNotify(position);
	}

	/**
	 * Clears the counts and detaches the old aggregator before dropping it, so late callbacks from
	 * its helpers no longer reach this provider. The listener is then told, and getAvailability
	 * returns UNKNOWN until a new position arrives.
	 */
	@Override
	public void onPositionUnavailable(final Ident id, final int state, final int error) {
		_articleCounts.clear();
		if (_stockHelperAggregator != null) {
			_stockHelperAggregator.setStockHelperListener(null);
		}
		_stockHelperAggregator = null;
		notifyListener();
	}

	@Override
	public void onPositionUpdated(final Position position) {
		final Map<Ident, Integer> newArticleCounts;
		if (position instanceof StandardArticlePosition) {
			newArticleCounts = new HashMap<>();
			newArticleCounts.put(((StandardArticlePosition) position).getArticleId(), 1);
		}
		else if (position instanceof ConfigArticlePosition) {
			newArticleCounts = ((ConfigArticlePosition)position).getArticleCounts();
		}
		else {
			newArticleCounts = Collections.emptyMap();
		}

		// Only a change in the set of ids needs new helpers. Changed counts alone are read by the
		// next getAvailability call, so a notification is enough.
		boolean articleIdsAreTheSame = Objects.equals(_articleCounts.keySet(), newArticleCounts.keySet());
		_articleCounts = newArticleCounts;

		if (!articleIdsAreTheSame) {
			updateStockHelperAggregators();
		}
		else {
			// Article IDs have not changed, but the quantities may have.
			notifyListener();
		}
	}

	public void onAvailabilityChanged() {
		notifyListener();
	}

	private void updateStockHelperAggregators() {
		if (_stockHelperAggregator != null) {
			_stockHelperAggregator.setStockHelperListener(null);
		}
		_stockHelperAggregator = createStockHelperAggregator(_articleCounts.keySet());
		// Attaching the listener checks readiness at once, so an aggregator with no helpers
		// notifies immediately.
		_stockHelperAggregator.setStockHelperListener(this);
	}

	private boolean ready() {
		return _stockHelperAggregator != null && !_articleCounts.isEmpty();
	}

	private void notifyListener() {
		if (_listener != null) {
			_listener.onAvailabilityChanged(this);
		}
	}


	private StockHelperAggregator createStockHelperAggregator(Set<Ident> articleIds) {
		final Map<Ident, StockHelper> stockHelpers = new HashMap<>();

		for (final Ident articleId : articleIds) {
			final StockHelper stockHelper = _factory.create(StockHelper.class);
			StockLoader stockLoader = _stockLoaderFactory.createStockLoader(articleId, _stockLoaderContext);
			stockHelper.setStockLoader(stockLoader);
			stockHelpers.put(articleId, stockHelper);
		}

		return new StockHelperAggregator(stockHelpers);
	}

	/**
	 * Holds one helper per article and holds back the provider's notification until each helper
	 * has reported at least once. After that, every further report from any helper notifies again.
	 */
	private static class StockHelperAggregator implements StockHelperListener {

		private final Map<Ident, StockHelper> _helpers;
		private Set<StockHelper> _notReadyStockHelpers = new HashSet<>();
		private DefaultPositionAvailabilityProvider _listener;

		private StockHelperAggregator(final Map<Ident, StockHelper> stockHelpers) {
			_helpers = stockHelpers;
			for (final StockHelper helper : _helpers.values()) {
				_notReadyStockHelpers.add(helper);
				helper.setListener(this, true);
			}
		}

		@Override
		public void onAvailabilityChanged(final StockHelper stockHelper) {
			_notReadyStockHelpers.remove(stockHelper);
			notifyIfReady();
		}

		private void setStockHelperListener(final DefaultPositionAvailabilityProvider listener) {
			_listener = listener;
			notifyIfReady();
		}

		private void notifyIfReady() {
			if (_notReadyStockHelpers.isEmpty() && _listener != null) {
				_listener.onAvailabilityChanged();
			}
		}

		private StockHelper getStockHelper(final Ident articleId) {
			return _helpers.get(articleId);
		}
	}
}
