/*
 * Switches one header area among three views: a header that can be compact or expanded, an
 * attribute edit container, and an attribute list. The current state number is also the index of
 * its view in _views. compact, expand, showAttributeList and showEditAttributeView all end in
 * setState. setState chooses in and out animations from the old and new state, shows the incoming
 * view, hides the outgoing one and notifies the listener. The constructor loads animations and
 * starts in the compact default state, so _state is -1 only while the constructor runs.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.view.header.AttributeHeaderView;
import com.pelmeria.ifxshop.R;

/**
 * The AttributeSearchHeaderViewManager is responsible for
 * managing the state of the attribute search header and switching
 * between the header view, the attribute edit view and the attribute list view.
 */
public class AttributeSearchHeaderViewManager {
	private static final int STATE_ATTRIBUTE_LIST = 2;
	/**
	 * These values are indexes into the three-slot _views array, so they must stay 0, 1 and 2.
	 */
	private static final int STATE_DEFAULT = 0;
	private static final int STATE_EDIT_ATTRIBUTE = 1;
	private static boolean LOG_DEBUG = App.LOG_DEBUG;
	private Animation _fadeInAnimation;
	private Animation _fadeOutAnimation;
	/**
	 * Only meaningful while in STATE_DEFAULT; isCompact and isExpanded both return false in the
	 * other states.
	 */
	private boolean _isCompact;
	private AttributeSearchHeaderViewStateChangedListener _listener;
	private Animation _pushDownInAnimation;
	private Animation _pushLeftInAnimation;
	private Animation _pushLeftOutAnimation;
	private Animation _pushRightInAnimation;
	private Animation _pushRightOutAnimation;
	private Animation _pushUpOutAnimation;
	// Current state
	private int _state = -1;

	private Context _context;

	// Views, indexed by state
	private View[] _views;

	public AttributeSearchHeaderViewManager(Context context,
			AttributeHeaderView headerView, View editView, View listView) {
		_context = context;
		createAnimations(context);

		_views = new View[3];
		_views[STATE_DEFAULT] = headerView;
		_views[STATE_EDIT_ATTRIBUTE] = editView;
		_views[STATE_ATTRIBUTE_LIST] = listView;

		// The previous state is -1 here, so the header only fades in and nothing is hidden;
		// _listener is still null, so no callback fires.
		compact();
	}

