/*
 * Turns an order detail's deliveries into sections of order-line rows on a GroupedListBuilder. The
 * setter flags and the showPrices argument live in fields that transform and its helpers read, so
 * the setters must be called before transform to take effect, and they persist across calls on the
 * same instance. With delivery cells shown, deliveries are grouped: each group gets one section,
 * and each delivery in it gets a header row followed by indented order lines. Otherwise each
 * delivery with order lines becomes its own section. Section titles come from the delivery state
 * and estimated time, and header subtitles from the first available delivery timestamp.
 */
package com.pelmeria.android.common.order;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.common.order.delivery.DeliveryHeaderItem;
import com.pelmeria.android.common.order.delivery.DeliveryHeaderItemModel;
import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.component.common.item.order.orderline.OrderDetailOrderLineItemModel;
import com.pelmeria.android.component.common.item.order.orderline.OrderDetailOrderLineItemStyle;
import com.pelmeria.android.component.order.delivery.DeliveryDetailStrategy;
import com.pelmeria.android.component.order.delivery.DeliveryGrouper;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CalendarUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailDeliveryTransformer.class)
public class DefaultOrderDetailDeliveryTransformer implements OrderDetailDeliveryTransformer {

    /**
     * Used for string resources and date formatting; it is set by injection, not by the
     * constructor.
     */
    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    /**
     * Created lazily by getDeliveryDetailStrategy on the first header that needs it, so read it
     * only through that method.
     */
    private DeliveryDetailStrategy _deliveryDetailStrategy;
    /**
     * Chooses grouped mode, with headers and indented lines, or plain one-section-per-delivery
     * mode; false until the setter is called.
     */
    private boolean _showDeliveryCells;
    /**
     * When true, a delivery without an estimated delivery time gets a null section title.
     */
    private boolean _showTitleOnlyWithEstimatedDelivery;
    private boolean _orderLinesClickable;
    /**
     * Left padding for order lines in grouped mode, computed once in the constructor.
     */
    private float _leftIndent;
    /**
     * Overwritten on every transform call and read by createOrderLineModel, so it holds only the
     * value of the current or last call.
     */
    private boolean _showPrices;

    public DefaultOrderDetailDeliveryTransformer() {
        super();
        // The theme's default left padding plus a fixed 26, so grouped order lines are indented
        // beyond the default padding.
        _leftIndent = AppTheme.getDefaultPadding().left + 26;
    }

    @Override
    public void transform(OrderDetail orderDetail, GroupedListBuilder builder) {
        // Prices are shown by default.
        transform(orderDetail, builder, true);
    }

    @Override
    public void transform(OrderDetail orderDetail, GroupedListBuilder builder, boolean showPrices) {
        _showPrices = showPrices;
        List<Delivery> deliveries = orderDetail.getDeliveries();
        if (_showDeliveryCells) {
            transformGroupedDeliveries(builder, deliveries);
        } else {
            transformDeliveries(builder, deliveries);
        }
    }

    @Override
    public void setShowDeliveryCells(boolean showDeliveryCells) {
        _showDeliveryCells = showDeliveryCells;
    }

    @Override
    public void setShowTitleOnlyWithEstimatedDelivery(boolean showTitleOnlyWithEstimatedDelivery) {
        _showTitleOnlyWithEstimatedDelivery = showTitleOnlyWithEstimatedDelivery;
    }

    @Override
    public void setOrderLinesClickable(boolean orderLinesClickable) {
        _orderLinesClickable = orderLinesClickable;
    }

    protected boolean getOrderLinesClickable() {
        return _orderLinesClickable;
    }

    protected void transformGroupedDeliveries(GroupedListBuilder builder, List<Delivery> deliveries) {
        // Deliveries are grouped by DeliveryGrouper id. Each section title comes from the group's first
        // delivery, so its estimated time decides the title for the whole group.
        List<Group<Long, Delivery>> groups = Groups.group(deliveries, new DeliveryGrouper());
        for (Group<Long, Delivery> group : groups) {
            List<Delivery> groupDeliveries = group.getElements();
            if (!groupDeliveries.isEmpty()) {
                String sectionTitle = getDeliveryStateSectionTitle(groupDeliveries.get(0));
                // Any group with deliveries opens a section, even when none of its deliveries has
                // order lines, so such a group shows a title with no rows.
                builder.startSection(sectionTitle);
                for (Delivery delivery : groupDeliveries) {
                    List<OrderLine> orderLines = delivery.getOrderLines();
                    // A delivery without order lines gets neither a header nor rows.
                    if (!orderLines.isEmpty()) {
                        ItemModel deliveryHeaderItemModel = transformGroupedDeliveryHeaderItem(delivery);
                        builder.addModel(deliveryHeaderItemModel);
                        List<ItemModel> orderLineModels = transformDeliveryOrderLineModels(orderLines);
                        builder.addModels(orderLineModels);
                    }
                }
            }
        }
    }

