/*
 * A selectable month entry made of an id, a year and month pair and a selected flag, with plain
 * getters and setters and no range checks.
 */
package com.yq.hzd.ui.myteam.bean.date;

public class DateItem {
    private int id;
    private int year;
    private int month;
    /**
     * Starts false; setting it on one item does not clear it on any other.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
