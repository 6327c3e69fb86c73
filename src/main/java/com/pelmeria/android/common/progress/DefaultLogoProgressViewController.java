/*
 * Builds a screen from a spacer, a logo, a second spacer and a section holding a status label and
 * a progress widget, then passes progress calls on to that widget. Every part comes from the
 * injected component factory with a locale-applied activity context, except the progress widget,
 * which uses the inflater's context. onCreateView has to run before the progress methods or
 * updateLogo, because those use the fields it sets. updateLogo runs at creation and after each
 * configuration change, picking the logo image and resizing the spacer above it for the current
 * orientation.
 */
package com.pelmeria.android.common.progress;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.android.service.sync.SyncViewStyle;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.progress.ProgressUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path="commerce", productId=LogoProgressViewController.class)
public class DefaultLogoProgressViewController extends ViewControllerBase implements LogoProgressViewController {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    @Inject
    private ComponentFactory _factory;
    @Inject
    private Context _context;

    private LinearLayoutUI _container;
    private ViewUI _fixedSpacer;
    private ImageUI _logo;
    private TextUI _statusText;
    private ProgressUI _progressUI;

    @Override
    public View onCreateView(LayoutInflater inflater) {

        if (LOG_DEBUG) {
            Log.d("IFXShop", "DefaultLogoProgressViewController: " + getContext().getClass().getName());
        }

        // Created once and shared, since it supplies the container style here and the label and
        // progress styles in createProgressSection.
        final SyncViewStyle viewStyle = create(SyncViewStyle.class);

        // The container must exist first because each later step adds to it, and the call order
        // sets the child order: spacer, logo, spacer, progress section.
        createContainer(viewStyle);
        createFixedSpacer();
        createLogo();
        createVariableSpacer();
        createProgressSection(viewStyle, inflater);

        // Must follow createFixedSpacer and createLogo, because updateLogo writes to both _logo
        // and _fixedSpacer.
        updateLogo();

        return _container.getRoot();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);

        // Runs again after a rotation, so the spacer height and the logo follow the new
        // orientation.
        updateLogo();
    }

    @Override
    public boolean isIndeterminate() {
        // _progressUI is only assigned in onCreateView, so this and the two setters below need the
        // view to exist already.
        return _progressUI.isIndeterminate();
    }

    @Override
    public void setIndeterminate(boolean isIndeterminate) {
        _progressUI.setIndeterminate(isIndeterminate);
    }

    @Override
    public void setProgress(int i) {
        _progressUI.setProgress(i);
    }

    @Override
    public void updateLogo() {

        final Context context = getContext();
        final SyncLogoStrategy logoStrategy = create(SyncLogoStrategy.class);

        _logo.setImageResourceId(logoStrategy.getLogo(context));

        // A new default style is built on every call, so leaving the offset orientation puts the
        // spacer back to weight 1 and height 0 instead of keeping an old fixed height.
        final ViewStyle logoStyle = createDynamicSpacerStyle();

        // In the strategy's offset orientation the spacer gets a fixed height instead of a weight.
        if (context.getResources().getConfiguration().orientation == logoStrategy.getOrientationDuringOffset()) {
            // With weight 0 this spacer keeps exactly the strategy's offset height and stops
            // sharing leftover space with the variable spacer.
            logoStyle.setHeight(logoStrategy.getLogoOffset());
            logoStyle.setWeight(0);
        }

        _fixedSpacer.applyStyle(logoStyle);
    }

    @Override
    public void setLogoVisibility(int position) {
        // The argument is passed straight through as the logo's visibility value.
        _logo.setVisibility(position);
    }

    private void createContainer(SyncViewStyle viewStyle) {
        _container = create(LinearLayoutUI.class);
        _container.applyStyle(viewStyle.getContainerStyle());
    }

    /**
     * Spacer above the logo; its height is adjusted in updateLogo().
     */
    private void createFixedSpacer() {
        _fixedSpacer = create(ViewUI.class);
        _fixedSpacer.applyStyle(createDynamicSpacerStyle());
        _container.addElement(_fixedSpacer);
    }

    /**
     * Sizes the logo to 80% of the portrait screen width, or of the floating window width on tablets.
     */
    private void createLogo() {

        _logo = create(ImageUI.class);

        ImageStyle logoStyle = create(ImageStyle.class);

        // On tablets the floating window width is converted from pixels to dp. For example, a 400
        // dp width gives a logo 320 wide.
        final float screenWidth = App.getInstance().isTablet() ?
                StyleUtil.pixelToDp(_context.getResources().getDimensionPixelSize(R.dimen.floatingWindowWidth)):
                StyleUtil.getScreenWidthInPortrait();

        logoStyle.setWidth(screenWidth * 0.80f);
        logoStyle.setPaddingTop(30);
        logoStyle.setPaddingBottom(30);

        _logo.applyStyle(logoStyle);

        _container.addElement(_logo);
    }

    /**
     * By default this spacer shares the remaining height with the fixed spacer above the logo.
     */
    private void createVariableSpacer() {
        ViewUI spacer = create(ViewUI.class);
        spacer.applyStyle(createDynamicSpacerStyle());
        _container.addElement(spacer);
    }

    private void createProgressSection(SyncViewStyle viewStyle, LayoutInflater inflater) {

        _statusText = create(TextUI.class);
        _statusText.setText(R.string.sync);
        _statusText.applyStyle(viewStyle.getLabelStyle());

        // This one is built with the inflater's context rather than through create(), so it does
        // not get the locale-applied activity context.
        _progressUI = _factory.create(ProgressUI.class, inflater.getContext());
        _progressUI.applyStyle(viewStyle.getProgressStyle());
        // Starts indeterminate until a caller switches it with setIndeterminate(false) and reports
        // values through setProgress.
        _progressUI.setIndeterminate(true);

        LinearLayoutUI info = create(LinearLayoutUI.class);
        info.addElement(_statusText);
        info.addElement(_progressUI);

        _container.addElement(info);

        final LinearLayoutStyle progressStyle = create(LinearLayoutStyle.class);

        progressStyle.setOrientation(LinearLayout.VERTICAL);
        progressStyle.setPaddingBottom(30);
        progressStyle.setLayoutGravity(Gravity.CENTER_HORIZONTAL);
        // Content sits centred horizontally at the bottom of the section, with 30 of bottom
        // padding below it.
        progressStyle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        info.applyStyle(progressStyle);
    }

    private ViewStyle createDynamicSpacerStyle() {
        final ViewStyle spacerStyle = create(ViewStyle.class);
        spacerStyle.setWidth(-1.0F);
        // Height 0 with weight 1 lets the spacer's size come from its weight, so spacers with this
        // style split the leftover height equally.
        spacerStyle.setHeight(0);
        spacerStyle.setWeight(1);
        spacerStyle.setBackgroundColor(Color.TRANSPARENT);
        return spacerStyle;
    }

    /**
     * The locale is applied on every call, so each component gets the activity context in its
     * current locale.
     */
    private <T> T create(Class<T> serviceId) {
        return _factory.create(serviceId, Localization.applyLocale(getActivity()));
    }
}
