/*
 * Keeps one process-wide binding to BumblebeeService and tracks its progress in an int state.
 * startKeepAlive stores the config, publishes it to BumblebeeService.sParams, and binds if no
 * binder is held. The ServiceConnection then stores the IBumblebee binder in a static field shared
 * by all callers. When the service disconnects, the binder is dropped, the state is reset and a
 * new bind is started at once.
 */
package audio.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.realsil.sdk.audioconnect.keepalive.BumblebeeService;
import com.realsil.sdk.bbpro.keepalive.IBumblebee;
import com.realsil.sdk.core.logger.ZLogger;

import androidx.core.content.ContextCompat;

public final class BumblebeeConnectionManager {

    public static volatile BumblebeeConnectionManager instance;
    public static IBumblebee bumblebeeService;
    public final Context appContext;
    public KeepAliveConfig config;
    /**
     * States used here: 257 at first and after a disconnect, 258 while a bind started by
     * startKeepAlive is pending, and 259 once connected.
     */
    public int state = 257;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ZLogger.d("onServiceConnected：" + componentName.getPackageName());
            // The binder is stored in the static field, so every instance and caller sees the same
            // one.
            BumblebeeConnectionManager.bumblebeeService = IBumblebee.Stub.asInterface(iBinder);
            BumblebeeConnectionManager.this.setState(259);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            StringBuilder sb = new StringBuilder("onServiceDisconnected：");
            sb.append(componentName.getPackageName());
            ZLogger.d(sb.toString());
            BumblebeeConnectionManager.bumblebeeService = null;
            BumblebeeConnectionManager bumblebeeConnectionManager = BumblebeeConnectionManager.this;
            bumblebeeConnectionManager.setState(257);
            ZLogger.d("restart BumblebeeService...");
            // Rebinds at once through the same connection, so each disconnect triggers another
            // bind attempt.
            bumblebeeConnectionManager.bindService();
        }
    };

    public BumblebeeConnectionManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized on the class, with an inner check as well; only the first call's context is
     * kept, as its application context.
     */
    public static synchronized BumblebeeConnectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BumblebeeConnectionManager.class) {
                if (instance == null) {
                    instance = new BumblebeeConnectionManager(context);
                }
            }
        }
        return instance;
    }

    public final boolean bindService() {
        ZLogger.v("doBind");
        Context context = this.appContext;
        Intent intent = new Intent(context, BumblebeeService.class);
        intent.setAction(IBumblebee.class.getName());
        // BIND_AUTO_CREATE creates the service if it is not running.
        return context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }

    public final KeepAliveConfig getConfig() {
        return this.config;
    }

    /**
     * Logs and stores only real changes. For example, going from 257 to 258 logs "state 0x0101 >
     * 0x0102", while setting the current value again does nothing.
     */
    public final void setState(int newState) {
        int oldState = this.state;
        if (newState != oldState) {
            ZLogger.d(String.format("state 0x%04X > 0x%04X", Integer.valueOf(oldState), Integer.valueOf(newState)));
            this.state = newState;
        }
    }

    /**
     * On API 26 and above the start goes through ContextCompat.startForegroundService. Any
     * exception is logged as a warning and swallowed, so callers get no sign of failure.
     */
    public final void startForegroundService() {
        Context context = this.appContext;
        try {
            ZLogger.d("startForegroundService:com.realsil.sdk.audioconnect.keepalive.BumblebeeService");
            Intent intent = new Intent(context, BumblebeeService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
    }

    public final void startKeepAlive(KeepAliveConfig keepAliveConfig) {
        int currentState = this.state;
        // While a bind is pending, the call is dropped with a warning and the new config is not
        // stored.
        if (currentState == 258) {
            ZLogger.w("STATE_INIT_BINDING_SERVICE ...");
        } else {
            this.config = keepAliveConfig;
            BumblebeeService.sParams = keepAliveConfig;
            // Binds only when no binder is held; state 258 then blocks further calls until
            // onServiceConnected moves it to 259.
            if (bumblebeeService == null) {
                setState(258);
                bindService();
            } else {
                setState(currentState);
            }
        }
    }

    public final void startKeepAliveService() {
        startForegroundService();
    }
}
