/*
 * A read-only record that Gson fills from nine string keys. The key user_id maps to userId and
 * utime maps to userTime, so renaming a Java field is harmless but changing a @SerializedName
 * value breaks the mapping. golds and refs arrive as text and must be parsed before being
 * formatted as numbers.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastBuysModal {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("refs")
    @Expose
    private String refs;

    @SerializedName("golds")
    @Expose
    private String golds;

    /**
     * This is read independently of the time key below. The two are separate values.
     */
    @SerializedName("utime")
    @Expose
    private String userTime;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("tarih")
    @Expose
    private String tarih;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getRefs() {
        return refs;
    }

    public String getGolds() {
        return golds;
    }

    public String getUserTime() {
        return userTime;
    }

    public String getTime() {
        return time;
    }

    public String getTarih() {
        return tarih;
    }

}
