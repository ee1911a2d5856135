/*
 * A read-only Gson record for one element of the list MainActivity.getOffers hands to
 * ApiTaskAdapter. It has text fields for the title, description and two URLs, conversion_point as
 * a string, and virtual_currency_value as the only numeric field.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WanModal {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("conversion_point")
    @Expose
    private String conversionPoint;

    /**
     * This is a boxed Double, so a missing key gives null rather than 0.0, and unboxing that null
     * throws.
     */
    @SerializedName("virtual_currency_value")
    @Expose
    private Double virtualCurrencyValue;

    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    @SerializedName("offer_url")
    @Expose
    private String offerUrl;

    @SerializedName("description")
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getConversionPoint() {
        return conversionPoint;
    }

    public Double getVirtualCurrencyValue() {
        return virtualCurrencyValue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public String getDescription() {
        return description;
    }

}
