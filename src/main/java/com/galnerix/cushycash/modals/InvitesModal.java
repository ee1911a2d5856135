/*
 * Holds one record of the list that getinvites returns, mapped by Gson from JSON through the
 * @SerializedName keys. It carries the same keys as BonusModal, except that promohistory_id and
 * msgdata take the place of fromdata. Code that renders both lists can read the shared getters the
 * same way, but must handle those fields separately. The accessors only read and write the fields.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvitesModal {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * This annotation alone ties the key promohistory_id to the camelCase field; renaming the
     * field keeps the mapping, but editing the annotation string breaks it.
     */
    @SerializedName("promohistory_id")
    @Expose
    private String promohistoryId;
    @SerializedName("user_id")
    @Expose
    private String userId;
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
    @SerializedName("msgdata")
    @Expose
    private String msgdata;
    /**
     * golds, ugolds, time and utime are all held as String, so comparing or summing them needs
     * parsing first.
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

    public String getPromohistoryId() {
        return promohistoryId;
    }

    public void setPromohistoryId(String promohistoryId) {
        this.promohistoryId = promohistoryId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getMsgdata() {
        return msgdata;
    }

    public void setMsgdata(String msgdata) {
        this.msgdata = msgdata;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

}
