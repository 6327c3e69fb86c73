package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

/**
 * The {@code Package} object describes a single package of a delivery detail of
 * an order: the {@code type}, {@code number} and {@code deliveryTime} properties.
 */
public class Package {

   @SerializableField(position = 0, type = 13 )
   private String _type;

   @SerializableField(position = 1, type = 13 )
   private String _number;

   /**
    * Optional, so getDeliveryTime may return null. Type and number carry no optional flag.
    */
   @SerializableField(position = 2, type = 22, optional = true)
   private DateTime _deliveryTime;

   /**
    * Kept parameterless so the fields can be filled in afterwards by deserialization.
    */
   public Package() {
      // empty constructor for deserialization
   }

   /**
    * Compares delivery time, number and type with null-safe checks: two nulls count as equal, but
    * a null and a non-null do not.
    */
   @Override
   public boolean equals(final Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      // Uses getClass rather than instanceof, so a subclass instance never equals a Package.
      if (getClass() != obj.getClass()) {
         return false;
      }
      final Package other = (Package) obj;
      if (_deliveryTime == null) {
         if (other._deliveryTime != null) {
            return false;
         }
      } else if (!_deliveryTime.equals(other._deliveryTime)) {
         return false;
      }
      if (_number == null) {
         if (other._number != null) {
            return false;
         }
      } else if (!_number.equals(other._number)) {
         return false;
      }
      if (_type == null) {
         if (other._type != null) {
            return false;
         }
      } else if (!_type.equals(other._type)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Uses the same three fields as equals, so equal packages always hash alike. With all three
      // null the result is ((1*31)*31)*31 = 29791.
      final int prime = 31;
      int result = 1;
      result = prime * result + ((_deliveryTime == null) ? 0 : _deliveryTime.hashCode());
      result = prime * result + ((_number == null) ? 0 : _number.hashCode());
      result = prime * result + ((_type == null) ? 0 : _type.hashCode());
      return result;
   }

   @Override
   public String toString() {
      return "Package [_type=" + _type + ", _number=" + _number + ", _deliveryTime=" + _deliveryTime + "]";
   }

   /**
    * Returns the delivery time of the specified package if it is available.
    */
   public DateTime getDeliveryTime() {
      return _deliveryTime;
   }

   /**
    * Returns the number of the specified package.
    */
   public String getNumber() {
      return _number;
   }

   /**
    * Returns the type of the specified package.
    */
   public String getType() {
      return _type;
   }
}
