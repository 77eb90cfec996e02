/*
 * An ORMLite row in table ugroup, keyed by groupId as its id. It keeps a name, a cached name, an
 * owner id and an int tag. The member list has no @DatabaseField, so ORMLite neither stores nor
 * loads it. It must be set in code, and GMember rows sharing this groupId hold the link in the
 * database.
 */
package com.yq.hlj.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "ugroup")
public class UGroup implements Serializable {
    /**
     * Supplied by the caller rather than generated; it serves as the table key.
     */
    @DatabaseField(id = true)
    private String groupId;
    @DatabaseField
    private String groupName;
    @DatabaseField
    private String groupNameCache;
    @DatabaseField
    private String ownerId;
    /**
     * An int column that is 0 when never set.
     */
    @DatabaseField
    private int tag;
    /**
     * Not a column; it lives only in memory and in Java serialization.
     */
    private List<GMember> member;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNameCache() {
        return groupNameCache;
    }

    public void setGroupNameCache(String groupNameCache) {
        this.groupNameCache = groupNameCache;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public List<GMember> getMember() {
        return member;
    }

    public void setMember(List<GMember> member) {
        this.member = member;
    }
}
