package com.pelmeria.android.util;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

public final class IdUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    private IdUtil() {
    }

    /**
     * @return 16 random bytes, an id no other object has.
     */
    public static byte[] generateRandomId() {
        byte[] id = new byte[16];
        RANDOM.nextBytes(id);
        return id;
    }

    /**
     * @return the 32 hex digits of the UUID, without dashes.
     */
    public static String uuidToHexString(UUID uuid) {
        byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }
}
