/*
 * ORMLite-mapped record of one wallet notice, stored in the walletNotice table with one column per
 * annotated field. It implements Serializable, and its getters and setters map one to one onto the
 * columns. The row key is the exception and has no accessor.
 */
package com.yq.hlj.bean.wallet;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A wallet notice pushed to the user wkId. */
@DatabaseTable(tableName = "walletNotice")
public class WalletNoticeBean implements Serializable {
    /**
     * ORMLite fills this key when the notice is created; with no accessor in this class, callers
     * cannot read or set it through it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String wkId;
    /**
     * Numeric time, unlike createtime below, which is kept as text.
     */
    @DatabaseField
    private long send_time;
    /**
     * Stored as an int rather than a boolean, so the read flag is compared as a number.
     */
    @DatabaseField
    private int unRead;
    @DatabaseField
    private String memo;
    /**
     * Fee kept as text, so amounts must be parsed before any arithmetic.
     */
    @DatabaseField
    private String total_fee;
    @DatabaseField
    private String createtime;
    @DatabaseField
    private String cost_type;
    @DatabaseField
    private String payment_serial_number;
    @DatabaseField
    private String status;

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCost_type() {
        return cost_type;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

    public String getPayment_serial_number() {
        return payment_serial_number;
    }

    public void setPayment_serial_number(String payment_serial_number) {
        this.payment_serial_number = payment_serial_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
