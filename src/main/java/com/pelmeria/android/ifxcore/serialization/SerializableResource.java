package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;

/**
 * A resource that writes and reads its own layout instead of being described by
 * SerializableField annotations.
 */
public interface SerializableResource {

    void serialize(ResourceWriter writer) throws IOException;

    void deserialize(ResourceReader reader) throws IOException;
}
