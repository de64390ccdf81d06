package audio.aac;

import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Under Robolectric, MediaCodec runs the codecs that the host registers, and the host has no AAC
 * encoder: this registers one for AacEncoder's "audio/mp4a-latm" that hands each 2048-byte PCM
 * buffer on as its frame. For the tests and the start.
 */
public final class AacCodecHost {
    private AacCodecHost() {
    }

    public static void register() {
        ShadowMediaCodec.addEncoder("audio/mp4a-latm",
                new ShadowMediaCodec.CodecConfig(2048, 2048, (input, output) -> output.put(input)));
    }
}
