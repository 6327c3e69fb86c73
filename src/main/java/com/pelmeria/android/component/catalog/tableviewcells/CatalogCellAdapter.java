package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;

import java.util.List;

/**
 * A ModelAdapter meant to work with an EntityList.
 */
public class CatalogCellAdapter extends ModelAdapter implements EntityListObserver<ResourceModel<?>> {
  
  private static final boolean LOG_DEBUG = false;

  private EntityList<ResourceModel<?>> _entityList;
  private EntityListObserver<ResourceModel<?>> _entityListObserver;
  
  /** Instantiates a new CatalogCellAdapter. */
  public CatalogCellAdapter(Context context) {
   super(context);
  }

  @Override
  public void onEntityListUpdated(EntityList<ResourceModel<?>> entityList) {
    // The entities are copied into a new array on each update, so the adapter holds a snapshot and
    // not the live list.
    List<ResourceModel<?>> models = entityList.getEntities();
    Object[] entityArray = new Object[models.size()];
    models.toArray(entityArray);
    setModels(entityArray);
    
    // The downstream observer is called after setModels, so it already sees the adapter's updated
    // models.
    if (_entityListObserver != null) {
      _entityListObserver.onEntityListUpdated(entityList);
    }
  }

  /**
   * Returns the position of an object with a matching unique ID, or -1
   * if no such object exists.
   * 
   * @param id the unique ID to look for
   * @return int the position of the object with the specified unique ID, or -1
   */
  public int getPosition(long id) {
    // This is a linear scan over getCount() items. The first match wins when IDs repeat, and an
    // empty adapter returns -1.
    int position = -1;
    int count = getCount();
    for (int i = 0; i < count; i++) {
      if (getItemId(i) == id) {
        position = i;
        break;
      }
    }

    return position;
  }

  /**
   * Sets the data from the specified IDs per model type.
   * 
   * @param childIdents  -- the child department idents
   * @param articleIdents -- the article idents
   */
  public void setData(List<Ident> childIdents, List<Ident> articleIdents) {
    CatalogEntityList entityList = new CatalogEntityList();
    entityList.setData(childIdents, articleIdents);
    setEntityList(entityList);
  }
  
  /**
   * Sets an entity model list.
   * 
   * @param entityList the entity list -- must not be null
   */
  public void setEntityList(EntityList<? extends ResourceModel<?>> entityList) {
    // Stop observing the old list so that its updates no longer replace this adapter's models.
    if (_entityList != null) {
      _entityList.removeObserver(this);
    }
    @SuppressWarnings("unchecked")
    EntityList<ResourceModel<?>> newEntityList = (EntityList<ResourceModel<?>>) (EntityList) entityList;
    this._entityList = newEntityList;
    // entityList must be non-null because it is dereferenced here.
    _entityList.addObserver(this, true);
  }

  /**
   * Sets the entity list observer.
   * 
   * @param entityListObserver -- object that will observe the {@link EntityList}
   */
  public void setEntityListObserver(EntityListObserver<ResourceModel<?>> entityListObserver) {
    // The observer is called at once with the current list, which is null until setEntityList or
    // setData has run.
    _entityListObserver = entityListObserver;
    if (entityListObserver != null) {
      entityListObserver.onEntityListUpdated(getEntityList());
    }
  }

  /**
   * Sets a filter on the model array.
   * 
   * @param filter the filter.
   */
  public void setFilter(Filter<ResourceModel<?>> filter) {
    // A filter set before any list exists is dropped and not kept for later.
    if (_entityList != null) {
      _entityList.setFilter(filter);
    }
  }

  /** @return the entity list */
  public final EntityList<ResourceModel<?>> getEntityList() {
    return _entityList;
  }

}
