/*
 * Holds the widgets of one car entry: left and right driver image slots with their frames, delete
 * and add controls, edit fields for owner, plate, model, VIN and engine, and a registration text
 * view, along with two identifiers. It only stores and returns references. Nothing here finds
 * views, attaches listeners or checks input, so whoever builds an entry must set each widget
 * before reading it back. Any getter whose setter has not been called returns null.
 */
package com.yq.hlj.ui.me.myclient;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CarViewHolder {

    /**
     * The image views and their enclosing frames are stored separately, so the frame and the image
     * inside it can be reached independently.
     */
    private ImageView mIv_driver_left;
    private ImageView mIv_driver_right;
    private FrameLayout mFl_driver_left;
    private FrameLayout mFl_driver_right;

    private ImageView mIv_car_delete;

    private TextView mTv_car_add;

    private EditText mEt_owner_name;
    private EditText mEt_car_number;
    private EditText mEt_car_model;
    private EditText mEt_car_vin;
    private EditText mEt_car_engine;
    private TextView mTv_car_register;
   /**
    * Starts at -1 and changes only through setId, so -1 means no numeric id has been assigned to
    * this holder.
    */
   private  int id = -1;
   /**
    * String identifier kept apart from the int id; it stays null until setCarID is called, and
    * setting one does not change the other.
    */
   private String carID;


    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ImageView getIv_driver_left() {
        return mIv_driver_left;
    }

    public void setIv_driver_left(ImageView iv_driver_left) {
        mIv_driver_left = iv_driver_left;
    }

    public ImageView getIv_driver_right() {
        return mIv_driver_right;
    }

    public void setIv_driver_right(ImageView iv_driver_right) {
        mIv_driver_right = iv_driver_right;
    }

    public FrameLayout getFl_driver_left() {
        return mFl_driver_left;
    }

    public void setFl_driver_left(FrameLayout fl_driver_left) {
        mFl_driver_left = fl_driver_left;
    }

    public FrameLayout getFl_driver_right() {
        return mFl_driver_right;
    }

    public void setFl_driver_right(FrameLayout fl_driver_right) {
        mFl_driver_right = fl_driver_right;
    }

    public ImageView getIv_car_delete() {
        return mIv_car_delete;
    }

    public void setIv_car_delete(ImageView iv_car_delete) {
        mIv_car_delete = iv_car_delete;
    }

    public TextView getTv_car_add() {
        return mTv_car_add;
    }

    public void setTv_car_add(TextView tv_car_add) {
        mTv_car_add = tv_car_add;
    }

    public EditText getEt_owner_name() {
        return mEt_owner_name;
    }

    public void setEt_owner_name(EditText et_owner_name) {
        mEt_owner_name = et_owner_name;
    }

    public EditText getEt_car_number() {
        return mEt_car_number;
    }

    public void setEt_car_number(EditText et_car_number) {
        mEt_car_number = et_car_number;
    }

    public EditText getEt_car_model() {
        return mEt_car_model;
    }

    public void setEt_car_model(EditText et_car_model) {
        mEt_car_model = et_car_model;
    }

    public EditText getEt_car_vin() {
        return mEt_car_vin;
    }

    public void setEt_car_vin(EditText et_car_vin) {
        mEt_car_vin = et_car_vin;
    }

    public EditText getEt_car_engine() {
        return mEt_car_engine;
    }

    public void setEt_car_engine(EditText et_car_engine) {
        mEt_car_engine = et_car_engine;
    }

    public TextView getTv_car_register() {
        return mTv_car_register;
    }

    public void setTv_car_register(TextView tv_car_register) {
        mTv_car_register = tv_car_register;
    }
}
