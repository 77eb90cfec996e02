/*
 * Maps one area name to a row of the OrmLite table areabean, with area as a plain column and an
 * integer key that the database generates.
 */
package com.yq.hlj.bean.area;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "areabean")
public class AreaBean implements Serializable{
    @DatabaseField
    private String area;
    /**
     * Because of generatedId, the database assigns primaryKey on insert, so on a new object it
     * stays null until the object is saved.
     */
    @DatabaseField(generatedId = true)
    private Integer primaryKey;


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }
}
