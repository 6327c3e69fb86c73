package com.pelmeria.android.component.catalog.tableviewcells;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.MutableEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * An EntityList that holds the departments and articles of a catalog, loaded by their ids.
 */
public class CatalogEntityList extends MutableEntityList<ResourceModel<?>> {
  
  /** Instantiates a new CatalogEntityList. */
  public CatalogEntityList() {
    super();
  }
  
  /**
   * Sets the data in the list from the specified IDs per model type.
   * 
   * @param childIdents  -- the child department idents
   * @param articleIdents -- the article idents
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void setData(List<Ident> childIdents, List<Ident> articleIdents) {
    // Models are looked up by ident through the shared core service.
    ResourceModelManager manager = CoreService.INSTANCE.getModels();
    List entities = new ArrayList<ResourceModel<?>>();
    // A null or empty ident list is skipped without a manager lookup.
    if (childIdents != null && !childIdents.isEmpty()) {
      // 5: department models
      entities.addAll(manager.getModels(ResourceId.DEPARTMENT, childIdents).getModels());
    }
    if (articleIdents != null && !articleIdents.isEmpty()) {
      // 2: article models
      entities.addAll(manager.getModels(ResourceId.ARTICLE, articleIdents).getModels());
    }
    // This replaces the whole contents. Departments come first, then articles, and two empty
    // inputs give an empty list.
    setEntities(entities);
  }

}
