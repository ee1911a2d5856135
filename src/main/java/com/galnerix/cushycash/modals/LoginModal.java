/*
 * A Gson record with statu and email as strings and user_id as an Integer. A missing user_id
 * yields null, and a non-numeric user_id makes the whole parse fail.
 */
package com.galnerix.cushycash.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModal {

    @SerializedName("statu")
    @Expose
    private String statu;

    @SerializedName("user_id")
    @Expose
    private Integer user_id;

    @SerializedName("email")
    @Expose
    private String email;

    public String getStatu() {
        return statu;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public String getEmail() {
        return email;
    }

}
