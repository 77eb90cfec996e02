/*
 * Maps a policy notice to the ORMLite table noticePolicy. Each row holds a time, a keyId stored in
 * column KeyId, and an int type.
 */
package com.yq.hlj.bean.insurances;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "noticePolicy")
public class NoticePolicyBean {
    /**
     * The database generates this value on insert. It has no getter or setter, so only ORMLite
     * reads or writes it.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private long time;
    @DatabaseField(columnName = "KeyId")
    private String keyId;
    @DatabaseField
    private int type;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
