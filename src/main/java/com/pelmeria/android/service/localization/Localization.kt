/*
 * Picks the app Locale from a strategy, a stored language and resource flags, then pushes it into
 * the JVM default and the app resources. preApplicationCreatedInit only computes the locale and
 * needs no App instance. init and setLanguage recompute it through updateLocale, which calls
 * App.getInstance(). applyLocale wraps a given context with the current locale.
 */
package com.pelmeria.android.service.localization

import android.content.Context
import android.content.res.Configuration
import com.pelmeria.android.App
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.defaults.IFXDefaults
import java.util.Locale
import java.util.MissingResourceException

object Localization {

    @JvmStatic
    var locale: Locale = Locale.getDefault()
        private set

    private var strategy = LocalizationStrategy.Device
    private var language: String? = null
    private var forceDefaultLanguage: Boolean = false
    private var defaultLanguage = "en"

    /**
     * This keeps whatever strategy is set, which is Device until init runs, so a stored shop
     * language only takes effect after init with Shop.
     */
    @JvmStatic fun preApplicationCreatedInit(context: Context) {
        forceDefaultLanguage = context.resources.getBoolean(R.bool.forceDefaultLanguage)
        defaultLanguage = context.getString(R.string.defaultLanguage)
        language = loadLanguage(context)
        locale = createLocale()
    }

    @JvmStatic fun init(context: Context, strategy: LocalizationStrategy) {
        Localization.strategy = strategy
        forceDefaultLanguage = context.resources.getBoolean(R.bool.forceDefaultLanguage)
        defaultLanguage = context.getString(R.string.defaultLanguage)
        language = loadLanguage(context)

        updateLocale()
    }

    @JvmStatic fun applyLocale(context: Context) = updateResources(context, locale)

    /**
     * An unchanged language returns early, with no storage write and no resource update.
     */
    @JvmStatic fun setLanguage(language: String) {
        if (Localization.language == language)
            return

        Localization.language = language
        storeLanguage(language)

        updateLocale()
    }

    private fun updateLocale() {
        locale = createLocale()

        val appContext = App.getInstance().getApplicationContext()
        val config = updateResources(appContext, locale).resources.configuration
        // This updates the app resources in place, so later lookups through the application
        // context use the new locale.
        @Suppress("DEPRECATION")
        appContext.resources.updateConfiguration(config, appContext.resources.displayMetrics)
    }

    private fun createLocale() =
        if (strategy == LocalizationStrategy.Shop && language != null)
            createShopLocale(language!!)
        else
            createDeviceLocale()

    private fun updateResources(context: Context, locale: Locale): Context {
        // This sets the JVM default from the field, not the parameter. Both callers pass that same
        // field.
        Locale.setDefault(this.locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)

        return context.createConfigurationContext(config)
    }

    private fun createShopLocale(language: String): Locale {
        // The device country is kept. For example, "de" on a US device gives de_US, and an invalid
        // language falls back to the full default.
        var locale = Locale(language, Locale.getDefault().country)
        if (!locale.valid())
            locale = Locale.getDefault()

        return locale
    }

    private fun createDeviceLocale(): Locale {
        // The configured default language is used only when forceDefaultLanguage is set. Otherwise
        // the device locale applies.
        var locale = if (forceDefaultLanguage)
            Locale(defaultLanguage, Locale.getDefault().country)
        else
            null

        if (locale == null || !locale.valid())
            locale = Locale.getDefault()

        return locale
    }

    /**
     * getISO3Language throws MissingResourceException for a language with no three-letter code,
     * and that marks the locale invalid.
     */
    private fun Locale.valid() = try {
        getISO3Language()
        true
    } catch (e: MissingResourceException) {
        false
    }

    private fun loadLanguage(context: Context) = IFXDefaults.ifx(context).getString(LANGUAGE_KEY)

    /**
     * This writes through the application context, not the context that init received.
     */
    private fun storeLanguage(language: String) {
        val appContext = App.getInstance().applicationContext
        IFXDefaults.ifx(appContext).putString(LANGUAGE_KEY, language)
    }

}

private const val LANGUAGE_KEY = "Localization.language"
