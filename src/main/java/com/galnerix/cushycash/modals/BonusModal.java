/*
 * Holds one record of the list that getlastbonus returns, filled in by Gson from a JSON object.
 * Each @SerializedName gives the JSON key for its field, so a key such as user_id lands in the
 * camelCase userId. The getters and setters only read and write the fields and convert nothing.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BonusModal {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("fromdata")
    @Expose
    private String fromdata;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("username2")
    @Expose
    private String username2;
    @SerializedName("utime")
    @Expose
    private String utime;
    @SerializedName("ugolds")
    @Expose
    private String ugolds;
    /**
     * Values such as golds and ugolds are kept as String, so callers must parse them before any
     * arithmetic and must allow for null.
     */
    @SerializedName("golds")
    @Expose
    private String golds;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("refs")
    @Expose
    private String refs;
    @SerializedName("tarih")
    @Expose
    private String tarih;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromdata() {
        return fromdata;
    }

    public void setFromdata(String fromdata) {
        this.fromdata = fromdata;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername2() {
        return username2;
    }

    public void setUsername2(String username2) {
        this.username2 = username2;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getUgolds() {
        return ugolds;
    }

    public void setUgolds(String ugolds) {
        this.ugolds = ugolds;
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

    public String getRefs() {
        return refs;
    }

    public void setRefs(String refs) {
        this.refs = refs;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

}
