/*
 * Holds an order's details: four optional Amount totals (gross and net, each as a sub-total and a
 * total), lists of action cells, detail cells, info messages and deliveries, and a fields object.
 * It has no setters, so its getters only expose what other code assigned, and each list getter
 * returns the stored list itself.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.price.amount.Amount;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.List;

/**
 * This resource describes the details of an order.
 * Parameters are grouped into actionCells and cells
 */
public class OrderDetail {

   @SerializableField(position = 0, type = 22, optional = true)
   private Amount _grossSubTotal;

   @SerializableField(position = 1, type = 22, optional = true)
   private Amount _grossTotal;

   @SerializableField(position = 2, type = 22, optional = true)
   private Amount _netSubTotal;

   @SerializableField(position = 3, type = 22, optional = true)
   private Amount _netTotal;

   @SerializableField(position = 4, type = 24)
   private List<ActionCell> _actionCells;

   @SerializableField(position = 5, type = 24)
   private List<Cell> _detailCells;

   @SerializableField(position = 6, type = 24)
   private List<InfoMessage> _messages;

   /**
    * Each Delivery carries its own order lines, so the lines reach this detail through the
    * deliveries list.
    */
   @SerializableField(position = 7, type = 24)
   private List<Delivery> _deliveries;

   @SerializableField(position = 8, type = 22)
   private OrderDetailFields _fields;

   public OrderDetail() {
   }

   /**
    * Lists are printed through their own toString, and a null list or total shows as null.
    */
   @Override
   public String toString() {
      return "OrderDetail:" +
            ", grossSubTotal=" + _grossSubTotal +
            ", grossTotal=" + _grossTotal +
            ", netSubTotal=" + _netSubTotal +
            ", netTotal=" + _netTotal +
            ", actionCells=" + _actionCells +
            ", detailCells=" + _detailCells +
            ", messages=" + _messages +
            ", deliveries=" + _deliveries +
            ", fields=" + _fields;
   }

   public List<ActionCell> getActionCells() {
      return _actionCells;
   }



   /**
    * No copy is made; changes a caller makes to this list are made to the stored one.
    */
   public List<Delivery> getDeliveries() {
      return _deliveries;
   }



   public List<Cell> getDetailCells() {
      return _detailCells;
   }



   public OrderDetailFields getFields() {
      return _fields;
   }



   public Amount getGrossSubTotal() {
      return _grossSubTotal;
   }



   public Amount getGrossTotal() {
      return _grossTotal;
   }



   public List<InfoMessage> getMessages() {
      return _messages;
   }



   public Amount getNetSubTotal() {
      return _netSubTotal;
   }



   public Amount getNetTotal() {
      return _netTotal;
   }
}
