/*
 * Lays out a horizontal row: a frame that the checkbox controller fills, then a vertical column
 * with a fixed notice above an article number line. The checkbox is visible only when the
 * configuration mode is 1. setCellModel binds the row's selection model to the checkbox. It passes
 * the article observable to the number controller only for a StandardArticlePosition and passes
 * null for any other position kind.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;

/**
 * Row of a position that is no longer valid: a notice and, for an article position, the article
 * number, so the user can still select and remove it.
 */
public class InvalidPositionCell implements Cell {

    private final LinearLayout _view;
    private final ArticleNumberController _numberController;
    private final CheckBoxController _checkBoxController;

    public InvalidPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _view = new LinearLayout(context);
        LinearLayout checkboxFrame = new LinearLayout(context);
        _view.addView(checkboxFrame);
        _checkBoxController = new CheckBoxController(context, checkboxFrame);
        // Visibility is fixed here from the mode, so later calls to setCellModel never show or
        // hide the checkbox.
        _checkBoxController.setCheckBoxVisible(config.getMode() == 1);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        TextView notice = new TextView(context);
        // The notice does not depend on the model, so it is set once and not on each bind.
        notice.setText(R.string.invalid_position);
        lines.addView(notice);
        TextView number = new TextView(context);
        lines.addView(number);
        _numberController = new ArticleNumberController(number);
        _view.addView(lines);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        PositionCellModel positionCellModel = (PositionCellModel) model;
        _checkBoxController.setSelectionModel(positionCellModel.getSelectionModel());
        Position position = positionCellModel.getPosition();
        if (position instanceof StandardArticlePosition) {
            _numberController.setArticle(((StandardArticlePosition) position).getArticleObservable());
        } else {
            // Passing null instead of skipping the call moves the controller off the article this
            // row last showed, since the adapter reuses rows for other models.
            _numberController.setArticle(null);
        }
    }
}
