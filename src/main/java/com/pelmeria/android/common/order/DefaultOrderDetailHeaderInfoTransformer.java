/*
 * Builds the top items of an order detail: an order-info key/value card made from the order and
 * role, followed by the item models of the detail's action cells. The card holds up to five
 * label/value pairs in a fixed order, each skipped when its value is empty, and the contract pair
 * also needs the READ_CONTRACT permission. Action cells go through a CellItemModelTransformer
 * created in assemble, so assemble must run before setTrackingInfo or transform. Labels and the
 * card title come from string resources through the injected context.
 */
package com.pelmeria.android.common.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelmeria.android.component.common.cellgroup.CellItemModelTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailHeaderInfoTransformer.class)
public class DefaultOrderDetailHeaderInfoTransformer implements OrderDetailHeaderInfoTransformer, ComponentAssembly {

    @Inject
    private ComponentFactory _factory;

    @Inject
    private Context _context;

    /**
     * Null until assemble sets it; used for action cells and tracking info.
     */
    private CellItemModelTransformer _cellItemModelTransformer;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _cellItemModelTransformer = factory.create(CellItemModelTransformer.class);
    }

    @Override
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        // Tracking set here applies to action cells built by later transform calls, not to the
        // header card.
        _cellItemModelTransformer.setTrackingInfo(trackCategory, trackContext);
    }

    @Override
    public List<ItemModel> transform(Order order, Role role, OrderDetail orderDetail) {
        // Action cells are shown by default.
        return transform(order, role, orderDetail, true);
    }

    @Override
    public List<ItemModel> transform(Order order, Role role, OrderDetail orderDetail, boolean showActionCells) {
        // Either argument may be null. A null order skips the header, and a null detail or a false
        // showActionCells skips the action cells.
        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        if (order != null) {
            // The role is read only for the contract permission check.
            ItemModel headerItemModel = createHeaderItemModel(order, role);
            itemModels.add(headerItemModel);
        }
        if (showActionCells && orderDetail != null) {
            List<ItemModel> actionCellModels = createActionCellItemModels(orderDetail);
            itemModels.addAll(actionCellModels);
        }
        return itemModels;
    }

    private ItemModel createHeaderItemModel(Order order, Role role) {
        List<KeyValuePair> pairs = createKeyValuePairs(order, role);
        String content = _context.getString(R.string.order_info);
        // The card is added even when every value was empty and the pair list is empty.
        KeyValuesCellItemModel itemModel = new KeyValuesCellItemModel(content, pairs);
        itemModel.itemStyle = createItemStyle();
        return itemModel;
    }

    private List<ItemModel> createActionCellItemModels(OrderDetail orderDetail) {
        List<ActionCell> actionCells = orderDetail.getActionCells();
        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        // An empty action cell list gives an empty result; each cell may yield several models.
        if (!actionCells.isEmpty()) {
            for (Cell cell : actionCells) {
                List<ItemModel> cellModels = _cellItemModelTransformer.transform(cell);
                itemModels.addAll(cellModels);
            }
        }
        return itemModels;
    }

    private List<KeyValuePair> createKeyValuePairs(Order order, Role role) {
        // The call order sets the row order in the card: customer number, order date, contract,
        // reference, contact.
        List<KeyValuePair> pairs = new ArrayList<KeyValuePair>();
        createCustomerNumberKeyValuePair(order, pairs);
        createOrderDateKeyValuePair(order, pairs);
        createContractKeyValuePair(order, role, pairs);
        createReferenceKeyValuePair(order, pairs);
        createContactKeyValuePair(order, pairs);
        return pairs;
    }

    private KeyValuesCellItemStyle createItemStyle() {
        KeyValuesCellItemStyle style = _factory.create(KeyValuesCellItemStyle.class);
        // Key and value both get width 0 and weight 1 so they share the row equally by weight, and
        // values are right-aligned.
        style.getKeyStyle().setWidth(0);
        style.getKeyStyle().setWeight(1);
        style.getValueStyle().setWidth(0);
        style.getValueStyle().setWeight(1);
        style.getValueStyle().setGravity(Gravity.RIGHT);
        return style;
    }

    private void createCustomerNumberKeyValuePair(Order order, List<KeyValuePair> pairs) {
        String customerNumber = order.getCustomerNumber();
        int customerNumberLabelResourceId = R.string.customer_number;
        createPair(pairs, customerNumberLabelResourceId, customerNumber);
    }

    private void createOrderDateKeyValuePair(Order order, List<KeyValuePair> pairs) {
        DateTime orderDate = order.getOrderDate();
        // The date is formatted without time, and the formatted text still passes through
        // createPair's emptiness check.
        String formattedOrderDate = DateUtil.formatDate(_context, orderDate.toDate());
        int orderDateLabelResourceId = R.string.order_date;
        createPair(pairs, orderDateLabelResourceId, formattedOrderDate);
    }

    private void createContractKeyValuePair(Order order, Role role, List<KeyValuePair> pairs) {
        // Without READ_CONTRACT the contract row is left out even when the order has a contract
        // name.
        boolean hasPermission = role.hasPermission(Permission.READ_CONTRACT);
        if (hasPermission) {
            String contractName = order.getContractName();
            int contractLabelResourceId = R.string.contract;
            createPair(pairs, contractLabelResourceId, contractName);
        }
    }

    private void createReferenceKeyValuePair(Order order, List<KeyValuePair> pairs) {
        String reference = order.getOrderReference();
        int referenceLabelResourceId = R.string.reference;
        createPair(pairs, referenceLabelResourceId, reference);
    }

    private void createContactKeyValuePair(Order order, List<KeyValuePair> pairs) {
        String contact = order.getOrderersName();
        int contactLabelResourceId = R.string.contact;
        createPair(pairs, contactLabelResourceId, contact);
    }

    private void createPair(List<KeyValuePair> pairs, int labelResourceId, String value) {
        // Null or empty values add no pair, and the label is looked up only for rows that are
        // shown; an order with no reference gives a card without the reference row.
        if (!TextUtils.isEmpty(value)) {
            String label = _context.getString(labelResourceId);
            KeyValuePair orderNumberPair = new KeyValuePair(label, value);
            pairs.add(orderNumberPair);
        }
    }
}
