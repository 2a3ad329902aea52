package com.lanberio.gegister.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.CacheManager;
import com.lanberio.gegister.models.message.Message;

import java.util.ArrayList;

/**
 * Receives a pushed message (extras "title", "content", "key", and "time" in milliseconds, else
 * the arrival time), keeps it unread in the message cache that MessageActivity reads, and
 * announces it to the open screens. A member's message (any key but "7") is dropped while nobody
 * is logged in.
 */
public class RLBroadcastReceiver extends BroadcastReceiver {

    /** The action a pushed message arrives with. */
    public static final String ACTION = "com.lanberio.gegister.broadcast.RLBroadcastReceiver";
    /** The announcement that HomeActivity and MessageActivity listen for. */
    public static final String ACTION_MESSAGE = "com.lanberio.doctor.broadcast.RLBroadcastReceiver.action";

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        if (key == null) {
            key = "";
        }
        // A member's message while nobody is logged in has no box that MessageAdapter can handle
        // (it reads and deletes every key but "7" in the member's box), so it is not kept.
        if (!"7".equals(key) && AppContext.getInstance().getLoginUserInfo() == null) {
            return;
        }
        Message.MessageEntity entity = new Message.MessageEntity();
        entity.setTitle(intent.getStringExtra("title"));
        entity.setContent(intent.getStringExtra("content"));
        entity.setKey(key);
        entity.setTime(intent.getLongExtra("time", System.currentTimeMillis()));
        entity.setIsRead(0);

        // Key "7" belongs to the logged-out cache (""), as MessageAdapter expects; the others to
        // the logged-in member's.
        String file = "7".equals(key) ? ""
                : String.valueOf(AppContext.getInstance().getLoginUserInfo().getId());
        Message message = (Message) CacheManager.readObject(file);
        if (message == null) {
            message = new Message();
        }
        if (message.getMessage() == null) {
            message.setMessage(new ArrayList<Message.MessageEntity>());
        }
        message.getMessage().add(entity);
        message.setUnreadsize(message.getUnreadsize() + 1);
        CacheManager.saveObject(message, file);

        context.sendBroadcast(new Intent(ACTION_MESSAGE).putExtra("type", getType(key)));
    }

    /**
     * The message's key as the int type the listeners get; 0 for a key that is no number.
     */
    private int getType(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
