/*
 * Extends Article with brand, GTIN, packaging and price display units, supplier article number,
 * preview image id and metadata, and a StandardArticleFields object. Its SerializableField
 * positions restart at 0 and run to 7, overlapping the base class's 0 to 9. Overriding getType and
 * getTypeName is enough to relabel the inherited toString prefix, and hashCode is inherited
 * unchanged.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Defines a basic entity that represents a product item.
 */
public class StandardArticle extends Article
{
   private static final long serialVersionUID = 20150615L;

   @SerializableField(optional = true, position = 0, type = 13)
   private String _brand;

   @SerializableField(optional = true, position = 1, type = 13)
   private String _gtin;

   @SerializableField(optional = true, position = 2, type = 22)
   protected Unit _packagingUnit;

   @SerializableField(optional = true, position = 3, type = 22)
   protected Unit _priceDisplayUnit;

   @SerializableField(optional = true, position = 4, type = 13)
   protected String _supplierArticleNumber;
   
   @SerializableField (optional = true, position = 5, type = 22)
   protected Ident _previewImageId;
   
   @SerializableField (optional = true, position = 6, type = 22)
   protected ImageMeta _previewImageMeta;

   /**
    * Required, unlike every other field in this class.
    */
   @SerializableField(position = 7, type = 22)
   protected StandardArticleFields _fields;

   /**
    * STANDARD_ARTICLE is 0, which getType uses to tell this class apart from the base article's -1
    * and a config article's 1.
    */
   private static final int TYPE = STANDARD_ARTICLE;
   private static final String TYPE_NAME = "StandardArticle";


   @Override
   public String toString()
   {
      // Starts from the base text, so the output reads "StandardArticle: iconId=...,
      // discontinued=..., brand=..."; the preview image id and metadata are not appended.
      StringBuilder sb = new StringBuilder(super.toString());
      sb.append(", brand=").append(_brand);
      sb.append(", gtin=").append(_gtin);
      sb.append(", packagingUnit=").append(_packagingUnit);
      sb.append(", priceDisplayUnit=").append(_priceDisplayUnit);
      sb.append(", supplierArticleNumber=").append(_supplierArticleNumber);
      sb.append(", fields=").append(_fields);
      return sb.toString();
   }


   public String getBrand()
   {
      return _brand;
   }

   public StandardArticleFields getFields()
   {
      return _fields;
   }

   public String getGtin()
   {
      return _gtin;
   }

   public Unit getPackagingUnit()
   {
      return _packagingUnit;
   }
   
   public Unit getPriceDisplayUnit()
   {
      return _priceDisplayUnit;
   }
   
   public String getSupplierArticleNumber()
   {
      return _supplierArticleNumber;
   }
   
   public Ident getPreviewImageId()
   {
      return _previewImageId;
   }
   
   public ImageMeta getPreviewImageMeta()
   {
      return _previewImageMeta;
   }

   

   public void setBrand(String brand)
   {
      _brand = brand;
   }
   
   public void setGtin(String gtin)
   {
      this._gtin = gtin;
   }
   
   /**
    * Stores the value as given; the units, preview image and fields have no setters here.
    */
   public void setSupplierArticleNumber(String sup_artnr)
   {
      _supplierArticleNumber = sup_artnr;
   }
   
   
   @Override
   public int getType()
   {
      return TYPE;
   }

   @Override
   public String getTypeName()
   {
      return TYPE_NAME;
   }
}
