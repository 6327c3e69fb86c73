/*
 * Holds one slot: an array of article group identifiers, an optional default article identifier,
 * an optional name and a boolean flag called optional, each readable through a getter and none
 * settable here.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;

public class ConfigArticleSlot
{
   @SerializableField (position = 0, type = 23)
   private Ident[] _articleGroupIds;

   @SerializableField (optional = true, position = 1, type = 22)
   private Ident _defaultArticleId;

   @SerializableField (optional = true, position = 2, type = 13)
   private String _name;

   @SerializableField (position = 3, type = 0)
   private boolean _optional;

   @Override
   public String toString()
   {
      // Arrays.toString prints the identifiers as a bracketed list, or "null" when the array is
      // absent.
      return "ConfigArticleSlot [_articleGroupIds=" + Arrays.toString(_articleGroupIds) + ", _optional=" + _optional
            + ", _name=" + _name + ", defaultArticleId=" + _defaultArticleId + "]";
   }

   public Ident[] getArticleGroupIds()
   {
      return _articleGroupIds;
   }

   public Ident getDefaultArticleId()
   {
      return _defaultArticleId;
   }

   public String getName()
   {
      return _name;
   }

   public boolean isOptional()
   {
      return _optional;
   }

}
