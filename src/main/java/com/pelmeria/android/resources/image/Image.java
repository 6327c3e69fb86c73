package com.pelmeria.android.resources.image;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * This resource describes an image instance.
 */
public class Image {

   @SerializableField(position = 0, type = 26)
   private byte[] _data;

   /**
    * Accesses the binary data of an image.
    * @return The binary data,{@code byte[]} .
    */
   public byte[] getData() {
      // Returns the stored array itself, so writes to it change this image's data.
      return _data;
   }

   /**
    * Keeps the caller's array by reference, so later changes by the caller show up here.
    */
   public void setData(final byte[] data) {
      _data = data;
   }

   /**
    * For deserialization also.
    */
   public Image() {
   }
}
