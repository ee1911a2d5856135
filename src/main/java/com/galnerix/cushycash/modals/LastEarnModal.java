/*
 * Holds one entry of the list that getlastearn returns, mapped by Gson from the JSON keys id,
 * uniqid, golds, time and tarih; the accessors only read and write the fields.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastEarnModal {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("uniqid")
    @Expose
    private String uniqid;
    /**
     * A String, so a value like "15" must be parsed before it is added to a total.
     */
    @SerializedName("golds")
    @Expose
    private String golds;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("tarih")
    @Expose
    private String tarih;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getGolds() {
        return golds;
    }

    public void setGolds(String golds) {
        this.golds = golds;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

}
