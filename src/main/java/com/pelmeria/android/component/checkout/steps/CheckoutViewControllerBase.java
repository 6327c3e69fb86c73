/*
 * Base screen for checkout steps on a shared checkout layout with a next button, a cancel item in
 * the options menu and the navigation back icon. Button state lives in fields and is pushed to the
 * views by updateNextButton and updateBackButton or by invalidating the options menu, so setters
 * can run before the view exists and create applies them. Presses go to the listener for Next,
 * menu Cancel and Back, and Back acts as cancel while the back button is hidden. assemble must run
 * before create, because create uses the styles it builds.
 */
package com.pelmeria.android.component.checkout.steps;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.fab.CheckoutFABStyle;
import com.pelmeria.android.component.checkout.fab.SecondaryCheckoutFABStyle;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.fab.FloatingActionButtonStyle;
import com.pelmeria.android.util.DebouncingClickListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class CheckoutViewControllerBase extends ViewControllerBase implements CheckoutViewController, ComponentAssembly
{
    /**
     * Item ID that onOptionsItemSelected matches; it only has to differ from other items in the
     * same menu.
     */
    private static final int MENU_CANCEL = 12;

    @Inject
    private Context _context;

    private boolean _isNextButtonEnabled = true;
    private boolean _showBackButton = true;
    private boolean _showCancelButton = true;
    private boolean _showNextButton = true;
    private String _nextButtonTitle = "";
    private CheckoutViewControllerListener _listener;
    private ExtendedFloatingActionButton _nextButton;
    /**
     * Mode passed to setBackNavigationIconMode while the back button is shown; 0 is passed while
     * it is hidden.
     */
    private int _backButtonMode = 3;
    private FloatingActionButtonStyle _nextButtonStyle;
    private FloatingActionButtonStyle _secondaryFABStyle;

    public CheckoutViewControllerBase()
    {
        super(R.layout.view_controller_checkout);
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context)
    {
        // Default next title read from resources; either setNextButtonTitle replaces it.
        _nextButtonTitle = _context.getString(R.string.next);
        _nextButtonStyle = componentFactory.create(CheckoutFABStyle.class);
        _secondaryFABStyle = componentFactory.create(SecondaryCheckoutFABStyle.class);
        setContext(_context);
    }

    @Override
    public View create(App application, ActivityBase activity, Context context)
    {
        View view = super.create(application, activity, context);

        _nextButton = view.findViewById(R.id.next_button);
        // Clicks go through onNextPressed, so a subclass overriding that method changes what Next
        // does.
        _nextButton.setOnClickListener(new DebouncingClickListener()
        {
            @Override
            public void doClick(View v)
            {
                onNextPressed();
            }
        });

        _nextButton.setBackgroundTintList(_nextButtonStyle.getBackgroundColor());
        _nextButton.setTextColor(_nextButtonStyle.getPrimaryColor());

        final ColorStateList rippleColor = _nextButtonStyle.getRippleColor();

        // The ripple is applied only when the style supplies one; otherwise the button keeps its
        // own.
        if (rippleColor != null) {
            _nextButton.setRippleColor(rippleColor);
        }

        // Applies enabled state, title and visibility set before the view existed.
        updateNextButton();

        return view;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // The back icon mode is set on the navigation controller rather than on this view, so it
        // is applied again on creation and on each appearance.
        updateBackButton();
    }

    @Override
    public void onAppear()
    {
        super.onAppear();

        updateBackButton();
    }

    @Override
    public final void setListener(CheckoutViewControllerListener checkoutViewControllerListener)
    {
        _listener = checkoutViewControllerListener;
    }

    @Override
    public void setBackButtonModeWhenShown(int backButtonModeWhenShown)
    {
        // Only a changed mode triggers an update.
        if (_backButtonMode != backButtonModeWhenShown) {
            _backButtonMode = backButtonModeWhenShown;
            updateBackButton();
        }
    }

    @Override
    public final void showBackButton()
    {
        _showBackButton = true;
        updateBackButton();
    }

    @Override
    public final void hideBackButton()
    {
        _showBackButton = false;
        updateBackButton();
    }

    @Override
    public final void showCancelButton()
    {
        _showCancelButton = true;
        // The cancel item is added in onPrepareOptionsMenu, so the menu is invalidated to pick up
        // the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public final void hideCancelButton()
    {
        _showCancelButton = false;
        invalidateOptionsMenu();
    }

    @Override
    public final void showNextButton()
    {
        _showNextButton = true;
        updateNextButton();
    }

    @Override
    public final void hideNextButton()
    {
        _showNextButton = false;
        updateNextButton();
    }

    @Override
    public final void setNextButtonTitle(String title)
    {
        _nextButtonTitle = title;
        updateNextButton();
    }

    @Override
    public final void setNextButtonTitle(@StringRes int titleResource)
    {
        _nextButtonTitle = _context.getString(titleResource);
        updateNextButton();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (_showCancelButton) {
            // Added only while the flag is set; the action flags show it in the bar with its text
            // label.
            menu.add(0, MENU_CANCEL, 0, R.string.cancel).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case MENU_CANCEL:
                return onCancelPressed();

            default:
                return false;
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Without a listener the press is not consumed. With the back button hidden, Back is
        // treated as cancel and consumed; otherwise the listener is told and false is returned,
        // leaving the press unconsumed.
        if (_listener != null) {
            if (!_showBackButton) {
                _listener.onCancelPressed(this);
                return true;
            } else {
                trackAbortActionIfNecessary();

                _listener.onBackPressed(this);
            }
        }

        return false;
    }

    /**
     * Adds a mini FAB above the next button, aligned to the parent's end with 16dp margins and
     * styled with the secondary FAB style; constraintLayout must contain the next button for the
     * constraint to resolve.
     */
    protected void addSecondaryFAB(ConstraintLayout constraintLayout, @DrawableRes int drawableResource, View.OnClickListener onClickListener)
    {
        // add a new FAB programmatically
        FloatingActionButton fabButton = new FloatingActionButton(getContext());

        fabButton.setSize(FloatingActionButton.SIZE_MINI);
        fabButton.setImageResource(drawableResource);
        fabButton.setOnClickListener(onClickListener);

        constraintLayout.addView(fabButton);

        // bind it to the existing next button
        ConstraintLayout.LayoutParams fabLayoutParams = (ConstraintLayout.LayoutParams) fabButton.getLayoutParams();

        fabLayoutParams.bottomToTop = R.id.next_button;
        fabLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        // 16dp converted to pixels, used for both the end and the bottom margin.
        final int margin = StyleUtil.dpToPixel(16);

        fabLayoutParams.setMarginEnd(margin);
        fabLayoutParams.bottomMargin = margin;

        fabButton.setImageTintList(_secondaryFABStyle.getPrimaryColor());
        fabButton.setBackgroundTintList(_secondaryFABStyle.getBackgroundColor());

        final ColorStateList rippleColor = _secondaryFABStyle.getRippleColor();

        if (rippleColor != null) {
            fabButton.setRippleColor(rippleColor);
        }
    }

    /**
     * Returns whether a listener took the press; without one it is ignored.
     */
    protected boolean onNextPressed()
    {
        if (_listener != null) {
            _listener.onNextPressed(this);
            return true;
        }

        return false;
    }

    protected boolean onCancelPressed()
    {
        if (_listener != null) {
            _listener.onCancelPressed(this);
            return true;
        }

        return false;
    }

    protected final void setNextButtonEnabled(boolean enabled)
    {
        _isNextButtonEnabled = enabled;
        updateNextButton();
    }

    protected final void enableNextButton()
    {
        _isNextButtonEnabled = true;
        updateNextButton();
    }

    protected final void disableNextButton()
    {
        _isNextButtonEnabled = false;
        updateNextButton();
    }

    private void trackAbortActionIfNecessary()
    {
        // The abort event is tracked only when at most one view controller is on the navigation
        // stack, for example a size of 1 on the first screen; deeper screens just go back.
        if (getNavigationController().getViewControllers().size() <= 1) {
            TrackActionEvent abortEvent = new TrackActionEvent(TrackCategory.Checkout, TrackContext.Checkout, TrackAction.CheckoutAbort);
            getNavigationController().handleEvent(abortEvent);
        }
    }

    private void updateBackButton()
    {
        NavigationController navigationController = getNavigationController();
        // Null while this screen is not attached to a navigation controller; onCreate and onAppear
        // apply the state later.
        if (navigationController != null) {
            // For example, hidden passes 0 and shown passes _backButtonMode, 3 unless changed.
            navigationController.setBackNavigationIconMode(_showBackButton ? _backButtonMode : 0);
        }
    }

    private void updateNextButton()
    {
        // The button is null until create, so before that only the fields change.
        if (_nextButton != null) {
            _nextButton.setEnabled(_isNextButtonEnabled);
            _nextButton.setText(_nextButtonTitle);
            // GONE, not INVISIBLE, so the hidden button takes no layout space.
            _nextButton.setVisibility(_showNextButton ? View.VISIBLE : View.GONE);
        }
    }
}