    protected void transformDeliveries(GroupedListBuilder builder, List<Delivery> deliveries) {
        for (Delivery delivery : deliveries) {
            List<OrderLine> orderLines = delivery.getOrderLines();
            // Unlike grouped mode, a delivery without order lines opens no section here.
            if (!orderLines.isEmpty()) {
                String sectionTitle = getDeliveryStateSectionTitle(delivery);
                builder.startSection(sectionTitle);
                List<ItemModel> orderLineModels = transformDeliveryOrderLineModels(orderLines);
                builder.addModels(orderLineModels);
            }
        }
    }

    protected OrderDetailOrderLineItemStyle createOrderLineStyle() {
        // Called once per order line; the left indent is applied only in grouped mode, where lines
        // sit under a delivery header.
        OrderDetailOrderLineItemStyle style = _factory.create(OrderDetailOrderLineItemStyle.class);
        if (_showDeliveryCells) {
            style.getContainerStyle().setPaddingLeft(_leftIndent);
        }
        return style;
    }

    protected Context getContext() {
        return _context;
    }

    protected ItemModel transformGroupedDeliveryHeaderItem(Delivery delivery) {
        String title = getDeliveryHeaderTitle(delivery);
        String subtitle = getDeliveryHeaderText(delivery);
        DeliveryHeaderItemModel headerItemModel;
        DeliveryDetailStrategy deliveryDetailStrategy = getDeliveryDetailStrategy();
        // Only deliveries that the strategy reports as having a detail get an
        // OpenDeliveryDetailEvent; the others get a header without one.
        if (deliveryDetailStrategy.hasDeliveryDetail(delivery)) {
            headerItemModel = new DeliveryHeaderItemModel(title, subtitle, new OpenDeliveryDetailEvent(delivery));
        } else {
            headerItemModel = new DeliveryHeaderItemModel(title, subtitle);
        }
        headerItemModel.setProductId(DeliveryHeaderItem.class);
        return headerItemModel;
    }

    protected List<ItemModel> transformDeliveryOrderLineModels(List<OrderLine> orderLines) {
        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        // One model per order line, in the same order.
        for (OrderLine orderLine : orderLines) {
            ItemModel itemModel = createOrderLineModel(orderLine);
            itemModels.add(itemModel);
        }
        return itemModels;
    }

    protected String formatDateAndTime(DateTime dateTime) {
        String text;
        // Null input gives null text instead of throwing; formatDateShort has no such check, so
        // its callers pass it only non-null times.
        if (dateTime != null) {
            Date date = dateTime.toDate();
            text = DateUtil.formatDateAndTime(_context, date);
        } else {
            text = null;
        }
        return text;
    }

    protected String getDeliveryStateSectionTitle(Delivery delivery) {
        // With the flag set, a missing estimate gives a null title; with the flag off, the title
        // falls back to the state-based text.
        return delivery.getEstimatedDeliveryTime() == null && _showTitleOnlyWithEstimatedDelivery
                ? null
                : getDeliverySectionTitleByState(delivery);
    }

    protected ItemModel createOrderLineModel(OrderLine orderLine) {
        OrderDetailOrderLineItemStyle style = createOrderLineStyle();
        return new OrderDetailOrderLineItemModel(orderLine, style, _showPrices, _orderLinesClickable);
    }

