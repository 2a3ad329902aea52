/*
 * Shows the user's cached messages in a swipe-menu list and keeps it current. The list is rebuilt
 * from CacheManager each time the screen resumes. It is also rebuilt whenever a broadcast with
 * RLBroadcastReceiver.ACTION_MESSAGE arrives, through a receiver registered in onCreate and
 * unregistered in onDestroy. The adapter calls back with a flag that shows a no-data image when
 * true. Finishing the screen starts HomeActivity.
 */
package com.lanberio.gegister.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.broadcast.MsgReceiver;
import com.lanberio.gegister.broadcast.RLBroadcastReceiver;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.CacheManager;
import com.lanberio.gegister.models.message.Message;
import com.lanberio.gegister.models.message.Messages;
import com.lanberio.gegister.views.adapters.message.MessageAdapter;

public class MessageActivity extends BaseActivityManager {


    @Bind(R.id.message_list)
    SwipeMenuListView messageList;
    /**
     * Created in initView during onCreate; setData depends on it, and onResume only runs after
     * onCreate, which keeps that order.
     */
    MessageAdapter messageAdapter;
    private MsgReceiver msgReceiver;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        // The receiver must be built before onRegisterReceiver passes it to registerReceiver.
        initMsgReceiver();
        onRegisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same mContext the receiver was registered on in onCreate.
        mContext.unregisterReceiver(msgReceiver);
    }

    private void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter
                (RLBroadcastReceiver.ACTION_MESSAGE);
        mContext.registerReceiver(msgReceiver, intentFilter);
    }

    private void initMsgReceiver() {
        msgReceiver = new MsgReceiver() {
            @Override
            public void onReceive(Intent intent, int type) {
                // Any message broadcast, whatever its type, re-reads the whole cache.
                setData();
            }
        };
    }

    @Override
    public void initView() {
        initActionBarView("消息");
        // The listener shows the no-data image when the adapter passes true and hides it
        // otherwise.
        messageAdapter = new MessageAdapter(mContext, messageList, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        messageList.setAdapter(messageAdapter);
        messageList.setMenuCreator(messageAdapter.getMenuCreator());
        // swipe left to open the item menu
        messageList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    private void setData() {
        Messages messages = getMessageCaCheData();
        messageAdapter.setData(messages);
    }

    /**
     * Builds a Messages from up to two cached entries. One is read under a fixed key; the other is
     * read under the logged-in user's id, and only when a user is logged in. With neither entry
     * the empty Messages is returned, and with one only that entry is set. With both, both are set
     * and their unread counts are summed, so 2 and 3 give an unread size of 5. The unread size is
     * set only in that last case.
     */
    private Messages getMessageCaCheData() {
        Messages messages = new Messages();
        Message messageUnLogin = (Message) CacheManager.readObject("");
        Message messageLogin = null;
        // Without a logged-in user, messageLogin stays null and at most the first entry is used.
        if(null != AppContext.getInstance().getLoginUserInfo())
            messageLogin = (Message) CacheManager.readObject(AppContext.getInstance().getLoginUserInfo().getId() + "");
        if (messageLogin != null || messageUnLogin != null) {
            if (messageLogin == null && messageUnLogin != null) {
                messages.setMessageUnLogin(messageUnLogin);
            } else if (messageLogin != null && messageUnLogin == null) {
                messages.setMessageLogin(messageLogin);
            } else {
                messages.setUnreadsize(messageLogin.getUnreadsize() + messageUnLogin.getUnreadsize());
                messages.setMessageUnLogin(messageUnLogin);
                messages.setMessageLogin(messageLogin);
            }
        }
        return messages;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // After the base handling, HomeActivity is started from this screen.
        HomeActivity.onShow(this, true, null);
    }
}
