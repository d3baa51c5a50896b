/*
 * Holds one message as seven strings: id, title, type code, type display name, read flag, time and
 * icon. Every value, including the read flag and the time, is stored as text exactly as given.
 * Code that reads them must parse or compare the strings itself.
 */
package com.brinevik.enjoybreath.bean;

public class MsgItem {///消息实体类
    private String msgId;///消息Id
    private String msgTitle;///消息标题
    /**
     * msgType and msgTypeStr are separate fields with no link kept between them; setting one does
     * not update the other.
     */
    private String msgType;///消息类型
    private String msgTypeStr;///消息类型名称
    /**
     * The read flag is a String, not a boolean. Nothing here decides which values mean read or
     * unread, so a null or unexpected value passes through unchanged.
     */
    private String msgRead;///消息阅读标识
    private String msgTime;///消息时间
    private String msgIcon;///消息图标

    public MsgItem() {
    }

    /**
     * All seven parameters are String, so arguments given out of order still compile. The order is
     * id, title, type, type name, read flag, time, icon.
     */
    public MsgItem(String msgId, String msgTitle, String msgType, String msgTypeStr, String msgRead, String msgTime, String msgIcon) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.msgType = msgType;
        this.msgTypeStr = msgTypeStr;
        this.msgRead = msgRead;
        this.msgTime = msgTime;
        this.msgIcon = msgIcon;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeStr() {
        return msgTypeStr;
    }

    public void setMsgTypeStr(String msgTypeStr) {
        this.msgTypeStr = msgTypeStr;
    }

    public String getMsgRead() {
        return msgRead;
    }

    public void setMsgRead(String msgRead) {
        this.msgRead = msgRead;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgIcon() {
        return msgIcon;
    }

    public void setMsgIcon(String msgIcon) {
        this.msgIcon = msgIcon;
    }
}
