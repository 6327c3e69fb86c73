package com.pelmeria.android.ifxcore.jni;

/**
 * The locale the core requests localized data for.
 */
public interface LocaleInfo {

    void setCountryCode(String countryCode);

    void setLanguageCode(String languageCode);
}
