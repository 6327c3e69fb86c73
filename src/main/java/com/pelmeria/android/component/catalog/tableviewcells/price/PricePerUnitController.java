/*
 * Shows a price per display unit, written as a value followed by " / " and the unit name. It
 * combines two observed sources, an article and a price, and each callback stores its value and
 * calls updateView. updateView needs a visible price. An on-request price shows a fixed text;
 * otherwise a StandardArticle's price display unit supplies the quantity and the name.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;

public class PricePerUnitController implements PriceObserver, ArticleObserver {
	private Article _article;
	private Article.Observable _articleObservable;
	private boolean _hideCurrency;
	private Price _price;
	private Price.Observable _priceObservable;
	private TextView _priceView;

	public PricePerUnitController(Context context, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.article_price_per_unit, parent);

		_priceView = (TextView) view.findViewById(R.id.price);
		_hideCurrency = false;
	}

	public void onArticleUpdated(Article article) {
		_article = article;
		updateView();
	}

	/**
	 * An unavailable article is ignored, so the last article stays in use.
	 */
	public void onArticleUnavailable(Ident articleId, int state, int error) {
	}

	public void onPriceUnavailable(Ident id, int state, int error) {
		reset();
	}

	public void onPriceUpdated(Price price) {
		_price = price;
		updateView();
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}

		reset();
		_article = null;
		_articleObservable = articleObservable;
		// The observable must not be null, since addObserver is called on it unconditionally.
		articleObservable.addObserver(this, true);
	}

	public void setHideCurrency(boolean hideCurrency) {
		_hideCurrency = hideCurrency;
	}

	public void setPrice(Price.Observable priceObservable) {
		if (_priceObservable != null) {
			_priceObservable.removeObserver(this);
		}

		// reset only clears the text, so the stored price is dropped separately here.
		reset();
		_price = null;
		_priceObservable = priceObservable;
		priceObservable.addObserver(this, true);
	}

	protected void reset() {
		_priceView.setText(null);
	}

	protected void updateView() {
		// A missing or hidden price leaves the view's text as it is.
		if (_price != null && _price.isVisible()) {
			Price price = _price;
			Article article = _article;

			StringBuilder sb = new StringBuilder();

			if (price instanceof OnRequestPrice) {
				_priceView.setText(R.string.price_on_request);
			} else if (article != null && article instanceof StandardArticle) {
				StandardArticle standardArticle = (StandardArticle) article;
				Unit displayUnit = standardArticle.getPriceDisplayUnit();

				if (displayUnit != null) {
					String unitName = displayUnit.getName();
					int unitQuantity = displayUnit.getQuantity();

					// Example: a unit with quantity 100 and name kg yields the value of a
					// QuantityPrice for 100 followed by " / kg". A quantity of 0 or less, like a
					// missing unit, leaves the builder empty and the view blank.
					if (unitQuantity > 0) {
						Price displayUnitPrice = new QuantityPrice(price, unitQuantity);
						String unitPriceValue = _hideCurrency ? displayUnitPrice.getValue().getFormattedValue()
								: displayUnitPrice.getValue().getFormattedValueWithCurrency();

						sb.append(unitPriceValue);
						sb.append(" / ");
						sb.append(unitName);
					}
				}

				_priceView.setText(sb);
			}
		}
	}
}
