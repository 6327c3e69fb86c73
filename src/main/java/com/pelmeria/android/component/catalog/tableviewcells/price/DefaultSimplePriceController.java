/*
 * A factory-assembled component that shows a price as two text elements in a linear layout: an
 * optional struck-through old price before the current price. It observes one Price.Observable at
 * a time as well as the user's price visibility. Each price callback stores the price and calls
 * updateView, which clears the texts and then either formats the price through a PriceFormatter or
 * shows a loading or unavailable placeholder, depending on the observable's state. Callers may
 * swap in their own TextViews, and those views' text attributes are then copied into the styles.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.price.CombinedScalePriceController;
import com.pelmeria.android.component.catalog.articledetail.price.CombinedSimplePriceController;
import com.pelmeria.android.component.common.picker.header.QuantityPickerPriceController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = SimplePriceController.class)
public class DefaultSimplePriceController implements SimplePriceController {
	private static final boolean LOG_DEBUG = false;

	private String _formattedPrice;
	private LinearLayoutUI _layoutUI;
	private TextStyle _oldPriceStyle;
	private TextUI _oldPriceUI;
	private Price _price;
	private Unit _priceDisplayUnit;
	private Price.Observable _priceObservable;
	private TextStyle _priceStyle;
	protected PriceFormatter _priceTransformer;
	private TextUI _priceUI;

	public void assemble(ComponentFactory builder, AssemblyContext context) {
		User user = App.getInstance().getUser_2();

		// create UI components
		_layoutUI = builder.create(LinearLayoutUI.class);
		// The formatter comes from the factory, so another PriceFormatter product can take the
		// place of the default one.
		_priceTransformer = builder.create(PriceFormatter.class);
		_priceUI = builder.create(TextUI.class);
		_oldPriceUI = builder.create(TextUI.class);

		// setup layout
		_layoutUI.addElement(_oldPriceUI);
		// Adding the old price first puts it before the current price in the layout.
		_layoutUI.addElement(_priceUI);

		// setup TextStyles
		_oldPriceStyle = builder.create(SecondaryTextStyle.class);
		_oldPriceStyle.setStrikeThrough(true);
		_oldPriceStyle.setTextColorResourceId(R.color.price_color_old);

		_priceStyle = builder.create(SecondaryTextStyle.class);
		_priceStyle.setTextColorResourceId(R.color.price_color);

		// setup padding
		if (context.isChildOf(CombinedScalePriceController.class)
				|| context.isChildOf(CombinedSimplePriceController.class)
				|| context.isChildOf(QuantityPickerPriceController.class)) {
			_oldPriceStyle.setPaddingRight(12.0f);
		}

		// if we're instantiated directly from Product, set certain default
		// parameters
		if (context.getProductIdHierarchy().size() == 1) {
			setTextSize(13);
		}

		// apply TextStyles
		_priceUI.applyStyle(_priceStyle);
		_oldPriceUI.applyStyle(_oldPriceStyle);

		// register for notifications
		user.getPriceVisibility().addPriceVisibilityListener(this);
	}

	public ComponentUI getRoot() {
		return _layoutUI;
	}

	/**
	 * With the price cleared, updateView chooses the loading or the unavailable placeholder from
	 * the observable's state.
	 */
	public void onPriceUnavailable(Ident id, int state, int error) {
		_price = null;
		updateView();
	}

	public void onPriceUpdated(Price price) {
		_price = price;
		updateView();
	}

	public String getFormattedPrice() {
		return _formattedPrice;
	}

	public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
		// Only the NoPrices value hides the prices; any other visibility shows both elements.
		boolean visible = priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices;
		_priceUI.setVisibility(visible ? View.VISIBLE : View.GONE);
		_oldPriceUI.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOldPriceView(TextView oldPriceView) {
		// The given view's text size, typeface and gravity are copied into the style, and the
		// style is then reapplied to the element that took the view's place.
		switchViews(oldPriceView, _oldPriceUI.getRoot(), _oldPriceStyle);
		_oldPriceUI.applyStyle(_oldPriceStyle);
	}

	public void setPriceView(TextView priceView) {
		switchViews(priceView, _priceUI.getRoot(), _priceStyle);
		_priceUI.applyStyle(_priceStyle);
	}

	public void setPrice(Price.Observable priceObservable) {
		// The observer is removed from the previous observable first, so that observable's later
		// notifications no longer reach this controller.
		if (_priceObservable != null) {
			_priceObservable.removeObserver(this);
		}

		reset();
		// The loading placeholder stays until the new observable reports. A null observable leaves
		// it in place.
		_priceUI.setText(R.string.resource_loading_placeholder);
		_priceObservable = priceObservable;

		if (priceObservable != null) {
			priceObservable.addObserver(this, true);
		}
	}

	public void setPriceColor(int color) {
		_oldPriceStyle.setTextColor(color);
		_priceStyle.setTextColor(color);
	}

	/**
	 * Changing the unit reformats the stored price at once, because the unit quantity feeds the
	 * totals.
	 */
	public void setPriceDisplayUnit(Unit priceDisplayUnit) {
		_priceDisplayUnit = priceDisplayUnit;
		updateView();
	}

	public void setRebatePriceColor(int color) {
		_oldPriceStyle.setTextColor(color);
		_priceStyle.setTextColor(color);
	}

	public void setTextSize(int textSize) {
		_oldPriceStyle.setTextSize(textSize);
		_priceStyle.setTextSize(textSize);
	}

	private void setFormattedPrice(String formattedPrice) {
		_formattedPrice = formattedPrice;
	}

	/**
	 * Puts replacedView into the slot replacementView held. The replacement is removed from its
	 * parent, replacedView is detached from its own parent, and replacedView is then inserted at
	 * the same index with the replacement's layout params. Nothing happens when the replacement is
	 * null or has no ViewGroup parent.
	 */
	private void switchViews(View replacementView, View replacedView, TextStyle style) {
		if (replacementView != null) {
			ViewParent parent = replacementView.getParent();

			if (parent instanceof ViewGroup) {
				ViewGroup.LayoutParams replacementLayoutParams = replacementView.getLayoutParams();
				ViewGroup parentViewGroup = (ViewGroup) parent;
				int replacementViewIndex = parentViewGroup.indexOfChild(replacementView);

				parentViewGroup.removeViewAt(replacementViewIndex);

				ViewParent newParent = replacedView.getParent();

				if (newParent instanceof ViewGroup) {
					ViewGroup newParentViewGroup = (ViewGroup) newParent;
					newParentViewGroup.removeView(replacedView);
				}

				parentViewGroup.addView(replacedView, replacementViewIndex);
				replacedView.setLayoutParams(replacementLayoutParams);

				if (replacementView instanceof TextView) {
					TextView textView = (TextView) replacementView;
					// The view reports its text size in pixels. The value is converted to dp and
					// truncated to an int for the style.
					int textSize = (int) StyleUtil.pixelToDp(textView.getTextSize());

					style.setTextSize(textSize);
					style.setTypeface(textView.getTypeface());
					style.setGravity(textView.getGravity());

					if (replacementLayoutParams instanceof LinearLayout.LayoutParams) {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) replacementLayoutParams;
						// Layout gravity is copied only when the old view sat in a LinearLayout,
						// since that is the only params type whose gravity is read here.
						style.setLayoutGravity(layoutParams.gravity);
					}
				}
			}
		}
	}

	private void reset() {
		updateOldPrice(null);
		_priceUI.setText(null);
	}

	/**
	 * A null text hides the old price element, so a price without an old price takes no space.
	 */
	private void updateOldPrice(String formattedOldPrice) {
		_oldPriceUI.setText(formattedOldPrice);
		_oldPriceUI.setVisibility(formattedOldPrice != null ? View.VISIBLE : View.GONE);
	}

	protected void updateView() {
		// Clearing first keeps an old price from an earlier price from surviving into a new one.
		reset();

		if (_price != null) {
			_priceTransformer.update(_price, _priceDisplayUnit);
			// The formatted price is kept so that getFormattedPrice returns the text last shown.
			setFormattedPrice(_priceTransformer.getFormattedPrice());
			updatePriceValues();
		} else if (_priceObservable != null && _priceObservable.getState().isLoading()) {
			_priceUI.setText(R.string.resource_loading_placeholder);
		} else {
			_priceUI.setText(R.string.resource_unavailable_placeholder);
		}
	}

	private void updatePriceValues() {
		_priceUI.setText(getFormattedPrice());
		updateOldPrice(_priceTransformer.getFormattedOldPrice());
	}
}
