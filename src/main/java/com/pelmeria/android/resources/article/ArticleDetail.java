/*
 * Holds an article's detail data: image identifiers, CellGroup entries, an optional URL and an
 * ArticleDetailFields object, all read through getters with no setters. hashCode starts from 23
 * and mixes in all four fields through HashCodeUtil. toString lists the image ids and then each
 * cell group on its own line.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetail implements Serializable
{
   private static final long serialVersionUID = 1L;

   @SerializableField (position = 0, type = 23)
   private Ident[] _imageIds;

   @SerializableField (position = 1, type = 23)
   private CellGroup[] _cellGroups;

   @SerializableField (optional = true, position = 2, type = 13)
   private String _url;

   @SerializableField (position = 3, type = 22)
   private ArticleDetailFields _fields;

   @Override
   public int hashCode()
   {
      int result = 23;
      result = HashCodeUtil.hash(result, _imageIds);
      result = HashCodeUtil.hash(result, _cellGroups);
      result = HashCodeUtil.hash(result, _url);
      result = HashCodeUtil.hash(result, _fields);
      return result;
   }

   @Override
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("ArticleDetail: imageIds=");
      sb.append(Arrays.toString(_imageIds));
      // A null cell group array skips the count and the list; the image ids still print, as "null"
      // if absent, via Arrays.toString.
      if (_cellGroups != null) {
         sb.append(", cellGroups count=" + _cellGroups.length + ":\n");
         for (int i = 0; i < _cellGroups.length; i++) {
            // Each entry is indexed, e.g. two groups give the lines "  CellGroup [0]: ..." and "
            // CellGroup [1]: ..." before the fields.
            sb.append("  CellGroup [" + i + "]: " + _cellGroups[i] + "\n");
         }
      }
      sb.append("fields=").append(_fields);
      return sb.toString();
   }

   public CellGroup[] getCellGroups()
   {
      return _cellGroups;
   }

   public ArticleDetailFields getFields()
   {
      return _fields;
   }

   public Ident[] getImageIds()
   {
      return _imageIds;
   }

   public String getUrl()
   {
      return _url;
   }

}