    protected String getDeliverySectionTitleByState(Delivery delivery) {
        Context context = getContext();
        DeliveryState state = delivery.getState();
        DateTime estimatedDeliveryTime = delivery.getEstimatedDeliveryTime();
        String result;
        // OPEN with an estimate gives the delivery_approx string, a space and the short date; OPEN
        // never uses the today or tomorrow wording.
        if (estimatedDeliveryTime != null && DeliveryState.OPEN.equals(state)) {
            result = context.getString(R.string.delivery_approx) + " " + formatDateShort(estimatedDeliveryTime);
        } else if (estimatedDeliveryTime != null && DeliveryState.SCHEDULED.equals(state)) {
            // Tomorrow is today plus one day, and both checks compare calendar days, so the time
            // of the estimate does not matter. A SCHEDULED estimate falling tomorrow gives
            // delivery_approx, a space and the tomorrow string; later days fall through to the
            // short date.
            Date dateToday = CalendarUtil.getDateToday();
            Date dateTomorrow = CalendarUtil.getDateByAddingDays(1, dateToday);
            Date deliveryEstimatedTime = estimatedDeliveryTime.toDate();
            if (CalendarUtil.isSameDay(deliveryEstimatedTime, dateToday)) {
                result = context.getString(R.string.delivery_approx) + " " + context.getString(R.string.today);
            } else if (CalendarUtil.isSameDay(deliveryEstimatedTime, dateTomorrow)) {
                result = context.getString(R.string.delivery_approx) + " " + context.getString(R.string.tomorrow);
            } else {
                result = context.getString(R.string.delivery_approx) + " " + formatDateShort(estimatedDeliveryTime);
            }
        } else {
            // Any state other than OPEN or SCHEDULED, and either of those without an estimate,
            // uses the state's own title resource.
            result = context.getString(state.getTitle());
        }
        return result;
    }

    protected String formatDateShort(DateTime dateTime) {
        return DateUtil.formatDate(getContext(), dateTime.toDate());
    }

    protected String getDeliveryHeaderTitle(Delivery delivery) {
        String preTitle = delivery.getName();
        String title;
        // A null or empty name gives the placeholder alone; otherwise the slip abbreviation, a
        // colon and the name.
        if (TextUtils.isEmpty(preTitle)) {
            title = getContext().getString(R.string.delivery_name_placeholder);
        } else {
            title = getContext().getString(R.string.delivery_slip_abbreviation) + ": " + preTitle;
        }
        String transportInfo = delivery.getTransportInfo();
        // Transport info is appended in parentheses to either form; name D1 with transport T gives
        // the abbreviation followed by ": D1 (T)".
        if (!TextUtils.isEmpty(transportInfo)) {
            title += " (" + transportInfo + ")";
        }
        return title;
    }

    /**
     * Picks one timestamp for the header subtitle, in order of precedence unload, estimated
     * delivery, load and pack, with create time as the last resort. It returns null when none is
     * set.
     */
    private String getDeliveryHeaderText(Delivery delivery) {
        String headerText = null;
        DateTime dateTimeToFormat = null;
        // Stays 0 only when no time is found, and then it is never used because the text stays
        // null.
        int labelResourceId = 0;
        if (delivery.getUnloadTime() != null) {
            labelResourceId = R.string.delivery_unload_time;
            dateTimeToFormat = delivery.getUnloadTime();
        } else if (delivery.getEstimatedDeliveryTime() != null) {
            labelResourceId = R.string.delivery_eta;
            dateTimeToFormat = delivery.getEstimatedDeliveryTime();
        } else if (delivery.getLoadTime() != null) {
            labelResourceId = R.string.delivery_load_time;
            dateTimeToFormat = delivery.getLoadTime();
        } else if (delivery.getPackTime() != null) {
            labelResourceId = R.string.delivery_pack_time;
            dateTimeToFormat = delivery.getPackTime();
        }
        // Create time is checked only when all four earlier times are null.
        if (dateTimeToFormat == null) {
            if (delivery.getCreateTime() != null) {
                labelResourceId = R.string.delivery_create_time;
                dateTimeToFormat = delivery.getCreateTime();
            }
        }
        if (dateTimeToFormat != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(getContext().getString(labelResourceId))
                    .append(": ")
                    .append(dateTimeToFormat.isTimeZero() ? formatDateShort(dateTimeToFormat) : formatDateAndTime(dateTimeToFormat));
            headerText = builder.toString();
        }
        return headerText;
    }

    private DeliveryDetailStrategy getDeliveryDetailStrategy() {
        // Created on first use, then reused by this instance.
        if (_deliveryDetailStrategy == null) {
            _deliveryDetailStrategy = _factory.create(DeliveryDetailStrategy.class);
        }
        return _deliveryDetailStrategy;
    }
}
