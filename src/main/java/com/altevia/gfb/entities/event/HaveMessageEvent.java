/*
 * Plain event value with three public, mutable fields: whether the message screen is open, a
 * message type string and whether unread messages exist.
 */
package com.altevia.gfb.entities.event;

public class HaveMessageEvent {

    public boolean isOpenMessageActivity;
    public String msgType;
    public boolean hasUnread;

    public HaveMessageEvent(boolean isOpenMessageActivity,String msgType, boolean hasUnread) {
        this.isOpenMessageActivity = isOpenMessageActivity;
        this.msgType =msgType;
        this.hasUnread = hasUnread;
    }
    public HaveMessageEvent() {
    }

}
