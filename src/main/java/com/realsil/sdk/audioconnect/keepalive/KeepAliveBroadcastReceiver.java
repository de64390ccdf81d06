/*
 * On any broadcast, fetches the keep-alive config from BumblebeeConnectionManager and logs a
 * message; it starts no service and ignores the intent's action.
 */
package com.realsil.sdk.audioconnect.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.realsil.sdk.core.logger.ZLogger;

import audio.keepalive.BumblebeeConnectionManager;

public class KeepAliveBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        BumblebeeConnectionManager.getInstance(context).getConfig();
        ZLogger.d("not support keepalive feature");
    }
}
