/*
 * Holds the data shared by every goods item and is the base of a polymorphic family: the
 * PolymorphicObject annotation lists StandardArticle and ConfigArticle, and each class reports its
 * kind through getType and getTypeName. The base fields carry SerializableField positions 0 to 9,
 * some marked optional. hashCode and toString here read only these base fields. toString starts
 * with getTypeName, so a subclass can change the label by overriding that method alone.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Represents a goods item.
 *
 * Its polymorphic subclasses are:
 * <ul>
 *   <li>{@link StandardArticle}</li>
 *   <li>{@link ConfigArticle}</li>
 * </ul>
 *
 * The type name of a given Article follows its respective class name, i.e.:
 * <ul>
 *   <li>"Article" for Article.class.</li>
 *   <li>"StandardArticle" for StandardArticle.class.</li>
 * </ul>
 */
@PolymorphicObject(classes = {
   StandardArticle.class,
   ConfigArticle.class
   })
public class Article implements Polymorphic
{

   // Values reported by getType: -1 for this base class, 0 and 1 for the two subclasses listed in
   // PolymorphicObject.
   public static final int BASE_ARTICLE = -1;

   public static final int STANDARD_ARTICLE = 0;
   public static final int CONFIG_ARTICLE = 1;

   private static final long serialVersionUID = 1L;

   @SerializableField(optional = true, position = 0, type = 22)
   protected Ident _iconId;
   
   @SerializableField(position = 1, type = 0)
   protected boolean _locked;
   
   @SerializableField(position = 2, type = 10)
   protected long _maximumPerOrder;
   
   @SerializableField(optional = true, position = 3, type = 13)
   protected String _baseUnit;
   
   // Required, unlike the optional base unit string; it feeds hashCode and toString through Unit's
   // own methods.
   @SerializableField (position = 4, type = 22)
   protected Unit _salesUnit;
   
   @SerializableField(position = 5, type = 13)
   protected String _name;

   @SerializableField(position = 6, type = 13)
   protected String _number;

   @SerializableField(optional = true, position = 7, type = 22)
   protected Ident _parentDepartmentId;

   @SerializableField(optional = true, position = 8, type = 13)
   protected String _description;
   
   @SerializableField(position = 9, type = 0)
   protected boolean _discontinued;
   
   // Returned by getTypeName, so it forms the toString prefix for base articles.
   private static final String ARTICLE = "Article";

   @Override
   public int hashCode()
   {
      // Seeds with 23 and folds in each base field through HashCodeUtil.hash. StandardArticle does
      // not override this, so its own fields such as brand or GTIN never change the result.
      // Reordering these calls changes every hash value.
      int result = 23;
      result = HashCodeUtil.hash(result, _iconId);
      result = HashCodeUtil.hash(result, _locked);
      result = HashCodeUtil.hash(result, _maximumPerOrder);
      result = HashCodeUtil.hash(result, _name);
      result = HashCodeUtil.hash(result, _number);
      result = HashCodeUtil.hash(result, _parentDepartmentId);
      result = HashCodeUtil.hash(result, _baseUnit);
      result = HashCodeUtil.hash(result, _salesUnit);
      result = HashCodeUtil.hash(result, _description);
      result = HashCodeUtil.hash(result, _discontinued);
      return result;
   }

   @Override
   public String toString()
   {
      // getTypeName is dispatched dynamically, so a StandardArticle prints as "StandardArticle:
      // iconId=..." while a plain Article prints "Article: ...".
      return getTypeName() + ": " +
         "iconId=" + _iconId + ", " +
         "locked=" + _locked + ", " +
         "maximumPerOrder=" + _maximumPerOrder + ", " +
         "name=" + _name + ", " +
         "number=" + _number + ", " +
         "parentDepartmentId=" + _parentDepartmentId + ", " +
         "baseUnit=" + _baseUnit + ", " +
         "salesUnit=" + _salesUnit + ", " +
         "description=" + _description + ", " +
         "discontinued=" + _discontinued;
   }
   
   
   
   public Ident getIconId()
   {
      return _iconId;
   }
   
   public boolean isLocked()
   {
      return _locked;
   }
   
   // the serialized long is narrowed to int
   public int getMaximumPerOrder()
   {
      // A value above Integer.MAX_VALUE wraps, e.g. 2147483648 comes back as -2147483648.
      return (int)_maximumPerOrder;
   }
   
   public String getName()
   {
      return _name;
   }
   
   public String getNumber()
   {
      return _number;
   }
   
   /**
    * Indicates identifier of the department that the article appears in (if applicable).
    */
   public Ident getParentDepartmentId()
   {
      return _parentDepartmentId;
   }
   
   public String getBaseUnit()
   {
      return _baseUnit;
   }
   
   public Unit getSalesUnit()
   {
      return _salesUnit;
   }
   
   public String getDescription()
   {
      return _description;
   }
   
   public boolean isDiscontinued()
   {
      return _discontinued;
   }
   
   
   
   public void setIconId(Ident iconId)
   {
      _iconId = iconId;
   }

   public void setName(String name)
   {
      _name = name;
   }

   /**
    * Allows for distributing Articles among departments.
    *
    * @param parentDepartmentId optional
    */
   public void setParentDepartmentId(Ident parentDepartmentId)
   {
      _parentDepartmentId = parentDepartmentId;
   }

   public void setDescription(String descr)
   {
      _description = descr;
   }
   
   
   // Subclasses override this; StandardArticle returns STANDARD_ARTICLE (0).
   @Override
   public int getType()
   {
      return BASE_ARTICLE;
   }

   public String getTypeName()
   {
      return ARTICLE;
   }
   
}
