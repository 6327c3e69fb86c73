/*
 * Exposes two progress bar colors, each read once through ConfigurationUtil.colorAt from a
 * configuration path with a fallback value, and the product annotation marks the class as a
 * singleton.
 */
package com.pelmeria.android.style.sync;

import com.pelmeria.android.configuration.ConfigurationUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(path = "commerce", productId = SyncThemeConfiguration.class, isSingleton = true)
@ProductId
public class SyncThemeConfiguration {

    public final int progressBarBackgroundColor = ConfigurationUtil.colorAt("/SyncTheme/ProgressBar/BackgroundColor", 0xffeaeaea);
    public final int progressBarForegroundColor = ConfigurationUtil.colorAt("/SyncTheme/ProgressBar/ForegroundColor", 0xff2470ad);
}
