/*
 * Holds an unread count and two Message references, messageLogin and messageUnLogin, each set and
 * read independently.
 */
package com.lanberio.gegister.models.message;

public class Messages {

    /**
     * unreadsize starts at 0 and is not derived from the two messages; both references stay null
     * until their setters run.
     */
    private int unreadsize;
    private Message messageLogin;
    private Message messageUnLogin;

    public int getUnreadsize() {
        return unreadsize;
    }

    public void setUnreadsize(int unreadsize) {
        this.unreadsize = unreadsize;
    }

    public Message getMessageLogin() {
        return messageLogin;
    }

    public void setMessageLogin(Message messageLogin) {
        this.messageLogin = messageLogin;
    }

    public Message getMessageUnLogin() {
        return messageUnLogin;
    }

    public void setMessageUnLogin(Message messageUnLogin) {
        this.messageUnLogin = messageUnLogin;
    }
}
