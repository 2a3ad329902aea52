package com.lanberio.gegister.models.message;

import java.io.Serializable;
import java.util.List;

/**
 * The pushed messages kept in the message cache for one owner (logged out, or one member), with
 * how many of them are unread.
 */
public class Message implements Serializable {

    private int unreadsize;
    /**
     * The list itself, not a copy: screens remove and replace entries in it.
     */
    private List<MessageEntity> message;

    public int getUnreadsize() {
        return unreadsize;
    }

    public void setUnreadsize(int unreadsize) {
        this.unreadsize = unreadsize;
    }

    public List<MessageEntity> getMessage() {
        return message;
    }

    public void setMessage(List<MessageEntity> message) {
        this.message = message;
    }

    /**
     * One pushed message. It also travels as an Intent extra.
     */
    public static class MessageEntity implements Serializable {

        private String title;
        private String content;
        /**
         * When it arrived, in milliseconds; it also identifies the message in its list.
         */
        private long time;
        /**
         * Never null: "4" consultation, "5"/"6" registration, "7" a message kept in the logged-out
         * cache, anything else a system message of the member.
         */
        private String key;
        /**
         * 0 unread, 1 read.
         */
        private int isRead;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
