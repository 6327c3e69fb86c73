/*
 * Maps catalog models to view-type ids, and view-type ids to newly built cells. getItemViewType
 * picks an id from the model's class, the layout type (1 for grid, anything else for list) and,
 * for positions, their validity. createCell turns that id back into a cell, choosing the concrete
 * class by list type (1 for article detail, 2 for basket). init must run first: it stores the
 * context and event handler that every cell receives, and it registers the id array that
 * getItemViewTypes and getViewTypeCount return. Unknown models or ids raise
 * IllegalArgumentException.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleBasketPositionCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleListPositionCell;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A factory which creates standard IFXShop catalog Cells.
 */
@Product(path = "commerce", productId = CatalogCellFactory.class)
public class DefaultCatalogCellFactory extends CellFactoryBase implements CatalogCellFactory {
  
  protected Context _context;
  protected EventHandler _eventHandler;
  /**
   * Null until init runs, so getViewTypeCount and getItemViewTypes depend on init having been
   * called.
   */
  protected int[] _itemViewTypes;

  /** Instantiates a new CatalogCellFactory. */
  public DefaultCatalogCellFactory() {
    super();
  }

  @Override
  public Cell createCell(int viewType) {
    // layout type 0: list, 1: grid
    if (viewType == R.id.itemViewTypeStandardArticle) {
      return createStandardArticleCell(0);
    } else if (viewType == R.id.itemViewTypeStandardArticleGrid) {
      return createStandardArticleCell(1);
    } else if (viewType == R.id.itemViewTypeStandardArticlePosition) {
      return createStandardArticlePositionCell();
    } else if (viewType == R.id.itemViewTypeConfigArticle) {
      return createConfigArticleCell();
    } else if (viewType == R.id.itemViewTypeDepartment) {
      return createDepartmentCell(0);
    } else if (viewType == R.id.itemViewTypeDepartmentGrid) {
      return createDepartmentCell(1);
    } else if (viewType == R.id.itemViewTypeConfigArticlePosition) {
      return createConfigArticlePositionCell();
    } else if (viewType == R.id.itemViewTypeTextPosition) {
      return createTextPositionCell();
    } else if (viewType == R.id.itemViewTypeInvalidPosition) {
      return createInvalidPositionCell();
    }

    // Any id without a branch above ends here, including ids a subclass registers without also
    // overriding this method.
    throw new IllegalArgumentException("unsupported view type " + viewType);
  }
  
  @Override
  public int getItemViewType(Object model) {
    // Only the value 1 selects grid ids; every other layout type falls back to the list ids.
    int layoutType = getLayoutType();
    if (model instanceof StandardArticle) {
      if (layoutType == 1) {
        return R.id.itemViewTypeStandardArticleGrid;
      } else {
        return R.id.itemViewTypeStandardArticle;
      }
    } else if (model instanceof ConfigArticle) {
      return R.id.itemViewTypeConfigArticle;
    } else if (model instanceof Department) {
      if (layoutType == 1) {
        return R.id.itemViewTypeDepartmentGrid;
      } else {
        return R.id.itemViewTypeDepartment;
      }
    } else if (model instanceof PositionCellModel) {
      PositionCellModel positionCell = (PositionCellModel) model;
      Position p = positionCell.getPosition();
      // Validity is checked before the position's class. For example, an invalid
      // StandardArticlePosition returns itemViewTypeInvalidPosition whatever the list type is.
      if (p != null) {
        final PositionValidity validity = p.getValidity();
        if (validity != PositionValidity.VALID) {
          return R.id.itemViewTypeInvalidPosition;
        }
      }
      
      if (p instanceof StandardArticlePosition) {
        return R.id.itemViewTypeStandardArticlePosition;
      } else if (p instanceof ConfigArticlePosition) {
        return R.id.itemViewTypeConfigArticlePosition;
      } else if (p instanceof TextPosition) {
        return R.id.itemViewTypeTextPosition;
      } else if (p == null) {
        // Reached only when the position is null, because the validity check above is skipped for
        // null.
        throw new IllegalArgumentException("unsupported model: " + model.getClass().getName() + " position is null");
      } else { 
        throw new IllegalArgumentException("unsupported model: "
            + model.getClass().getName() + " " + p.getClass().getName());
      }

    } else {
      // A null model fails every instanceof test above and then throws NullPointerException at
      // getClass instead.
      throw new IllegalArgumentException("unsupported model: " + model.getClass().getName());
    }
  }
  
