/*
 * A read-only record that Gson fills by its @SerializedName keys, keeping the underscored names
 * item_id and use_url as they are. It has no setters or constructor, so values come only from
 * deserialization, and absent keys read back as null. @Expose changes nothing under the default
 * Gson that ApiClient builds.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnvanterModal {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * status is text, so any check on it compares strings such as "0" rather than numbers.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("msgdata")
    @Expose
    private String msgdata;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("tarih")
    @Expose
    private String tarih;

    @SerializedName("imgurl")
    @Expose
    private String imgurl;

    @SerializedName("item_id")
    @Expose
    private String item_id;

    @SerializedName("use_url")
    @Expose
    private String use_url;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getMsgdata() {
        return msgdata;
    }

    public String getTime() {
        return time;
    }

    public String getTarih() {
        return tarih;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getUse_url() {
        return use_url;
    }

}
