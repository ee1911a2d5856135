/*
 * A read-only record that Gson fills from the golds, time and tarih keys. Every value stays a
 * string, and any key absent from the JSON reads back as null.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarnsModal {

    @SerializedName("golds")
    @Expose
    private String golds;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("tarih")
    @Expose
    private String tarih;

    public String getGolds() {
        return golds;
    }

    public String getTime() {
        return time;
    }

    public String getTarih() {
        return tarih;
    }

}
