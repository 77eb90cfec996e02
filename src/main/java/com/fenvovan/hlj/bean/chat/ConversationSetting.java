package com.fenvovan.hlj.bean.chat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** Per-user settings of one conversation: pinned to the top, no notification. */
@DatabaseTable(tableName = "conversationSetting")
public class ConversationSetting {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String wkId;
    @DatabaseField
    private String conversationId;
    @DatabaseField
    private boolean top;
    @DatabaseField
    private boolean disturb;

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isDisturb() {
        return disturb;
    }

    public void setDisturb(boolean disturb) {
        this.disturb = disturb;
    }
}
