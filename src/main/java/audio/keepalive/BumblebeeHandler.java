/*
 * Runs on the given looper for a BumblebeeService: message code 1 makes the service broadcast an
 * RTK_ACTION_ALIVE_REPORT intent, and any other code is only logged.
 */
package audio.keepalive;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.realsil.sdk.audioconnect.keepalive.BumblebeeService;
import com.realsil.sdk.core.logger.ZLogger;

public final class BumblebeeHandler extends Handler {

    public final BumblebeeService service;

    public BumblebeeHandler(BumblebeeService bumblebeeService, Looper looper) {
        super(looper);
        this.service = bumblebeeService;
    }

    @Override
    public final void handleMessage(Message message) {
        // The base Handler.handleMessage is empty, so calling it first changes no behavior.
        super.handleMessage(message);
        if (message.what != 1) {
            ZLogger.d("receive message : " + message.what);
        } else {
            this.service.sendBroadcast(new Intent("RTK_ACTION_ALIVE_REPORT"));
        }
    }
}
