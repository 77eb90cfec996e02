/*
 * Maps rows of the homeNotice table through ORMLite, each with a database-generated id, which has
 * no accessors, and the belongWkid it was stored for.
 */
package com.yq.hlj.bean.committee;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "homeNotice")
public class HomeNoticeBean implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String belongWkid;

    public String getBelongWkid() {
        return belongWkid;
    }

    public void setBelongWkid(String belongWkid) {
        this.belongWkid = belongWkid;
    }
}
