package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;

/**
 * Reads one value of a remote call's result.
 */
interface Deserializer<T> {

    T deserialize(ResourceReader reader) throws IOException;
}
