package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

/**
 * A basic controller for a CheckBox layout.
 */
public class CheckBoxController implements SelectionChangedListener {
  
  protected static final boolean LOG_DEBUG = false;

  protected Context _context;
  protected SelectionModel<?> _selectionModel;
  protected ViewGroup _checkboxFrame;
  protected View _view;
  protected CheckBox _checkbox;
  
  /**
   * Instantiates a new CheckBoxController.
   *
   * @param context the context
   * @param checkboxFrame the checkbox frame.
   */
  public CheckBoxController(Context context, ViewGroup checkboxFrame) { 
    _context = context;
    _checkboxFrame = checkboxFrame;
    
    // Inflating with the frame as root attaches the layout to it, so the returned view is the
    // frame itself.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.checkbox, _checkboxFrame);
    _view = view;
    _checkbox = (CheckBox) _view.findViewById(R.id.checkbox);
  }
  
  @Override
  public void onSelectionChanged(SelectionModel selectionModel, boolean doSelect) {
    // The checkbox mirrors the selection state. It stays null if the layout has no checkbox id.
    if (_checkbox != null) _checkbox.setChecked(doSelect);
  }
  
  /**
   * Set the visibility of the checkbox.
   * 
   * @param isVisible -- true if the checkbox should be visible
   */
  public void setCheckBoxVisible(boolean isVisible) {
    // Every child is set too, not only the frame, and GONE also frees the space when the checkbox
    // is hidden.
    if (_checkboxFrame != null) {
      int visibility =  isVisible ? View.VISIBLE : View.GONE;
      _checkboxFrame.setVisibility(visibility);
      for (int i = 0; i < _checkboxFrame.getChildCount(); i++) {
        _checkboxFrame.getChildAt(i).setVisibility(visibility);
      }
    }
  }

  /**
   * Sets the selection model.
   *
   * @param selectionModel -- the new selection model.
   */
  public void setSelectionModel(SelectionModel selectionModel) {
    // Detach from the previous model so its changes stop toggling this checkbox after the cell is
    // reused. Passing null only detaches.
    if (_selectionModel != null) {
      _selectionModel.removeSelectionChangedListener(this);
    }
    _selectionModel = selectionModel;
    if (_selectionModel != null) {
      _selectionModel.addSelectionChangedListener(this, true);
    }
  }
  
  /****************************************************************************
   *                                                           Protected Methods
   ****************************************************************************/
  
  protected Context getContext() {
    return _context;
  }

  
}
