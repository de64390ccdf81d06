/*
 * Watches the binding a BumblebeeGuardService holds and answers its two events. On connect it
 * wraps the binder as IBumblebee and calls onFinishBind, printing the stack of a RemoteException
 * instead of throwing. On disconnect it resolves an intent for the BumblebeeService action and
 * starts that service again.
 */
package audio.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.realsil.sdk.audioconnect.keepalive.BaseService;
import com.realsil.sdk.audioconnect.keepalive.BumblebeeGuardService;
import com.realsil.sdk.bbpro.keepalive.IBumblebee;
import com.realsil.sdk.core.logger.ZLogger;

import androidx.core.content.ContextCompat;

public final class BumblebeeGuardConnection implements ServiceConnection {

    public final BumblebeeGuardService service;

    public BumblebeeGuardConnection(BumblebeeGuardService bumblebeeGuardService) {
        this.service = bumblebeeGuardService;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ZLogger.d("guard: " + componentName.getClassName());
        IBumblebee bumblebee = IBumblebee.Stub.asInterface(iBinder);
        try {
            bumblebee.onFinishBind();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        ZLogger.d("disconnected, restart BumblebeeService");
        BumblebeeGuardService bumblebeeGuardService = this.service;
        // queryServiceIntent receives the application context and the action intent; a null result
        // means nothing is started.
        Intent queryServiceIntent = BaseService.queryServiceIntent(bumblebeeGuardService.getApplicationContext(), new Intent("com.realsil.sdk.bbpro.keepalive.BumblebeeService"));
        if (queryServiceIntent != null) {
            // The start uses the guard service's own service field as its context, not the
            // application context used for the lookup.
            Context context = bumblebeeGuardService.service;
            // From API 26 a foreground start is used; below that, a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, queryServiceIntent);
            } else {
                context.startService(queryServiceIntent);
            }
        }
    }
}
