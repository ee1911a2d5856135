/*
 * A Gson record holding a reply's status and error strings. Either one is null when its key is
 * absent.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopBuyModal {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("error")
    @Expose
    private String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

}
