/*
 * Holds a shopping list's name, optional date, read-only flag, fields object and a map of
 * positions keyed by Ident, each field carrying an ordered position from 0 to 4. The positions map
 * is copied both when it is set and when it is read, so the setter and getter never hand the
 * stored map to a caller.
 */
package com.pelmeria.android.resources.lists;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.time.DateTime;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This resource describes a shopping list.
 */
public class ShoppingList {

   @SerializableField(position = 0, type = 29)
   protected Map<Ident, Position> _positions;

   @SerializableField(position = 1, type = 13)
   private String _name;

   @SerializableField(position = 2, type = 22, optional = true)
   private DateTime _date;

   @SerializableField(position = 3, type = 0)
   private boolean _readOnly;

   @SerializableField(position = 4, type = 22)
   private ShoppingListFields _fields;

   public ShoppingList() {
   }

   /**
    * There is no setter for the fields object, so this constructor is the only method here that
    * assigns it; the no-arg constructor leaves it null.
    */
   public ShoppingList(final ShoppingListFields fields) {
      _fields = fields;
   }


   @Override
   public String toString() {
      return "ShoppingList: name=" + _name + ", date=" + _date + ", readOnly=" + _readOnly + "\n" +
            ", fields=" + _fields + _positions + "\n";

   }


   public DateTime getDate() {
      return _date;
   }



   public ShoppingListFields getFields() {
      return _fields;
   }



   public String getName() {
      return _name;
   }


   /**
    * Builds a new LinkedHashMap on every call, empty when no map is stored, so edits to the result
    * do not change this list.
    */
   public LinkedHashMap<Ident, Position> getPositions() {
      if (_positions == null) {
         return new LinkedHashMap<Ident, Position>();
      }
      return new LinkedHashMap<Ident, Position>(_positions);
   }


   public boolean isReadOnly() {
      return _readOnly;
   }


   public void setDate(final DateTime date) {
      _date = date;
   }


   public void setName(final String name) {
     _name = name;
   }


   /**
    * A null argument stores an immutable empty map; otherwise the entries are copied in the
    * argument's own iteration order.
    */
   public void setPositions(final Map<Ident, Position> positions) {
      if (positions == null) {
         _positions = Collections.emptyMap();
      } else {
         _positions = new LinkedHashMap<Ident, Position>(positions);
      }
   }


   public void setReadOnly(final boolean readOnly) {
     _readOnly = readOnly;
   }
}
