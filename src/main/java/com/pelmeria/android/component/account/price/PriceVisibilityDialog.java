/*
 * Shows a dialog with two switches for gross and net price display, reusing one inflated view for
 * every showing. show loads the current settings value into the switches and registers as role
 * observer on the account, so onRoleUpdated hides a switch whose read permission the role lacks.
 * On OK the switch states are mapped to a PriceVisibilityValue, which is stored and tracked only
 * if it differs from the value read at opening. Every close path calls done, which unregisters the
 * observer and clears _isShowing.
 */
package com.pelmeria.android.component.account.price;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelmeria.android.App;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class PriceVisibilityDialog implements RoleObserver {

  private static final boolean LOG_DEBUG = App.LOG_DEBUG;
  private final SwitchMaterial _switchGrossPrice;
  private final SwitchMaterial _switchNetPrice;
  private final View _view;
  private final EventHandler _eventHandler;
  private final Context _context;
  /**
   * Guards show against stacking a second dialog; set just before showing and reset only in done.
   */
  private boolean _isShowing;

  public PriceVisibilityDialog(Context context, EventHandler eventHandler) {
    _context = context;
    _view =
        LayoutInflater.from(context).inflate(R.layout.price_visibility_dialog, null);
    _eventHandler = eventHandler;
    _switchGrossPrice = setupSwitchMaterial(R.id.switch_gross_price);
    _switchNetPrice = setupSwitchMaterial(R.id.switch_net_price);
  }

  @Override
  public void onRoleUpdated(Role role) {
    // A switch hidden here keeps its checked state, and that state is still read when OK is
    // pressed.
    boolean hasGrossPermission = role.hasPermission(Permission.READ_GROSS_PRICE);
    _switchGrossPrice.setVisibility(hasGrossPermission ? View.VISIBLE : View.GONE);

    boolean hasNetPermission = role.hasPermission(Permission.READ_NET_PRICE);
    _switchNetPrice.setVisibility(hasNetPermission ? View.VISIBLE : View.GONE);
  }

  public void show() {
    if (_isShowing) {
      return;
    }
    PriceVisibility priceVisibility = App.getInstance().getUser_2().getPriceVisibility();

    final AlertDialog.Builder builder = new AlertDialog.Builder(_context);
    builder.setTitle(R.string.price_visibility);

    // A view can only have one parent, so the reused view is detached from the previous dialog
    // before being set again.
    if (_view.getParent() instanceof ViewGroup) {
      ((ViewGroup) _view.getParent()).removeView(_view);
    }
    builder.setView(_view);

    // Captured once so the OK handler compares against the setting as it was when the dialog
    // opened.
    final PriceVisibilityValue settingsVisibility = priceVisibility.getSettingsVisibility();
    _switchGrossPrice.setChecked(settingsVisibility.getGrossPricesVisible());
    _switchNetPrice.setChecked(settingsVisibility.getNetPricesVisible());

    final Account account = App.getInstance().getAccount();
    account.addRoleObserver(this, /* updateImmediately */ true);

    builder.setPositiveButton(
        _context.getString(R.string.ok),
        (dialog, which) -> {
          done(account);
          final PriceVisibilityValue priceVisibilityValue =
              getPriceVisibility(_switchGrossPrice.isChecked(), _switchNetPrice.isChecked());
          // Unchanged choices neither track nor write, so pressing OK without edits has no effect
          // beyond closing.
          if (!settingsVisibility.equals(priceVisibilityValue)) {
            TrackActionEvent trackEvent =
                new TrackActionEvent(
                    TrackCategory.PriceVisibility,
                    TrackContext.Account,
                    TrackAction.TogglePriceVisibility);
            _eventHandler.handleEvent(trackEvent);
            if (LOG_DEBUG) {
              Log.d("IFXShop", "setPriceVisibility:" + priceVisibilityValue);
            }
            priceVisibility.setSettingsVisibility(priceVisibilityValue);
          }
        });

    builder.setNegativeButton(
        _context.getString(R.string.cancel),
        (dialog, which) -> {
          done(account);
        });

    // Covers closing by touch outside or Back, which bypass both buttons; after a button press
    // done can therefore run a second time here.
    builder.setOnDismissListener(
        l -> {
          done(account);
        });

    AlertDialog alert = builder.create();
    alert.setCanceledOnTouchOutside(true);
    _isShowing = true;
    alert.show();
  }

  private SwitchMaterial setupSwitchMaterial(int id) {
    SwitchMaterial switchMaterial = _view.findViewById(id);
    switchMaterial.setTrackTintList(null);
    switchMaterial.setUseMaterialThemeColors(true);

    return switchMaterial;
  }

  private void done(Account account) {
    account.removeRoleObserver(this);
    _isShowing = false;
  }

  /**
   * Maps the two switch states onto the four values; for example gross on and net off gives
   * GrossPrices, and both off gives NoPrices.
   */
  private PriceVisibilityValue getPriceVisibility(boolean grossVisible, boolean netVisible) {
    if (grossVisible && netVisible) {
      return PriceVisibilityValue.GrossAndNetPrices;
    }
    if (grossVisible) {
      return PriceVisibilityValue.GrossPrices;
    }
    if (netVisible) {
      return PriceVisibilityValue.NetPrices;
    }
    return PriceVisibilityValue.NoPrices;
  }
}
