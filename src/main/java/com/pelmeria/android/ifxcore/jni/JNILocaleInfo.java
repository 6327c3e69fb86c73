/*
 * Proxy for a native locale object obtained through getShared; setCountryCode and setLanguageCode
 * forward their codes to that peer.
 */
package com.pelmeria.android.ifxcore.jni;

@Proxy
public class JNILocaleInfo extends JNIObject implements LocaleInfo {

    protected JNILocaleInfo(long peer) {
        super(peer);
    }

    public static native JNILocaleInfo getShared();

    @Override
    public native void setCountryCode(String countryCode);

    @Override
    public native void setLanguageCode(String languageCode);

}
