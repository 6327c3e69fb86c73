/*
 * Groups news entries by holding their Idents in an array, together with an optional title and a
 * fields object that has no setter.
 */
package com.pelmeria.android.resources.news;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;

/**
 * This resource describes a news group.
 */
public class NewsGroup {

   @SerializableField(position = 0, type = 13, optional = true)
   private String _title;

   @SerializableField(position = 1, type = 23)
   protected Ident[] _newsEntryIds;

   @SerializableField(position = 2, type = 22)
   protected NewsGroupFields _fields;

   public NewsGroup() {
   }

   @Override
   public String toString() {
      return "NewsGroup{" +
            "title='" + _title + '\'' +
            ", newsEntryIds=" + Arrays.toString(_newsEntryIds) +
            ", fields=" + _fields +
            '}';
   }

   public NewsGroupFields getFields() {
      return _fields;
   }



   /**
    * Returns the stored array, not a copy; a caller that writes into it changes this group's list
    * of entry ids.
    */
   public Ident[] getNewsEntryIds() {
      return _newsEntryIds;
   }



   public String getTitle() {
      return _title;
   }


   public void setNewsEntryIds(final Ident[] newsEntryIds) {
      _newsEntryIds = newsEntryIds;
   }


   public void setTitle(final String title) {
     _title = title;
   }
}
