package com.lanberio.gegister.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the message broadcast; hands the intent on with the message type taken from its
 * int extra "type" (0 when absent).
 */
public abstract class MsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceive(intent, intent.getIntExtra("type", 0));
    }

    public abstract void onReceive(Intent intent, int type);
}
