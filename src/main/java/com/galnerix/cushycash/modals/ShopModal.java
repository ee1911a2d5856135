/*
 * A read-only Gson record whose prod_ keys map onto camelCase fields through @SerializedName, with
 * dex kept under its own name. All five values are strings, and a missing key reads back as null
 * because nothing sets defaults.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopModal {

    @SerializedName("prod_id")
    @Expose
    private String prodId;

    @SerializedName("prod_name")
    @Expose
    private String prodName;

    @SerializedName("prod_img")
    @Expose
    private String prodImg;

    @SerializedName("dex")
    @Expose
    private String dex;

    @SerializedName("prod_use")
    @Expose
    private String prodUse;

    public String getProdId() {
        return prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdImg() {
        return prodImg;
    }

    public String getDex() {
        return dex;
    }

    public String getProdUse() {
        return prodUse;
    }

}
