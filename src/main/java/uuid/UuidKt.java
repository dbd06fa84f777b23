package uuid;

import ki.t_2;

public class UuidKt {
    /**
     * Each method here checks its argument with t_2.f, naming the parameter, and then delegates to
     * UuidCodec.
     */
    public static final void writeLongBytes(long bits, byte[] dst, int offset, int startIndex, int endIndex) {
        t_2.f(dst, "dst");
        UuidCodec.writeLong(bits, dst, offset, startIndex, endIndex);
    }

    public static final Uuid parseHex(String hexString) {
        t_2.f(hexString, "hexString");
        return UuidCodec.parseHex(hexString);
    }

    public static final Uuid parseHexDash(String hexDashString) {
        t_2.f(hexDashString, "hexDashString");
        return UuidCodec.parseHexDash(hexDashString);
    }
}
