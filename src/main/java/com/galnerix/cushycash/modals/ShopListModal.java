/*
 * Holds one item of the list that getshoplist returns, mapped by Gson from JSON through
 * @SerializedName keys. Fields are declared on both sides of the usd_price accessors. Gson reads
 * fields by reflection, so their position in the class does not affect parsing.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopListModal {

    /**
     * Here id is a String, while the other modals use Integer, so a JSON number arrives as its
     * text form.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("prod_id")
    @Expose
    private String prodId;
    /**
     * price and usd_price are strings; turning them into numbers is left to callers, which must
     * expect null when a key is missing.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("usd_price")
    @Expose
    private String usd_price;

    public String getUsd_price() {
        return usd_price;
    }

    public void setUsd_price(String usd_price) {
        this.usd_price = usd_price;
    }

    @SerializedName("use_link")
    @Expose
    private String use_link;
    @SerializedName("li_name")
    @Expose
    private String liName;
    @SerializedName("li_stock")
    @Expose
    private String liStock;
    @SerializedName("li_img")
    @Expose
    private String liImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUse_link() {
        return use_link;
    }

    public void setUse_link(String use_link) {
        this.use_link = use_link;
    }

    public String getLiName() {
        return liName;
    }

    public void setLiName(String liName) {
        this.liName = liName;
    }

    public String getLiStock() {
        return liStock;
    }

    public void setLiStock(String liStock) {
        this.liStock = liStock;
    }

    public String getLiImg() {
        return liImg;
    }

    public void setLiImg(String liImg) {
        this.liImg = liImg;
    }

}
