/*
 * Describes one delivery of an order: a required state, an optional name and transport text, five
 * optional DateTime values (create, pack, load, estimated delivery and unload), an optional Ident
 * of a delivery detail, and a list of order lines. There are no setters, so after the no-arg
 * constructor every field stays null unless code outside this class assigns it; the getters only
 * read.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.order.orderline.OrderLine;
import com.pelmeria.android.resources.time.DateTime;

import java.util.List;

/**
 * The {@code Delivery} object describes a delivery of an order.
 */
public class Delivery {

   @SerializableField(position = 0, type = 13, optional = true)
   private String _name;

   @SerializableField(position = 1, type = 22)
   private DeliveryState _state;

   @SerializableField(position = 2, type = 22, optional = true)
   private DateTime _createTime;

   @SerializableField(position = 3, type = 22, optional = true)
   private DateTime _packTime;

   @SerializableField(position = 4, type = 22, optional = true)
   private DateTime _loadTime;

   @SerializableField(position = 5, type = 22, optional = true)
   private DateTime _estimatedDeliveryTime;

   @SerializableField(position = 6, type = 22, optional = true)
   private DateTime _unloadTime;

   @SerializableField(position = 7, type = 13, optional = true)
   private String _transportInfo;

   @SerializableField(position = 8, type = 22, optional = true)
   private Ident _deliveryDetailId;

   /**
    * Not marked optional, unlike most fields here, yet getOrderLines still returns null when
    * nothing has been assigned.
    */
   @SerializableField(position = 9, type = 24)
   private List<OrderLine> _orderLines;

   public Delivery() {
      // empty constructor for deserialization
   }

   /**
    * Labels use the raw field names with their leading underscores, and the order lines are
    * printed through the list's own toString.
    */
   @Override
   public String toString() {
      return "Delivery [_name=" + _name + ", _state=" + _state
            + ", _createTime=" + _createTime + ", _packTime=" + _packTime
            + ", _loadTime=" + _loadTime + ", _estimatedDeliveryTime="
            + _estimatedDeliveryTime + ", _unloadTime=" + _unloadTime
            + ", _transportInfo=" + _transportInfo + ", _deliveryDetailId="
            + _deliveryDetailId + ", _orderLines=" + _orderLines + "]";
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
    * Returns the stored list directly, so any change a caller makes to it is made to this
    * delivery's list.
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

}
