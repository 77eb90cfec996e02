/*
 * Holds exchange limits: a float floor and ceiling, and the counts left for the day and for the
 * month. No setter checks that floor is at most ceiling or that the counts are non-negative.
 */
package com.yq.hlj.bean.wallet;

public class ExchangeLimitBean {
    /**
     * Floats hold binary fractions, so an amount such as 0.1 is not stored exactly. Comparisons
     * near the bounds can be off by a tiny amount.
     */
    private float floor;
    private float ceiling;
    private int day_exchange_count_left;
    private int month_exchange_count_left;

    public float getFloor() {
        return floor;
    }

    public void setFloor(float floor) {
        this.floor = floor;
    }

    public float getCeiling() {
        return ceiling;
    }

    public void setCeiling(float ceiling) {
        this.ceiling = ceiling;
    }

    public int getDay_exchange_count_left() {
        return day_exchange_count_left;
    }

    public void setDay_exchange_count_left(int day_exchange_count_left) {
        this.day_exchange_count_left = day_exchange_count_left;
    }

    public int getMonth_exchange_count_left() {
        return month_exchange_count_left;
    }

    public void setMonth_exchange_count_left(int month_exchange_count_left) {
        this.month_exchange_count_left = month_exchange_count_left;
    }
}
