package com.pelmeria.android.ifxcore.serialization;

/**
 * Implemented by resources that prepare themselves for writing or finish setting up after
 * reading.
 */
public interface SerializationListener {

    /** Called before the fields are written. */
    void onPreSerialize();

    /** Called after all fields have been read. */
    void onPostDeserialize();
}
