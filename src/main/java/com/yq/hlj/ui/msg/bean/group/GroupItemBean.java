/*
 * ORMLite entity for table groupItem. It holds a group's id, two head images, name, description
 * and three int flags, plus a member list. Because groupId is the primary key, saving a second
 * bean with the same id targets the same row. The member list has no @DatabaseField, so ORMLite
 * neither stores nor loads it. GroupMemberBean rows refer back through their own groupId.
 */
package com.yq.hlj.ui.msg.bean.group;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "groupItem")
public class GroupItemBean {
    /**
     * id = true makes groupId a caller-supplied primary key; ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    private String groupId;
    @DatabaseField
    private String groupHead;
    @DatabaseField
    private String groupBighead;
    @DatabaseField
    private String groupName;
    @DatabaseField
    private String groupDesc;
    /**
     * isPublic, approval and isShowName are plain ints; no meaning or range is enforced here.
     */
    @DatabaseField
    private int isPublic;
    @DatabaseField
    private int approval;
    @DatabaseField
    private int isShowName;
    /**
     * Not persisted. A bean loaded from the database has null here until setMember is called.
     */
    private List<GroupMemberBean> member;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

    public String getGroupBighead() {
        return groupBighead;
    }

    public void setGroupBighead(String groupBighead) {
        this.groupBighead = groupBighead;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getApproval() {
        return approval;
    }

    public void setApproval(int approval) {
        this.approval = approval;
    }

    public int getIsShowName() {
        return isShowName;
    }

    public void setIsShowName(int isShowName) {
        this.isShowName = isShowName;
    }

    public List<GroupMemberBean> getMember() {
        return member;
    }

    public void setMember(List<GroupMemberBean> member) {
        this.member = member;
    }
}
