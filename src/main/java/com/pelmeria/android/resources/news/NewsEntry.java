/*
 * Carries a news entry's title, text, optional icon and image Idents, an array of actions and an
 * optional label, each tagged with an ordered position from 0 to 5. Apart from the constructor and
 * toString, the methods are plain getters and setters over these fields.
 */
package com.pelmeria.android.resources.news;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.action.Action;

import java.util.Arrays;

/**
 * This resource describes a news entry.
 */
public class NewsEntry {

   @SerializableField(position = 0, type = 13)
   private String _title;

   @SerializableField(position = 1, type = 13)
   private String _text;

   @SerializableField(position = 2, type = 22, optional = true)
   private Ident _iconId;

   @SerializableField(position = 3, type = 22, optional = true)
   private Ident _imageId;

   @SerializableField(position = 4, type = 23)
   private Action[] _actions;

   @SerializableField(position = 5, type = 13, optional = true)
   private String _label;


   public NewsEntry() {
   }

   @Override
   public String toString() {
      // Arrays.toString prints the actions element by element, or "null" when no array is set;
      // optional fields that were never set also show as null.
      return "NewsEntry{" +
            "title='" + _title + '\'' +
            ", text='" + _text + '\'' +
            ", iconId=" + _iconId +
            ", imageId=" + _imageId +
            ", actions=" + Arrays.toString(_actions) +
            ", label='" + _label + '\'' +
            '}';
   }

   /**
    * Returns the stored array itself, so changes a caller makes to its elements are visible in
    * this entry.
    */
   public Action[] getActions() {
      return _actions;
   }



   public Ident getIconId() {
      return _iconId;
   }


   public Ident getImageId() {
      return _imageId;
   }


   public String getLabel() {
      return _label;
   }



   public String getText() {
      return _text;
   }



   public String getTitle() {
      return _title;
   }


   /**
    * The parameter has the same name as the field, so this. is needed to assign the field rather
    * than the parameter.
    */
   public void setActions(Action[] _actions) {
      this._actions = _actions;
   }

   public void setIconId(final Ident iconId) {
     _iconId = iconId;
   }


   public void setImageId(final Ident imageId) {
     _imageId = imageId;
   }


   public void setLabel(final String label) {
     _label = label;
   }


   public void setText(final String text) {
     _text = text;
   }


   public void setTitle(final String title) {
     _title = title;
   }
}
