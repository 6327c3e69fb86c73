/*
 * Holds one immutable snapshot of application, hardware and OS details, built from
 * IFXDevice.INSTANCE.getDevice() the first time getInstance is called. The nested holder class
 * delays that lookup until first use. JVM class initialization runs the construction exactly once
 * even with concurrent callers, without explicit locking. Getters only return the captured fields,
 * and toJNIDevice repackages seven of them for the JNI layer.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.util.IFXDevice;

public class Device {
    private final String _applicationVersion;
    private final String _applicationVersionCode;
    private final String _manufacturer;
    private final String _model;
    private final String _osName;
    private final String _osVersion;
    private final int _osVersionNumber;
    private final String _platform;
    private final String _type;

    /**
     * Private so that the holder's instance is the only one ever created.
     */
    private Device(String applicationVersion, String applicationVersionCode, String manufacturer, String model, String osName, String osVersion, int osVersionNumber, String platform, String type) {
        _applicationVersion = applicationVersion;
        _applicationVersionCode = applicationVersionCode;
        _manufacturer = manufacturer;
        _model = model;
        _osName = osName;
        _osVersion = osVersion;
        _osVersionNumber = osVersionNumber;
        _platform = platform;
        _type = type;
    }

    public static Device getInstance() {
        return DeviceHolder.INSTANCE;
    }

    public String getApplicationVersion() {
        return _applicationVersion;
    }

    public String getApplicationVersionCode() {
        return _applicationVersionCode;
    }

    public String getManufacturer() {
        return _manufacturer;
    }

    public String getModel() {
        return _model;
    }

    public String getOsName() {
        return _osName;
    }

    public String getOsVersion() {
        return _osVersion;
    }

    public int getOsVersionNumber() {
        return _osVersionNumber;
    }

    public String getPlatform() {
        return _platform;
    }

    public String getType() {
        return _type;
    }

    /**
     * Passes platform, type, manufacturer, model, OS name, OS version and OS version number in
     * that order; the two application version fields are not included.
     */
    public JNIDevice toJNIDevice() {
        return JNIDevice.withValues(getPlatform(),
                getType(),
                getManufacturer(),
                getModel(),
                getOsName(),
                getOsVersion(),
                getOsVersionNumber());
    }

    private static class DeviceHolder {
        private static final Device INSTANCE;

        static {
            // Values are read once here. If this throws, class initialization fails and every
            // later getInstance call throws NoClassDefFoundError instead of retrying.
            IFXDevice.IFXDevice device = IFXDevice.INSTANCE.getDevice();

            INSTANCE = new Device(device.getApplicationVersion(),
                    device.getApplicationVersionCode(),
                    device.getManufacturer(),
                    device.getModel(),
                    device.getOsName(),
                    device.getOsVersion(),
                    device.getOsVersionNumber(),
                    device.getPlatform(),
                    device.getType());
        }
    }
}
