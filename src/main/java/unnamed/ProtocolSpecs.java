package unnamed;

/**
 * Frame sizes of the dock protocol for a negotiated ATT MTU: one write carries MTU - 3 bytes, and
 * a frame's payload is that less its 5-byte header.
 */
public final class ProtocolSpecs {
    private static final int ATT_OVERHEAD = 3;
    private static final int FRAME_HEADER = 5;

    private final int mtu;

    private ProtocolSpecs(int mtu) {
        this.mtu = Math.max(mtu, 23);
    }

    public static ProtocolSpecs forMtu(int mtu) {
        return new ProtocolSpecs(mtu);
    }

    public int maxWriteLength() {
        return mtu - ATT_OVERHEAD;
    }

    public int maxFramePayload() {
        return maxWriteLength() - FRAME_HEADER;
    }
}
