package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * A named group of {@link Article} items given by their identifiers.
 */
public class ListArticleGroup implements ArticleGroup
{

   @SerializableField(position = 0, type = 23)
   private Ident[] _articleIds;

   @SerializableField(position = 1, type = 13)
   private String _name;

   @SerializableField(position = 2, type = 22)
   protected ArticleGroupFields _fields;

   @Override
   public ArticleGroupFields getFields()
   {
      return _fields;
   }

   @Override
   public String getName()
   {
      return _name;
   }

   /**
    * Shows null for the number of article ids if the article ids were never set.
    */
   @Override
   public String toString()
   {
      // only the number of article ids is shown
      return "ArticleGroup [name=" + _name + ", #articleIds=" + (_articleIds == null ? "null" : _articleIds.length) + ", fields=" + _fields + "]";
   }

   public Ident[] getArticleIds()
   {
      return _articleIds;
   }

   /**
    * Stores the given array without copying it, so later changes by the caller are visible through
    * getArticleIds.
    */
   public void setArticleIds(Ident[] articleIds)
   {
      this._articleIds = articleIds;
   }

   public void setName(String name)
   {
      this._name = name;
   }

}
