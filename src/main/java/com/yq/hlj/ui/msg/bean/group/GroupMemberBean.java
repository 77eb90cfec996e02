/*
 * ORMLite entity for table groupMember that pairs a wkId with a groupId. Each row gets a generated
 * int id, so the same pair can be stored twice. The id has no accessor.
 */
package com.yq.hlj.ui.msg.bean.group;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "groupMember")
public class GroupMemberBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String groupId;
    @DatabaseField
    private String wkId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }
}
