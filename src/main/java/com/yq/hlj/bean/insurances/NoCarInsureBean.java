/*
 * Describes one insurance product as a list entry: its name, info text, price, cover image URL,
 * tagetUrl and an int pType. All of these except pType are Strings, and no setter validates its
 * input.
 */
package com.yq.hlj.bean.insurances;

public class NoCarInsureBean {
    private String productName;
    private String productInfo;
    /**
     * The price is stored as text, not as a number. The setter keeps whatever string it is given,
     * including null or non-numeric text, so any arithmetic needs parsing first.
     */
    private String price;
    private String coverUrl;
    private String tagetUrl;
    private int pType;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTagetUrl() {
        return tagetUrl;
    }

    public void setTagetUrl(String tagetUrl) {
        this.tagetUrl = tagetUrl;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }
}
