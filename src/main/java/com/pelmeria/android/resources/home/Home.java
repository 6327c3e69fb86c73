package com.pelmeria.android.resources.home;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;

/**
 * This resource describes the entry point of a device.<br>

 * {@code Home} has the following fields:<br>

 * <ul>
 * <li><b>fields:</b> References {@code HomeFields}.</li>
 * <li><b>topDepartmentIds:</b> A list of department ids the device provides.</li>
 * </ul>
 */
public class Home {

   /**
    * Positions run 0 and 1 here, so the id array comes first in position order, while the class
    * docs list the fields the other way round.
    */
   @SerializableField(position = 0, type = 23)
   private Ident[] _topDepartmentIds;

   @SerializableField(position = 1, type = 22)
   protected HomeFields _fields;

   /**
    * The deserializer fills the fields after this no-argument constructor runs, so it has to stay
    * parameterless.
    */
   public Home() {
      // empty constructor for deserialize
   }

   @Override
   public String toString() {
      // Arrays.toString and append both print "null" for missing values, so this works on an
      // instance that was never filled.
      return new StringBuffer()
         .append("Home:\n")
         .append("Top department ids: ").append(Arrays.toString(_topDepartmentIds)).append("\n")
         .append("Fields: ").append(_fields).append("\n")
         .toString();
   }

   /**
    * Returns the stored array itself, so changes to its elements show up in this object.
    */
   public Ident[] getTopDepartmentIds() {
      return _topDepartmentIds;
   }


   /**
    * There is no setter, so outside deserialization only subclasses and same-package code can set
    * it.
    */
   public HomeFields getFields() {
      return _fields;
   }



   public void setTopDepartmentIds(final Ident[] topDepartmentIds) {
      _topDepartmentIds = topDepartmentIds;
   }
}
