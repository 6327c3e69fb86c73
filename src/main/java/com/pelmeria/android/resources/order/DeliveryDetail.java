package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.Data;
import com.pelmeria.android.resources.geolocation.GeoLocation;

import java.util.Arrays;
import java.util.Objects;

/**
 * The {@code DeliveryDetail} object describes the details of a delivery of an
 * order: a list of {@code Package}s, the unloading location, a receipt and a
 * signature.
 */
public class DeliveryDetail {

   /**
    * Package resolves to the Package class in this package, not java.lang.Package, because types
    * in the same package take precedence over the implicit java.lang import.
    */
   @SerializableField(position = 0, type = 23 )
   private Package[] _packages;

   @SerializableField(position = 1, type = 22, optional = true)
   private GeoLocation _unloadLocation;

   @SerializableField(position = 2, type = 22, optional = true)
   private Data _receipt;

   @SerializableField(position = 3, type = 22, optional = true)
   private Data _signature;

   /**
    * A {@code DeliveryDetail} object consists of a list of {@code Package} objects
    * and an optional {@code unloadLocation}, receipt and signature.
    */
   public DeliveryDetail() {
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o)
         return true;
      // Uses getClass rather than instanceof, so a subclass instance never equals a
      // DeliveryDetail.
      if (o == null || getClass() != o.getClass())
         return false;
      final DeliveryDetail other = (DeliveryDetail) o;
      // Arrays.equals compares the packages element by element using Package.equals. A null array
      // equals only another null array, not an empty one.
      return Arrays.equals(_packages, other._packages)
            && Objects.equals(_unloadLocation, other._unloadLocation)
            && Objects.equals(_receipt, other._receipt)
            && Objects.equals(_signature, other._signature);
   }

   @Override
   public int hashCode() {
      // Uses the same four fields as equals, so equal details hash alike. With everything null,
      // Objects.hash gives 29791, times 31 is 923521, plus 0 for a null array; an empty array adds
      // 1 instead.
      return 31 * Objects.hash(_unloadLocation, _receipt, _signature) + Arrays.hashCode(_packages);
   }

   @Override
   public String toString() {
      return "DeliveryDetail{" + "_packages=" + Arrays.toString(_packages) + ", _unloadLocation=" + _unloadLocation + ", _receipt=" + _receipt
            + ", _signature=" + _signature + '}';
   }

   /**
    * Returns the array of packages.
    */
   public Package[] getPackages() {
      return _packages;
   }

   public Data getReceipt() {
      return _receipt;
   }

   public Data getSignature() {
      return _signature;
   }

   /**
    * Returns the GeoLocation for unloading the packages if any else null.
    */
   public GeoLocation getUnloadLocation() {
      return _unloadLocation;
   }
}
