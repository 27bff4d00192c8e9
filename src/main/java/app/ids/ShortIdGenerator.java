package app.ids;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class ShortIdGenerator {
    public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);
    public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    @NonNull
    public String generate() {
        UUID uuid = UUID.randomUUID();
        // 17 bytes: the 16 UUID bytes plus one slot for a copy of the first byte.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        // copy the first byte to the end
        byte[] b = buffer.array();
        b[16] = b[0];
        // keep the low nibble of the first byte and set its high bits to 0111
        b[0] = (byte) ((b[0] & LOW_NIBBLE_MASK) | VERSION_BITS);
        // 17 bytes give at least 23 Base64 characters; keeping 22 holds 132 bits, so only the high
        // half of the copied byte survives.
        return new String(Base64.encode(b, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
