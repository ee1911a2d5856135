/*
 * A read-only Gson record with eight string fields. user_id maps to userId, and the others keep
 * their key names. Because golds and refs are strings, showing them grouped like "15,400" means
 * parsing them to an integer first, since MainActivity.decimal takes an Integer.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopModal {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("golds")
    @Expose
    private String golds;

    @SerializedName("refs")
    @Expose
    private String refs;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("tarih")
    @Expose
    private String tarih;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUrl() {
        return url;
    }

    public String getGolds() {
        return golds;
    }

    public String getRefs() {
        return refs;
    }

    public String getTime() {
        return time;
    }

    public String getTarih() {
        return tarih;
    }

}
