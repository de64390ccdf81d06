/*
 * Sets up the SDK core with debug logging, runs the app's setup and startup helpers, and starts
 * the keep-alive connection manager with an intent that opens MainActivity. Android calls onCreate
 * once in every process of the app, so these steps run in each process. The BeeProManager and TTS
 * client, by contrast, are created only in the process whose name equals the package name.
 */
package com.realsil.bbpro.tts;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;

import client.TtsClientCore;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BeeProParams;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.RealtekApplication;

import common.AppSetup;
import common.AppStartup;

import engine.EngineHolder;

import java.util.Locale;

import audio.keepalive.BumblebeeConnectionManager;
import audio.keepalive.KeepAliveConfig;

import app.support.SdkInitializer;

import app.tts.BaiduTtsEngine;

public final class TtsApplication extends RealtekApplication {

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        ZLogger.d(true, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ZLogger.d(true, "onCreate");

        RtkConfigure rtkConfigure = new RtkConfigure.Builder()
                .debugEnabled(true)
                .printLog(true)
                .globalLogLevel(3)
                .logTag("Tts")
                .build();
        RtkCore.initialize(this, rtkConfigure);

        RtkCore.VDBG = true;

        SdkInitializer.init(this);

        ZLogger.d(true,
                String.format(Locale.US,
                        "{\nAPPLICATION_ID=%s\nVERSION=%s-%d\nDEBUG=%b\nBUILD_TYPE=%s\n}",
                        "com.realsil.bbpro.tts",
                        "1.3.6",
                        74,
                        false,
                        "release"));

        AppSetup.setup(this);

        AppStartup.run(this);

        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, and newer platforms require an explicit
            // mutability flag, so older versions pass no flags. Request code 0 with an equal
            // intent yields the same PendingIntent on repeated calls.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        }
        KeepAliveConfig.ConfigBuilder builder = new KeepAliveConfig.ConfigBuilder();
        // The config enables keep-alive, carries the PendingIntent and turns on HFP listening
        // before it is passed to the connection manager.
        builder.enableKeepAlive();
        builder.setPendingIntent(pendingIntent);
        builder.enableListenHfp();
        KeepAliveConfig config = builder.getConfig();
        BumblebeeConnectionManager
                .getInstance(this)
                .startKeepAlive(config);

        String processName = RealtekApplication.ProcessNameResolver.getProcessName(this, Process.myPid());
        ZLogger.v("process: " + processName);
        // The comparison ignores case; a secondary process whose name carries a :suffix after the
        // package fails it and skips the Bluetooth and TTS set-up.
        if (processName.equalsIgnoreCase(this.getPackageName())) {
            BeeProParams.Builder paramsBuilder = new BeeProParams.Builder()
                    .autoConnectOnStart(true)
                    .connectA2dp(true)
                    .listenHfp(true);
            BeeProManager.getInstance(this).initialize(paramsBuilder.build());
            TtsClientCore.initialize(this);
            // The engine holder is attached to the model client before setup receives the
            // BeeProManager instance initialized just above.
            TtsClientCore.getModelClient().setEngine(new EngineHolder.Builder().setEngine(new BaiduTtsEngine()).build());
            TtsClientCore.getModelClient().setup(BeeProManager.getInstance(this));
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        ZLogger.d(true, "restart BumblebeeService");
    }
}
