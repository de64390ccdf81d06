package com.realsil.bbpro.tts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.realsil.sdk.audioconnect.tts.TtsModelClientTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import audio.aac.AacCodecHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app in its host here, Robolectric. TtsApplication is created as Android
 * creates it, then the activity named by -Dactivity (MainActivity from its launcher intent by default), with
 * -Daction and -Dextras=key=value,... (true/false as booleans, whole numbers as ints); the app's log goes to stdout (-Drobolectric.logging=stdout) and a
 * PNG of the screen to -Dscreenshot (target/screen.png). The host is given an AAC encoder for MediaCodec and
 * a contacts provider, the way Robolectric provides them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // What a device has and the host lacks: an AAC encoder and a contacts provider.
        AacCodecHost.register();
        Robolectric.setupContentProvider(TtsModelClientTest.Contacts.class, ContactsContract.AUTHORITY);
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.realsil.bbpro.tts", MainActivity.class.getName());
        } else {
            intent = new Intent().setClassName("com.realsil.bbpro.tts", name);
            if (!System.getProperty("action", "").isEmpty()) {
                intent.setAction(System.getProperty("action"));
            }
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                String key = pair.substring(0, equals);
                String value = pair.substring(equals + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
