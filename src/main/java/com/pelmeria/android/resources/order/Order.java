/*
 * Describes an order: a number, order date, state and fields object, plus an optional delivery
 * date, contract name, orderer's name, reference, customer number, gross and net totals and a link
 * id, in ordered positions 0 to 11. Only the number and order date have setters; every other field
 * has only a getter.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.price.amount.Amount;
import com.pelmeria.android.resources.time.DateTime;

/**
 * This resource describes an order.
 */
public class Order {

   @SerializableField(position = 0, type = 13)
   private String _number;

   @SerializableField(position = 1, type = 22)
   private DateTime _orderDate;

   @SerializableField(position = 2, type = 22)
   private OrderState _orderState;

   @SerializableField(position = 3, type = 22, optional = true)
   private DateTime _deliveryDate;

   @SerializableField(position = 4, type = 13, optional = true)
   private String _contractName;

   @SerializableField(position = 5, type = 13, optional = true)
   private String _orderersName;

   @SerializableField(position = 6, type = 13, optional = true)
   private String _orderReference;

   @SerializableField(position = 7, type = 13, optional = true)
   private String _customerNumber;

   @SerializableField(position = 8, type = 22, optional = true)
   private Amount _grossTotal;

   @SerializableField(position = 9, type = 22, optional = true)
   private Amount _netTotal;

   @SerializableField(position = 10, type = 13, optional = true)
   private String _linkId;

   @SerializableField(position = 11, type = 22)
   private OrderFields _fields;

   public Order() {
   }

   /**
    * Prints netTotal before grossTotal, the reverse of their declared order, and ends right after
    * the fields object with no closing bracket or newline.
    */
   @Override
   public String toString() {
      return "Order: " +
            "number=" + _number +
            ", orderDate=" + _orderDate +
            ", orderState=" + _orderState +
            ", deliveryDate=" + _deliveryDate +
            ", contractName=" + _contractName +
            ", orderersName=" + _orderersName +
            ", orderReference=" + _orderReference +
            ", customerNumber=" + _customerNumber +
            ", netTotal=" + _netTotal +
            ", grossTotal=" + _grossTotal +
            ", linkId=" + _linkId +
            ", fields=" + _fields;
   }

   public String getContractName() {
      return _contractName;
   }



   public String getCustomerNumber() {
      return _customerNumber;
   }



   /**
    * This field is optional, so the getter returns null when no delivery date was assigned; the
    * same holds for the other optional getters here.
    */
   public DateTime getDeliveryDate() {
      return _deliveryDate;
   }



   public OrderFields getFields() {
      return _fields;
   }



   /**
    * Gross and net totals are separate Amount values; nothing here derives one from the other.
    */
   public Amount getGrossTotal() {
      return _grossTotal;
   }



   public String getLinkId() {
      return _linkId;
   }



   public Amount getNetTotal() {
      return _netTotal;
   }



   public String getNumber() {
      return _number;
   }



   public DateTime getOrderDate() {
      return _orderDate;
   }



   public OrderState getOrderState() {
      return _orderState;
   }



   public String getOrderersName() {
      return _orderersName;
   }



   public String getOrderReference() {
      return _orderReference;
   }



   /**
    * The parameter shadows the field, so this. selects the field; without it, the assignment would
    * only change the parameter.
    */
   public void setNumber(final String _number) {
      this._number = _number;
   }


   /**
    * Uses the same shadowing as setNumber; the date is stored as given, and null is accepted.
    */
   public void setOrderDate(final DateTime _orderDate) {
      this._orderDate = _orderDate;
   }


}
