package packet;

/**
 * The TTS frame carried by command 11: type, index, data length (16-bit little-endian), data.
 */
public final class FrameBuilder {
    private FrameBuilder() {
    }

    public static byte[] build(int type, int index, int length, byte[] data) {
        byte[] frame = new byte[4 + length];
        frame[0] = (byte) type;
        frame[1] = (byte) index;
        frame[2] = (byte) (length & 0xFF);
        frame[3] = (byte) ((length >> 8) & 0xFF);
        if (length > 0) {
            System.arraycopy(data, 0, frame, 4, length);
        }
        return frame;
    }
}
