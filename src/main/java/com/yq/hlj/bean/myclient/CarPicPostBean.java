package com.yq.hlj.bean.myclient;

import java.io.Serializable;

/** A picture of a client's ID card (pic_type 0, 1) or driving licence (2, 3); id is the car view's id. */
public class CarPicPostBean implements Serializable {
    private int pic_type;
    private String pic_url;
    private int id;

    public int getPic_type() {
        return pic_type;
    }

    public void setPic_type(int pic_type) {
        this.pic_type = pic_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
