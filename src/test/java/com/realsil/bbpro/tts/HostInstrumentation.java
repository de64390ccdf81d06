package com.realsil.bbpro.tts;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;

/**
 * What a device's package manager gives every app and Robolectric leaves out (robolectric.properties names
 * this shadow for the tests and the start): the app's native library folder, set before the app's onCreate.
 */
@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {
    @RealObject
    private Instrumentation realInstrumentation;

    @Implementation
    protected void callApplicationOnCreate(Application application) {
        application.getApplicationInfo().nativeLibraryDir =
                new File(application.getApplicationInfo().dataDir, "lib").getPath();
        reflector(InstrumentationReflector.class, realInstrumentation).callApplicationOnCreate(application);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application application);
    }
}
