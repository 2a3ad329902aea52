/*
 * Shows the entries of two Message sets, messageLogin and messageUnLogin, merged into one
 * newest-first list in a swipe-menu list. setData copies both sets' entries into a flat list that
 * getView renders. The constructor hooks the row and swipe-menu click handlers to the list, and
 * getMenuCreator supplies the single delete item for that same list. Deleting an entry, or opening
 * an unread one, changes the matching set as well as the flat list and then writes that set back
 * through CacheManager, so the flat list and the two sets have to stay in step.
 */
package com.lanberio.gegister.views.adapters.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.message.MessageDetailsActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.CacheManager;
import com.lanberio.gegister.models.message.Message;
import com.lanberio.gegister.models.message.Messages;
import com.lanberio.gegister.utils.DateTools;
import com.lanberio.gegister.utils.PxDpTool;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Flat list of the entries of both sets, sorted by time descending; positions handed in by the
     * list index into this list.
     */
    private List<Message.MessageEntity> messageEntitys;
    /**
     * Kept from the last setData. The click handlers edit these objects' entry lists and unread
     * counts and then save them, so they must be the same sets the flat list was built from.
     */
    private Message messageLogin;
    private Message messageUnLogin;
    private Context context;
    /**
     * Told after each non-null setData whether the list is empty: onShow(true) for no entries,
     * onShow(false) otherwise.
     */
    private OnDataShowListener onDataShowListener;

    /**
     * The two listeners registered here are field initialisers, which Java runs before this
     * constructor body, so they are already set when they are passed to the list.
     */
    public MessageAdapter(Context context, SwipeMenuListView listview, OnDataShowListener onDataShowListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        messageEntitys = new ArrayList<>();
        this.onDataShowListener = onDataShowListener;
        listview.setOnMenuItemClickListener(onMenuItemClickListener);
        listview.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The cache key is the signed-in user's id as text, so id 42 gives "42". With no signed-in
     * user the key stays the empty string.
     */
    private void updateLoginCaChe(){
        String file = "";
        if(AppContext.getInstance().getLoginUserInfo() != null) {
            file = String.valueOf(AppContext.getInstance().getLoginUserInfo().getId());
        }
        CacheManager.saveObject(messageLogin,file);
    }

    private void updateUnLoginCaChe(){
        CacheManager.saveObject(messageUnLogin,"");
    }

    /**
     * Rebuilds the flat list from a Messages object. A null argument leaves the list, the listener
     * and the display untouched.
     */
    public void setData(Messages message){
        if(message != null) {
            messageEntitys.clear();
            messageUnLogin = message.getMessageUnLogin();
            messageLogin = message.getMessageLogin();
            // If only one set is present, only its entries are used. If both are present, they are
            // concatenated and the sort below fixes the final order. If neither is present, the
            // list stays empty.
            if(messageLogin == null && messageUnLogin != null) {
                messageEntitys.addAll(messageUnLogin.getMessage());
            } else if(messageLogin != null && messageUnLogin == null) {
                messageEntitys.addAll(messageLogin.getMessage());
            } else if(messageLogin != null && messageUnLogin != null) {
                messageEntitys.addAll(messageUnLogin.getMessage());
                messageEntitys.addAll(messageLogin.getMessage());
            }
            // Sorts newest first by comparing b with a: times 100, 300, 200 become 300, 200, 100.
            // Long.compare avoids the overflow that subtracting two longs could give.
            if(messageEntitys.size() > 1){
                Collections.sort(messageEntitys, new Comparator<Message.MessageEntity>() {
                    @Override public int compare(Message.MessageEntity a, Message.MessageEntity b) {
                        return Long.compare(b.getTime(), a.getTime());
                    }
                });
            }
            if(messageEntitys.size() > 0){
                onDataShowListener.onShow(false);
            }else{
                onDataShowListener.onShow(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The list has to be given this creator for the delete item to appear when a row is swiped.
     */
    public SwipeMenuCreator getMenuCreator() {
        return creator;
    }

    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            addDeleteMenu(menu);
        }
    };

    /**
     * Adds one red-backed item, 85 dp wide after conversion to pixels by PxDpTool, with a white
     * title of size 18. Because it is the only item, onMenuItemClick ignores the index argument.
     */
    private void addDeleteMenu(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(
                context.getApplicationContext());
        openItem.setBackground(R.drawable.button_red_angle);
        openItem.setWidth(PxDpTool.dip2px(context, 85));
        openItem.setTitle("删除");
        openItem.setTitleSize(18);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);
    }

    @Override
    public int getCount() {
        return messageEntitys == null ? 0 : messageEntitys.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses a recycled row when the list offers one and keeps its ViewHolder in the view tag, so
     * the id lookups run only when a row is inflated.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_message_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Message.MessageEntity messageEntity = messageEntitys.get(position);
        // An isRead value of 0 shows the unread marker and any other value hides it. Both branches
        // set the visibility because a recycled row may still carry the previous entry's state.
        if(messageEntity.getIsRead() == 0){
            holder.isRead.setVisibility(View.VISIBLE);
        }else{
            holder.isRead.setVisibility(View.GONE);
        }
        holder.messageTitle.setText(messageEntity.getTitle());
        holder.messageContent.setText(messageEntity.getContent());
        // If the time cannot be parsed, the exception is printed and the time view keeps its
        // previous text.
        try {
            holder.messageTime.setText(DateTools.setTimeSolt(DateTools.getDateTime(messageEntity.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keys "5" and "6" share one icon and "4" gets another. Every other key, "7" included,
        // gets the remaining icon. A null key throws here, because equals is called on it.
        String key = messageEntity.getKey();
        if(key.equals("5") || key.equals("6")){
            holder.messagePic.setImageResource(R.drawable.resiger_news);
        }else if(key.equals("4")){
            holder.messagePic.setImageResource(R.drawable.consultation_news);
        }else{
            holder.messagePic.setImageResource(R.drawable.system_news);
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.message_pic)
        ImageView messagePic;
        @Bind(R.id.message_title)
        TextView messageTitle;
        @Bind(R.id.message_time)
        TextView messageTime;
        @Bind(R.id.message_content)
        TextView messageContent;
        @Bind(R.id.isRead)
        ImageView isRead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Deletes the swiped entry. Entries with key "7" belong to messageUnLogin and all others to
     * messageLogin. The entry is removed from its set, that set's unread count drops by one if the
     * entry was unread, and the set is saved before the flat list drops the same position.
     */
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            Message.MessageEntity messageEntity = messageEntitys.get(position);
            if(messageEntity.getKey().equals("7")){
                // remove(Object) depends on the entry's equals. If it finds nothing, the first
                // entry in the set with the same time is removed instead, so two entries with
                // equal times cannot be told apart here.
                boolean isdelete = messageUnLogin.getMessage().remove(messageEntity);
                if(!isdelete){
                    for(int i=0 ;i<messageUnLogin.getMessage().size(); i++){
                        if(messageEntity.getTime() == messageUnLogin.getMessage().get(i).getTime()){
                            messageUnLogin.getMessage().remove(i);
                            break;
                        }
                    }
                }
                if(messageEntity.getIsRead() == 0) {
                    messageUnLogin.setUnreadsize(messageUnLogin.getUnreadsize() - 1);
                }
                updateUnLoginCaChe();
            }else{
                boolean isdelete = messageLogin.getMessage().remove(messageEntity);
                if(!isdelete){
                    for(int i=0 ;i<messageLogin.getMessage().size(); i++){
                        if(messageEntity.getTime() == messageLogin.getMessage().get(i).getTime()){
                            messageLogin.getMessage().remove(i);
                            break;
                        }
                    }
                }
                if(messageEntity.getIsRead() == 0){
                    messageLogin.setUnreadsize(messageLogin.getUnreadsize() - 1);
                }
                updateLoginCaChe();
            }
            // Removing by position keeps the flat list matching the rows the list shows.
            messageEntitys.remove(position);
            notifyDataSetChanged();
            // Returning false lets the swipe list close the opened menu after the click.
            return false;
        }
    };

    /**
     * Marks an unread entry as read, puts it in place of the entry with the same time in its set
     * (chosen by key "7" as in deletion), lowers that set's unread count by one and saves the set.
     * It then opens the details screen for the entry.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Message.MessageEntity messageEntity = messageEntitys.get(position);
            if(messageEntity.getIsRead() == 0){
                if(messageEntity.getKey().equals("7")) {
                    messageEntity.setIsRead(1);
                    // Matching is by time alone. If no entry in the set has that time, the unread
                    // count is left as it was, but the set is still saved.
                    for(int i=0 ;i<messageUnLogin.getMessage().size(); i++){
                        if(messageEntity.getTime() == messageUnLogin.getMessage().get(i).getTime()){
                            messageUnLogin.getMessage().remove(i);
                            messageUnLogin.getMessage().add(i,messageEntity);
                            messageUnLogin.setUnreadsize(messageUnLogin.getUnreadsize() -1);
                            break;
                        }
                    }
                    updateUnLoginCaChe();
                }else{
                    messageEntity.setIsRead(1);
                    for(int i=0 ;i<messageLogin.getMessage().size(); i++){
                        if(messageEntity.getTime() == messageLogin.getMessage().get(i).getTime()){
                            messageLogin.getMessage().remove(i);
                            messageLogin.getMessage().add(i,messageEntity);
                            messageLogin.setUnreadsize(messageLogin.getUnreadsize() -1);
                            break;
                        }
                    }
                    updateLoginCaChe();
                }
            }
            // Removing and reinserting the same object at its own position keeps the order. The
            // redraw then shows the row without its unread marker.
            messageEntitys.remove(position);
            messageEntitys.add(position,messageEntity);
            notifyDataSetChanged();
            // context is cast to Activity, so the adapter must be built with an Activity, or this
            // cast throws ClassCastException.
            MessageDetailsActivity.onShow((Activity) context,messageEntity);
        }
    };
}
