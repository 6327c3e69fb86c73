/*
 * Holds one delivery of an order as a plain serializable value, copied from the delivery resource
 * that the order detail carries. The static build methods read every field from the resource and
 * convert each resource order line into a model OrderLine. They return detached objects that later
 * changes to the resource do not touch through these fields. Equality and hashing cover the same
 * ten fields, so two deliveries built from identical resources compare equal. Setters are public,
 * so a delivery stays mutable after it is built.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Delivery implements Serializable {
    /**
     * Fixed serialization version: changing it makes instances serialized with the old value fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 20150416L;

    private DateTime _createTime;

    private Ident _deliveryDetailId;

    private DateTime _estimatedDeliveryTime;

    private DateTime _loadTime;

    private String _name;

    /**
     * Holds model order lines produced by OrderLine.createModelForResource, not the resource order
     * lines themselves.
     */
    private List<OrderLine> _orderLines;

    private DateTime _packTime;

    private DeliveryState _state;

    private String _transportInfo;

    private DateTime _unloadTime;

    @Override
    public String toString() {
        // Includes the whole order-line list, so the string grows with the number of lines and
        // with each OrderLine's own toString.
        return "Delivery [_name=" + _name + ", _state=" + _state
                + ", _createTime=" + _createTime + ", _packTime=" + _packTime
                + ", _loadTime=" + _loadTime + ", _estimatedDeliveryTime="
                + _estimatedDeliveryTime + ", _unloadTime=" + _unloadTime
                + ", _transportInfo=" + _transportInfo + ", _deliveryDetailId="
                + _deliveryDetailId + ", _orderLines=" + _orderLines + "]";
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes instead of using instanceof means a subclass instance is never equal
        // to a plain Delivery, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Delivery other = (Delivery) obj;
        // Objects.equals treats two null fields as equal, so two freshly constructed deliveries
        // are equal; _state alone is compared by reference with ==.
        return Objects.equals(_createTime, other._createTime)
                && Objects.equals(_deliveryDetailId, other._deliveryDetailId)
                && Objects.equals(_estimatedDeliveryTime, other._estimatedDeliveryTime)
                && Objects.equals(_loadTime, other._loadTime)
                && Objects.equals(_name, other._name)
                && Objects.equals(_packTime, other._packTime)
                && Objects.equals(_orderLines, other._orderLines)
                && _state == other._state
                && Objects.equals(_transportInfo, other._transportInfo)
                && Objects.equals(_unloadTime, other._unloadTime);
    }
    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal deliveries hash alike. Because
        // every field has a public setter, changing one after the delivery is put in a hash-based
        // collection leaves it under the wrong bucket.
        return Objects.hash(_createTime, _deliveryDetailId, _estimatedDeliveryTime,
                _loadTime, _name, _packTime, _orderLines, _state, _transportInfo, _unloadTime);
    }

    public static Delivery build(
            com.pelmeria.android.resources.order.Delivery delivery, OrderDetail orderDetail) {
        // Each setter stores whatever the matching resource getter returns, so the DateTime and
        // Ident values are the resource's own references.
        Delivery result = new Delivery();
        result.setName(delivery.getName());
        result.setState(delivery.getState());
        result.setCreateTime(delivery.getCreateTime());
        result.setPackTime(delivery.getPackTime());
        result.setLoadTime(delivery.getLoadTime());
        result.setEstimatedDeliveryTime(delivery.getEstimatedDeliveryTime());
        result.setUnloadTime(delivery.getUnloadTime());
        result.setTransportInfo(delivery.getTransportInfo());
        result.setDeliveryDetailId(delivery.getDeliveryDetailId());
        // A new list is built so the model never holds the resource's list. If the resource
        // returns null order lines, the for loop throws NullPointerException.
        List<OrderLine> orderLines = new ArrayList<OrderLine>();
        for(com.pelmeria.android.resources.order.orderline.OrderLine ol : delivery.getOrderLines()) {
            orderLines.add(OrderLine.createModelForResource(ol));
        }
        result.setOrderLines(orderLines);

        return result;
    }
    public static List<Delivery> build(
            List<com.pelmeria.android.resources.order.Delivery> deliveries, OrderDetail orderDetail) {
        // Produces one model per resource in the same order. An empty input gives an empty list,
        // and a null input throws when iterated.
        List<Delivery> result = new ArrayList<Delivery>();
        for(com.pelmeria.android.resources.order.Delivery d : deliveries) {
            result.add(build(d, orderDetail));
        }
        return result;
    }
    
    public DateTime getCreateTime() {
        return _createTime;
    }

    public Ident getDeliveryDetailId() {
        return _deliveryDetailId;
    }

    public DateTime getEstimatedDeliveryTime() {
        return _estimatedDeliveryTime;
    }

    public DateTime getLoadTime() {
        return _loadTime;
    }

    public String getName() {
        return _name;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this delivery and its
     * equals and hashCode.
     */
    public List<OrderLine> getOrderLines() {
        return _orderLines;
    }

    public DateTime getPackTime() {
        return _packTime;
    }

    public DeliveryState getState() {
        return _state;
    }

    public String getTransportInfo() {
        return _transportInfo;
    }

    public DateTime getUnloadTime() {
        return _unloadTime;
    }

    public void setCreateTime(DateTime createTime) {
        this._createTime = createTime;
    }

    public void setDeliveryDetailId(Ident deliveryDetailId) {
        this._deliveryDetailId = deliveryDetailId;
    }

    public void setEstimatedDeliveryTime(DateTime estimatedDeliveryTime) {
        this._estimatedDeliveryTime = estimatedDeliveryTime;
    }

    public void setLoadTime(DateTime loadTime) {
        this._loadTime = loadTime;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setOrderLines(List<OrderLine> orderLines) {
        this._orderLines = orderLines;
    }

    public void setPackTime(DateTime packTime) {
        this._packTime = packTime;
    }

    public void setState(DeliveryState state) {
        this._state = state;
    }

    public void setTransportInfo(String transportInfo) {
        this._transportInfo = transportInfo;
    }

    public void setUnloadTime(DateTime unloadTime) {
        this._unloadTime = unloadTime;
    }
}
