package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.Device;

@Proxy
public class JNIDevice extends JNIObject implements Device {

    /**
     * Wraps an existing native device peer, retained here and released when this proxy is closed
     * or collected. New devices are created through withValues, which takes all identifying fields
     * in one call.
     */
    protected JNIDevice(long peer) {
        super(peer);
    }

    /**
     * Creates an instance of a Device that should be used to identify the Device running the IFXCore.
     * @param applicationVersion The application that is running this core.
     * @param deviceDescription A description of this Device.
     * @param pushKey If the solution requires to send push notifications to this device this key needs to be set.
     * @param locale A locale that indicates the language of the app.
     * @param countryCode A short code of the country where this device is located.
     * @param name The name of the device.
     * @param deviceType The type of the device.
     * @return The initialized Device.
     */
    public static native JNIDevice withValues (String applicationVersion, String deviceDescription, String pushKey, String locale, String countryCode, String name, int deviceType);

}
