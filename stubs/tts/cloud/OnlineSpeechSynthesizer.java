/*
 * Stand-in for Baidu's online speech synthesis, which can't be reached here: it hands the text on
 * to FreeTTS (voice kevin16), or text with Chinese characters, which FreeTTS can't voice, to
 * Debian's espeak-ng (voice cmn), and gives what BaiduTtsEngine writes to its .pcm file.
 */
package tts.cloud;

import com.sun.speech.freetts.Voice;
import com.sun.speech.freetts.audio.NullAudioPlayer;
import com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Synthesises text into 16 kHz mono 16-bit little-endian PCM.
 */
public final class OnlineSpeechSynthesizer {
    private static Voice voice;

    private OnlineSpeechSynthesizer() {
    }

    public static synchronized byte[] synthesize(String text) throws IOException {
        if (text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
            return speakMandarin(text);
        }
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

    /**
     * espeak-ng's WAV (22,050 Hz mono 16-bit) as 16 kHz little-endian PCM, resampled linearly.
     */
    private static byte[] speakMandarin(String text) throws IOException {
        Process process = new ProcessBuilder("espeak-ng", "-v", "cmn", "--stdout", text)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] wav;
        float rate;
        try (AudioInputStream input = AudioSystem.getAudioInputStream(new BufferedInputStream(process.getInputStream()))) {
            rate = input.getFormat().getSampleRate();
            wav = AudioSystem.getAudioInputStream(new AudioFormat(rate, 16, 1, true, false), input).readAllBytes();
        } catch (UnsupportedAudioFileException | IllegalArgumentException e) {
            throw new IOException("espeak-ng: " + e);
        }
        int samples = wav.length / 2;
        int count = (int) (samples * 16000L / rate);
        byte[] pcm = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            double position = i * rate / 16000;
            int index = (int) position;
            int next = Math.min(index + 1, samples - 1);
            double sample = sample(wav, index) + (sample(wav, next) - sample(wav, index)) * (position - index);
            int value = (int) Math.round(sample);
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    private static int sample(byte[] pcm, int index) {
        return (short) ((pcm[2 * index] & 0xFF) | (pcm[2 * index + 1] << 8));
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
