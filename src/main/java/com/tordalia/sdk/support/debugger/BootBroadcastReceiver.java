/*
 * A BroadcastReceiver whose onReceive does nothing with any intent it is given.
 */
package com.tordalia.sdk.support.debugger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
    public BootBroadcastReceiver() {

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
