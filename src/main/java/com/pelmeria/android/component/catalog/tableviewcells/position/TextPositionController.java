/*
 * Binds two text views to a position that can change. setPosition hands the position's observable
 * to an ObservableSwapper built around this controller, and the observer callbacks then write the
 * position's text into the views.
 */
package com.pelmeria.android.component.catalog.tableviewcells.position;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.TextPosition;

public class TextPositionController implements PositionObserver {
	private TextView _line1;
	private TextView _line2;
	private ObservableSwapper<Position.Observable, PositionObserver> _observableSwapper;

	public TextPositionController(TextView line1, TextView line2) {
		_observableSwapper = new ObservableSwapper<Position.Observable, PositionObserver>(this);

		_line1 = line1;
		_line2 = line2;
	}

	public void onPositionUpdated(Position position) {
		// Positions of any other type are ignored, which leaves the views as they were.
		if (position instanceof TextPosition) {
			TextPosition textPosition = (TextPosition) position;

			_line1.setText(textPosition.getLine1());
			String line2 = textPosition.getLine2();
			_line2.setText(line2);
			// An empty or null second line collapses its view, so the first line stands alone.
			_line2.setVisibility(TextUtils.isEmpty(line2) ? View.GONE : View.VISIBLE);
		}
	}

	public void onPositionUnavailable(Ident id, int state, int error) {
		// Both lines are cleared, but the second line keeps the visibility it was last given.
		_line1.setText(null);
		_line2.setText(null);
	}

	public void setPosition(TextPosition price) {
		_observableSwapper.swapAndNotify(price.getObservable());
	}
}
