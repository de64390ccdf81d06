package client;

import android.content.Context;

import com.realsil.sdk.audioconnect.tts.TtsModelClient;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The application's TTS client: initialize creates the one TtsModelClient (closing one made
 * before), getModelClient and TtsModelClient.getInstance return it.
 */
public interface TtsClientCore {
    AtomicReference<TtsModelClient> MODEL_CLIENT = new AtomicReference<>();

    static void initialize(Context context) {
        TtsModelClient previous = MODEL_CLIENT.getAndSet(new TtsModelClient(context.getApplicationContext()));
        if (previous != null) {
            previous.close();
        }
    }

    static TtsModelClient getModelClient() {
        return MODEL_CLIENT.get();
    }
}
