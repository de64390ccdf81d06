/*
 * Stand-in for Baidu's online speech synthesis, which can't be reached here: it hands the text on
 * to FreeTTS (voice kevin16) and gives what BaiduTtsEngine writes to its .pcm file.
 */
package tts.cloud;

import com.sun.speech.freetts.Voice;
import com.sun.speech.freetts.audio.NullAudioPlayer;
import com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;

/**
 * Synthesises text into 16 kHz mono 16-bit little-endian PCM.
 */
public final class OnlineSpeechSynthesizer {
    private static Voice voice;

    private OnlineSpeechSynthesizer() {
    }

    public static synchronized byte[] synthesize(String text) throws IOException {
        if (voice == null) {
            voice = new KevinVoiceDirectory().getVoices()[0];
            voice.allocate();
        }
        PcmCollector collector = new PcmCollector();
        voice.setAudioPlayer(collector);
        if (!voice.speak(text)) {
            throw new IOException("synthesis failed: " + text);
        }
        byte[] pcm = collector.pcm.toByteArray();
        AudioFormat format = collector.getAudioFormat();
        if (format == null || format.isBigEndian()) {
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                byte high = pcm[i];
                pcm[i] = pcm[i + 1];
                pcm[i + 1] = high;
            }
        }
        return pcm;
    }

    private static final class PcmCollector extends NullAudioPlayer {
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

        @Override
        public boolean write(byte[] audioData) {
            return write(audioData, 0, audioData.length);
        }

        @Override
        public boolean write(byte[] audioData, int offset, int size) {
            pcm.write(audioData, offset, size);
            return true;
        }
    }
}
