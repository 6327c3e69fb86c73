/*
 * Derives a bundle's stock from the stocks of its parts. The constructor copies the position's
 * article counts, loads each article's stock observable and registers itself on it; every stock
 * callback then recomputes one combined load state from all those observables. Quantities are
 * computed on demand: per warehouse, the smallest number of whole bundles any single article's
 * pieces allow.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;

import java.util.HashMap;
import java.util.Map;

/**
 * The stock of a configured article position: per warehouse, how many positions the stocks of
 * its slot articles allow. Available once every slot article's stock is.
 */
public class ConfigArticlePositionStock extends Stock implements StockObserver {
    /**
     * A copy, so later changes to the position's map do not change the divisors used here.
     */
    private final Map<Ident, Integer> _articleCounts;
    private final Map<Ident, Stock.Observable> _stocks = new HashMap<>();

    public ConfigArticlePositionStock(ConfigArticlePosition position) {
        setId(position.getId());
        _articleCounts = new HashMap<>(position.getArticleCounts());
        for (Ident articleId : _articleCounts.keySet()) {
            Article article = (Article) Article.load(articleId).getUnsafeModel();
            Stock.Observable stock = article.loadStock();
            _stocks.put(articleId, stock);
            stock.addObserver(this, false);
        }
        // Sets the initial combined state once every article stock has been registered.
        update();
    }

    @Override
    public int getQuantity(Ident warehouseId) {
        // Starts at unlimited so articles with unlimited stock never lower the result; with no
        // articles at all the bundle is unlimited.
        int result = com.pelmeria.android.resources.stock.Stock.UNLIMITED;
        for (Map.Entry<Ident, Stock.Observable> entry : _stocks.entrySet()) {
            Stock stock = entry.getValue().getModel();
            int quantity = stock != null ? stock.getQuantity(warehouseId) : 0;
            // Counts below 1 are treated as 1 so the division cannot fail; e.g. 7 pieces at 3 per
            // bundle allow 2 bundles, and an article with no stock model yields 0.
            int count = Math.max(1, _articleCounts.get(entry.getKey()));
            if (quantity != com.pelmeria.android.resources.stock.Stock.UNLIMITED) {
                result = Math.min(result, quantity / count);
            }
        }
        return result;
    }

    @Override
    public void onStockUpdated(Stock stock) {
        update();
    }

    @Override
    public void onStockUnavailable(Ident id, int state, int error) {
        update();
    }

    private void update() {
        boolean available = true;
        boolean loading = false;
        int error = 0;
        for (Stock.Observable stock : _stocks.values()) {
            ResourceModelState state = stock.getState();
            available &= state.isAvailable();
            loading |= state.isLoading();
            if (state.isUnavailable()) {
                // A zero error is replaced by 8 so the combined state still counts as failed; when
                // several stocks are unavailable, the last one iterated sets the error.
                error = state.getError() != 0 ? state.getError() : 8;
            }
        }
        // Any error clears both the available and the loading flag.
        setState(new ResourceModelState(available && error == 0, loading && error == 0, false, false, error));
    }
}
