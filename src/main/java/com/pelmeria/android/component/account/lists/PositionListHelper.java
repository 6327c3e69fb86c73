/*
 * Groups user actions on position lists: copying positions into the basket with a toast and a
 * tracked event, and deleting or emptying a list only after Yes in a confirmation dialog. The
 * tracking category and context fixed at construction are used for every event it sends.
 */
package com.pelmeria.android.component.account.lists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class PositionListHelper {

  private TrackCategory _trackCategory;
  private TrackContext _trackContext;

  public PositionListHelper(TrackCategory trackCategory, TrackContext trackContext) {
    _trackCategory = trackCategory;
    _trackContext = trackContext;
  }

  /**
   * positions must not be null; an empty list does nothing, and the toast and tracking fire only
   * when copyToBasket reports at least one item added, while the tracked event still carries all
   * given positions.
   */
  public void addToBasket(Context context, List<Position> positions) {
    if (positions.size() > 0) {
      int itemsAdded = ListUtil.copyToBasket(positions);
      if (itemsAdded > 0) {
        Toast.makeText(context, R.string.added_to_basket, Toast.LENGTH_SHORT).show();
        App.getInstance()
            .getTracker()
            .trackListEvent(
                getTrackCategory(), getTrackContext(), TrackAction.ExportToBasket, positions);
      }
    }
  }

  /**
   * The caller supplies the message text; the list is deleted only from the Yes button, and No or
   * a touch outside just closes the dialog.
   */
  public void deleteListWithConfirmation(Context context, PositionList list, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.delete);
    builder.setMessage(message);
    builder.setPositiveButton(
        R.string.yes,
        (dialog, which) -> {
          list.delete();
        });
    builder.setNegativeButton(
        R.string.no,
        (dialog, which) -> {
          // Canceled, do nothing
        });
    AlertDialog alert = builder.create();
    alert.setCanceledOnTouchOutside(true);
    alert.show();
  }

  /**
   * Same dialog flow as deleteListWithConfirmation, but with a fixed message and
   * ListUtil.clearList run on Yes.
   */
  public void emptyListWithConfirmation(Context context, PositionList list) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.empty_list);
    builder.setMessage(R.string.empty_list_confirm);
    builder.setPositiveButton(
        R.string.yes,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            ListUtil.clearList(list);
          }
        });
    builder.setNegativeButton(
        R.string.no,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // Canceled, do nothing
          }
        });
    AlertDialog alert = builder.create();
    // Don't need to catch the DialogInterface.OnCancelListener because the NO click will
    // automatically dismiss the dialog for us
    alert.setCanceledOnTouchOutside(true);
    alert.show();
  }

  private TrackCategory getTrackCategory() {
    return _trackCategory;
  }

  private TrackContext getTrackContext() {
    return _trackContext;
  }
}