  @Override
  public int[] getItemViewTypes() {
    return _itemViewTypes;
  }

  @Override
  public int getViewTypeCount() {
    // With the default registration this is 9.
    return _itemViewTypes.length;
  }

  @Override
  public void init(Context context, EventHandler eventHandler) {
    _context = context;
    _eventHandler = eventHandler;
    // Subclasses can extend the set of ids by overriding registerItemViewTypes. It is called once
    // per init.
    _itemViewTypes = registerItemViewTypes();
  }

  /*************************************************************************************
   * 																			Protected
   *************************************************************************************/
  
  /** @return a new ConfigArticle Cell */
  protected Cell createConfigArticleCell() {
    return new ConfigArticleCell(_context, _eventHandler, getCellConfiguration());
  }

  /** @return a new ConfigArticle position Cell */
  protected Cell createConfigArticlePositionCell() {
    
    // List type 2 means basket. For example, a list type of 0 or 1 gives the list-position cell.
    if (getListType() != 2) {
      return new ConfigArticleListPositionCell(_context, _eventHandler, getCellConfiguration());
    }
    
    return new ConfigArticleBasketPositionCell(_context, _eventHandler, getCellConfiguration());    
  }

  /**
   * Creates a Department Cell with the specified layout type.
   * 
   * @param layoutType -- the layout type
   * @return Cell
   */
  protected Cell createDepartmentCell(int layoutType) {
    // Layout type 1 is grid; any other value gives the list cell.
    if (1 == layoutType) {
      return new DepartmentGridCell(_context, _eventHandler, getCellConfiguration());
    }
    return new DepartmentCell(_context, _eventHandler, getCellConfiguration());
  }

  /**
   * Creates an invalid position Cell.
   * 
   * @return Cell -- the cell
   */
  protected Cell createInvalidPositionCell() {
    return new InvalidPositionCell(_context, _eventHandler, getCellConfiguration());
  }

  /**
   * Create a StandardArticleCell with the specified layout type.
   * 
   * @param layoutType -- the layout type
   * @return Cell
   */
  protected Cell createStandardArticleCell(int layoutType) {
    Cell cell;

    // List type 1 selects the detail cell; for example, a list type of 0 or 2 gives
    // StandardArticleCell.
    if (getListType() != 1) {  
      cell = new StandardArticleCell(_context, _eventHandler, getCellConfiguration());
    } else {
      cell = new ArticleDetailCell(_context, _eventHandler, getCellConfiguration()); 
    }
    return cell;
  }

  /**
   * Creates a StandardArticlePosition Cell.
   * 
   * @return Cell
   */
  protected Cell createStandardArticlePositionCell() {
    if (getListType() != 2) {
      return new ListPositionCell(_context, _eventHandler, getCellConfiguration());
    }
    
    return new BasketPositionCell(_context, _eventHandler, getCellConfiguration());    
  }
  
  /**
   * Creates a TextPosition Cell.
   * 
   * @return Cell -- the cell
   */
  protected Cell createTextPositionCell() {
    return new TextPositionCell(_context, _eventHandler, getCellConfiguration());
  }

  /**
   * Creates and returns an array of the ViewType constants that are available via
   * {@link #getItemViewType(Object)}.
   * 
   * @return int[] -- the item view types
   */
  protected int[] registerItemViewTypes() {
    // Must contain every id that getItemViewType can return, since the list sizes its view types
    // from this array. The nine entries here match its nine return values.
    return new int[] { 
      R.id.itemViewTypeStandardArticle, 
      R.id.itemViewTypeStandardArticleGrid, 
      R.id.itemViewTypeStandardArticlePosition, 
      R.id.itemViewTypeConfigArticle, 
      R.id.itemViewTypeConfigArticlePosition, 
      R.id.itemViewTypeDepartment, 
      R.id.itemViewTypeDepartmentGrid, 
      R.id.itemViewTypeTextPosition, 
      R.id.itemViewTypeInvalidPosition, 
      };
  }

}
