/*
 * A read-only Gson record with five string fields named exactly as their keys, with name and iname
 * being separate values. There are no setters or defaults, so any key absent from the JSON reads
 * back as null.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserEnvanterModal {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("iname")
    @Expose
    private String iname;

    @SerializedName("imgurl")
    @Expose
    private String imgurl;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("tarih")
    @Expose
    private String tarih;

    public String getName() {
        return name;
    }

    public String getIname() {
        return iname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTime() {
        return time;
    }

    public String getTarih() {
        return tarih;
    }

}
