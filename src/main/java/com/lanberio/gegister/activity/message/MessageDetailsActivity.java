/*
 * Shows one message in full. onShow passes a Message.MessageEntity to this screen as a
 * serializable extra. onCreate reads it back, uses its title for the action bar, then fills in the
 * formatted time, the content and an icon chosen by the entity's key.
 */
package com.lanberio.gegister.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.message.Message;
import com.lanberio.gegister.utils.DateTools;

public class MessageDetailsActivity extends BaseActivityManager {

    private static final String KEY = "key";
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.content)
    TextView content;
    private Message.MessageEntity messageEntity;
    /**
     * Starts empty and is replaced in getIntentData before initView reads it.
     */
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        // Reading the extra comes first because initView needs the title and updateView needs the
        // entity as well as the bound views.
        getIntentData();
        initView();
        updateView();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView(title);
    }

    public static void onShow(Activity activity, Message.MessageEntity messageEntity) {
        Intent intent = new Intent(activity, MessageDetailsActivity.class);
        intent.putExtra(KEY, messageEntity);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        // Expects the screen to have been started through onShow, so that the extras and the
        // entity under KEY are present.
        messageEntity = (Message.MessageEntity) getIntent().getExtras().getSerializable(KEY);
        title = messageEntity.getTitle();
    }

    private void updateView() {
        time.setText(DateTools.getDateTime(messageEntity.getTime()));
        content.setText(messageEntity.getContent());
        String key = messageEntity.getKey();
        // Keys "5" and "6" share one drawable, "4" has another, and any other key gets the system
        // icon. The key must not be null, since equals is called on it.
        if (key.equals("5") || key.equals("6")) {
            pic.setImageResource(R.drawable.resiger_news);
        } else if (key.equals("4")) {
            pic.setImageResource(R.drawable.consultation_news);
        } else {
            pic.setImageResource(R.drawable.system_news);
        }
    }
}