	public void compact() {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "AttributeSearchHeaderViewManager.compact()");
		}
		_isCompact = true;
		(((AttributeHeaderView) _views[STATE_DEFAULT])).setCompact(true);
		// If already in STATE_DEFAULT, only the header's compact flag changes; setState sees no
		// change, so there is no animation and no listener call.
		setState(STATE_DEFAULT);
	}

	public void expand() {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "AttributeSearchHeaderViewManager.expand()");
		}
		_isCompact = false;
		(((AttributeHeaderView) _views[STATE_DEFAULT])).setCompact(false);
		setState(STATE_DEFAULT);
	}

	public boolean isCompact() {
		return _state == STATE_DEFAULT && _isCompact;
	}

	public boolean isEditing() {
		return _state == STATE_EDIT_ATTRIBUTE;
	}

	public boolean isList() {
		return _state == STATE_ATTRIBUTE_LIST;
	}

	public boolean isExpanded() {
		return _state == STATE_DEFAULT && !_isCompact;
	}

	public void setListener(
			AttributeSearchHeaderViewStateChangedListener listener) {
		_listener = listener;
	}

	public void showAttributeList() {
		if (LOG_DEBUG) {
			Log.d("IFXShop",
					"AttributeSearchHeaderViewManager.showAttributeList()");
		}
		setState(STATE_ATTRIBUTE_LIST);
	}

	public void showEditAttributeView(View editorView, String title) {
		// The edit view passed to the constructor must be a ViewGroup, or this cast fails.
		ViewGroup editViewContainer = (ViewGroup) _views[STATE_EDIT_ATTRIBUTE];
		editViewContainer.removeAllViews();
		editViewContainer.addView(editorView);
		// The title is kept as the container's tag so the state listener can read it back when it
		// updates the title.
		editViewContainer.setTag(title);
		// When already editing, this is not a state change, so the new editor replaces the old one
		// with no animation and no listener call.
		setState(STATE_EDIT_ATTRIBUTE);
	}

	private void createAnimations(Context context) {
		_fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fade_in);
		_fadeOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fade_out);
		_pushLeftOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.push_left_out);
		_pushLeftInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.push_left_in);
		_pushRightOutAnimation = AnimationUtils.loadAnimation(
				context, R.anim.push_right_out);
		_pushRightInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.push_right_in);
		_pushDownInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.push_down_in);
		_pushUpOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.push_up_out);
	}

	private void hideView(final View view, Animation animation,
			boolean removeFromContainer) {
		if (animation != null) {
			view.startAnimation(animation);
		}

		// Despite the name, the view is not removed; it is set to GONE only after the navigation
		// animation duration, so the out animation can play first.
		if (removeFromContainer) {
			// Hide the view only after the navigation animation duration has passed
			int delay = _context.getResources()
					.getInteger(R.integer.navigationAnimationDuration);
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(View.GONE);
				}
			}, delay);
		} else {
			// Without delay the view is hidden right after its animation starts.
			view.setVisibility(View.GONE);
		}
	}

	private void setState(int nextState) {
		boolean stateChanged = _state != nextState;
		int previousState = _state;
		// _state is updated before the listener runs, so the listener's queries such as isEditing
		// see the new state.
		_state = nextState;

		if (stateChanged) {
			App.getInstance().getTracker().commitPendingEvent();
			@SuppressWarnings("UnusedAssignment") Animation inAnimation = null;
			@SuppressWarnings("UnusedAssignment") Animation outAnimation = null;
			boolean removeFromContainer = false;

			View nextView = _views[nextState];
			// previousState is -1 only on the very first call, from the constructor, so there is
			// no view to hide.
			View previousView = previousState != -1 ? _views[previousState]
					: null;
			// List to edit pushes left and edit back to list pushes right. Any other move into the
			// list pushes down, and a move out of the list pushes up. Everything else, such as
			// default to edit, fades.
			if (previousState == STATE_ATTRIBUTE_LIST
					&& _state == STATE_EDIT_ATTRIBUTE) {
				inAnimation = _pushLeftInAnimation;
				outAnimation = _pushLeftOutAnimation;
			} else if (previousState == STATE_EDIT_ATTRIBUTE
					&& _state == STATE_ATTRIBUTE_LIST) {
				inAnimation = _pushRightInAnimation;
				outAnimation = _pushRightOutAnimation;
				removeFromContainer = true;
			} else if (_state == STATE_ATTRIBUTE_LIST) {
				inAnimation = _pushDownInAnimation;
				removeFromContainer = true;
				outAnimation = null;
			} else if (previousState == STATE_ATTRIBUTE_LIST) {
				inAnimation = null;
				outAnimation = _pushUpOutAnimation;
			} else {
				inAnimation = _fadeInAnimation;
				outAnimation = _fadeOutAnimation;
			}

			if (nextView != null) {
				showView(nextView, inAnimation);
			}
			if (previousView != null) {
				hideView(previousView, outAnimation, removeFromContainer);
			}

			if (_listener != null) {
				// The listener receives the new state, not the previous one.
				_listener.onHeaderViewStateChanged(_state);
			}
		}
	}

	private void showView(View nextView, Animation inAnimation) {
		if (inAnimation != null) {
			nextView.startAnimation(inAnimation);
		}
		// The view becomes visible in the same call that starts the animation, so the animation
		// plays on a shown view.
		nextView.setVisibility(View.VISIBLE);
	}
}
