/*
 * Builds the container, label and progress styles for the sync screen when the component factory
 * assembles it, and colours them from the app-start theme and the sync theme configuration. The
 * factory creates each style, then hands it to a protected style method that a subclass may
 * override. Those methods read theme fields that assemble fills beforehand, so they can only run
 * during or after assembly. Afterwards the getters return those same style instances.
 */
package com.pelmeria.android.service.sync;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.sync.SyncThemeConfiguration;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.progress.ProgressStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(productId = SyncViewStyle.class, path = "commerce")
@ProductId
public class SyncViewStyle implements ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private ProgressStyle _progressStyle;
    private TextStyle _labelStyle;
    private AppStartTheme _appStartTheme;
    private SyncThemeConfiguration _syncThemeConfiguration;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The theme is created first because styleContainer and styleLabel both read its colours.
        _appStartTheme = factory.create(AppStartTheme.class);
        _containerStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);
        _labelStyle = factory.create(SecondaryTextStyle.class);
        styleLabel(_labelStyle);
        // Created only now, just before styleProgress reads its progress bar colours;
        // styleContainer and styleLabel run before this point and would see this field as null.
        _syncThemeConfiguration = factory.create(SyncThemeConfiguration.class);
        _progressStyle = factory.create(ProgressStyle.class);
        styleProgress(_progressStyle);
    }

    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    public TextStyle getLabelStyle() {
        return _labelStyle;
    }

    public ProgressStyle getProgressStyle() {
        return _progressStyle;
    }

    protected void styleContainer(LinearLayoutStyle style) {
        style.setWidth(-1.0F);
        style.setHeight(-1.0F);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setGravity(Gravity.CENTER_HORIZONTAL);
        style.setBackgroundColor(_appStartTheme.getAppStartBackgroundColor());
    }

    protected void styleLabel(TextStyle style) {
        style.setTextSize(AppTheme.getLargeFontSize());
        style.setTextColor(_appStartTheme.getAppStartForegroundColor());
    }

    protected void styleProgress(ProgressStyle style) {
        ProgressStyle progressBarAppearance = style;
        // The colours are read as plain fields of the configuration, so _syncThemeConfiguration
        // must already be non-null when this runs.
        progressBarAppearance.setIndicatorColor(_syncThemeConfiguration.progressBarForegroundColor);
        progressBarAppearance.setTrackColor(_syncThemeConfiguration.progressBarBackgroundColor);
        progressBarAppearance.setPaddingTop(AppTheme.getDefaultSpacing());
        progressBarAppearance.setWidth(-1.0F);
    }
}
