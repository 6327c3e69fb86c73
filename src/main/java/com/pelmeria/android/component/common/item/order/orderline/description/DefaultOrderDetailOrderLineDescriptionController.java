/*
 * Fills the description column of an order line. The first line pairs a title as key with a
 * quantity text as value, and a secondary description line below it is hidden when empty.
 * setOrderLine passes the line into one swapper; article-backed lines then move into a second
 * swapper for their Article, whose updates supply name, unit and article number, while text lines
 * supply their own two lines. An unavailable line or article shows a not-available title and drops
 * the description. Both swappers observe through this object, and getOrderLine and getArticle read
 * their current values.
 */
package com.pelmeria.android.component.common.item.order.orderline.description;

import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.order.orderline.ArticleRepresentingOrderLine;
import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.model.order.orderline.OrderLineObserver;
import com.pelmeria.android.model.order.orderline.TextOrderLine;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@Product(productId = OrderDetailOrderLineDescriptionController.class, path = "commerce")
public class DefaultOrderDetailOrderLineDescriptionController implements OrderDetailOrderLineDescriptionController, ComponentAssembly, OrderLineObserver, ArticleObserver {

    /**
     * Drops trailing zeros and keeps at most two decimals: 3 becomes "3", 2.50 becomes "2.5",
     * 1.234 becomes "1.23".
     */
    protected DecimalFormat quantityFormat = new DecimalFormat("0.##");

    private final ObservableSwapper<Article, ArticleObserver> _articleSwapper = new ObservableSwapper(this);
    private final ObservableSwapper<OrderLine, OrderLineObserver> _orderLineSwapper = new ObservableSwapper(this);

    private LinearLayoutUI _container;

    private SimpleKeyValueUI _firstLineUi;

    private TextUI _descriptionUi;

    @Override
    public ComponentUI getComponent() {
        return _container;
    }

    @Override
    public void setOrderLine(OrderLine orderLine) {
        _orderLineSwapper.swapAndNotify(orderLine);
    }

    @Override
    public void onArticleUnavailable(Ident productId, int state, int error) {
        showUnavailableText();
    }

    @Override
    public void onArticleUpdated(Article article) {
        // The article name becomes the key, the quantity gains the article's base unit, and the
        // article number becomes the description.
        _firstLineUi.setKey(article.getName());
        updateQuantity();
        setDescription(article.getNumber());
    }

    @Override
    public void orderLineUnavailable(OrderLine orderLine) {
        // The article is cleared so that getQuantityText no longer adds a stale unit.
        _articleSwapper.swapWithoutNotifying(null);
        showUnavailableText();
    }

    @Override
    public void orderLineChanged(OrderLine orderLine) {

        if (orderLine instanceof ArticleRepresentingOrderLine) {
            ArticleRepresentingOrderLine lineItem = (ArticleRepresentingOrderLine)orderLine;
            // The texts are filled by onArticleUpdated or onArticleUnavailable once the article
            // swapper reports back.
            _articleSwapper.swapAndNotify(lineItem.getArticle());
        } else if (orderLine instanceof TextOrderLine) {
            // The article is cleared before updateQuantity runs, so text lines never show a unit
            // left from an earlier article line.
            _articleSwapper.swapWithoutNotifying(null);

            TextOrderLine textOrderLine = (TextOrderLine)orderLine;

            _firstLineUi.setKey(textOrderLine.getLine1());
            updateQuantity();
            setDescription(textOrderLine.getLine2());
        } else {
            // An unsupported line type leaves the previous texts in place and fails only in debug.
            IfxAssert.debugFail("No description available for " + orderLine.getClass().getName());
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        {
            _firstLineUi = factory.create(SimpleKeyValueUI.class);
            _container.addElement(_firstLineUi);
        }
        {
            _descriptionUi = factory.create(TextUI.class);
            _container.addElement(_descriptionUi);
        }

        applyStyle(factory.create(OrderDetailOrderLineDescriptionStyle.class));
    }

    public OrderLine getOrderLine() {
        return _orderLineSwapper.get();
    }

    public Article getArticle() {
        return _articleSwapper.get();
    }

    protected void setFirstLineText(String text) {
        _firstLineUi.setValue(text);
    }

    /**
     * A null quantity text clears the value side of the first line, for example when no order line
     * is set.
     */
    protected void updateQuantity() {
        String quantityText = null;
        OrderLine orderLine = getOrderLine();

        if (orderLine != null) {
            if (doDisplayQuantity(orderLine)) {
                quantityText = getQuantityText(orderLine);
            }
        }
        setFirstLineText(quantityText);
    }

    /**
     * Only a text line with a zero quantity hides the quantity. compareTo treats 0.00 as zero,
     * while equals would not because BigDecimal.equals also compares scale.
     */
    private boolean doDisplayQuantity(OrderLine orderLine) {

        boolean orderLineIsText = (orderLine instanceof TextOrderLine);
        boolean isZeroQuantity = orderLine.getQuantity().compareTo(BigDecimal.ZERO) == 0;

        if (orderLineIsText && isZeroQuantity) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Adds the unit only when an article is held and available. For example, quantity 2.5 with
     * unit "kg" gives "2.5 kg"; with no article it gives "2.5".
     */
    private String getQuantityText(OrderLine orderLine) {
        String quantityText;
        Article article = getArticle();
        String unit = null;

        String quantity = quantityFormat.format(orderLine.getQuantity());

        if (article != null && article.isAvailable()) {
            unit = article.getBaseUnit();
        }

        if (unit != null) {
            quantityText = String.format("%s %s", quantity, unit);
        } else {
            quantityText = quantity;
        }

        return quantityText;
    }

    /**
     * Rebuilding the quantity keeps the value side in step even when the article is gone.
     */
    private void showUnavailableText() {
        _firstLineUi.setKey(R.string.mobile_not_available);
        updateQuantity();
        setDescription(null);
    }

    private void applyStyle(OrderDetailOrderLineDescriptionStyle style) {
        _container.applyStyle(style.getContainerStyle());
        {
            _firstLineUi.applyStyle(style.getFirstLineStyle());
        }
        {
            _descriptionUi.applyStyle(style.getDescriptionStyle());
        }
    }


    /**
     * Null or empty text hides the view, so rows without a description take no vertical space.
     */
    private void setDescription(String description) {
        _descriptionUi.setText(description);
        if(TextUtils.isEmpty(description)) {
            _descriptionUi.setVisibility(View.GONE);
        } else {
            _descriptionUi.setVisibility(View.VISIBLE);
        }
    }
}
