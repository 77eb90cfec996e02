package com.yq.hlj.bean.travel;

/** One block of a travel note as sent to the server: type_sig "0" text, "1" picture. */
public class CreateTravelDetailModel {
    private String content;
    private String order_id;
    private String type_sig;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType_sig() {
        return type_sig;
    }

    public void setType_sig(String type_sig) {
        this.type_sig = type_sig;
    }
}
