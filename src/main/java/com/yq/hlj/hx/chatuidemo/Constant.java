package com.yq.hlj.hx.chatuidemo;

/**
 * Names of preference files.
 */
public class Constant {
    /** The recent cars of the home tab. */
    public static final String HISTORY_CAR_AND_OWNER = "history_car_and_owner";
    /** Prefix of the per-plate file that keeps a car's entered data. */
    public static final String CAR_DATA_CODE = "car_data_";
}
