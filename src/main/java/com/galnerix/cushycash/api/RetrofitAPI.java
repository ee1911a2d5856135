/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method sends a POST to a path relative
 * to the base URL of the Retrofit instance, passes its arguments as URL query parameters rather
 * than a request body, and returns an unexecuted Call. The response body is converted into a modal
 * type or a list of it. Nothing is sent until the Call is executed or enqueued, and a Call runs
 * only once, so a retry needs clone().
 */
package com.galnerix.cushycash.api;

import com.galnerix.cushycash.modals.BonusModal;
import com.galnerix.cushycash.modals.DailyModal;
import com.galnerix.cushycash.modals.EarnsModal;
import com.galnerix.cushycash.modals.EnvanterModal;
import com.galnerix.cushycash.modals.InvitesModal;
import com.galnerix.cushycash.modals.LastBuysModal;
import com.galnerix.cushycash.modals.LastEarnModal;
import com.galnerix.cushycash.modals.LoginModal;
import com.galnerix.cushycash.modals.ProfilModal;
import com.galnerix.cushycash.modals.ShopBuyModal;
import com.galnerix.cushycash.modals.ShopListModal;
import com.galnerix.cushycash.modals.ShopModal;
import com.galnerix.cushycash.modals.TopModal;
import com.galnerix.cushycash.modals.UserEnvanterModal;
import com.galnerix.cushycash.modals.WanModal;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitAPI {

    @POST("getshoplist.php")
    Call<List<ShopListModal>> getshoplist(@Query("id") String id);

    /**
     * Sends a POST with no parameters at all; the List return type means the body must be a JSON
     * array.
     */
    @POST("getshop.php")
    Call<List<ShopModal>> getcategories();

    @POST("root.php")
    Call<ProfilModal> setroot(@Query("token") String token);

    @POST("login.php")
    Call<LoginModal> setlogin(@Query("token") String token,@Query("device_token") String dtoken,@Query("device_id") String did);

    @POST("getguncel.php")
    Call<ProfilModal> getguncel();

    @POST("userenvanter.php")
    Call<List<UserEnvanterModal>> getuserenvanter(@Query("user_id") String user_id);

    @POST("getenvanter.php")
    Call<List<EnvanterModal>> getenvanter(@Query("token") String token);

    @POST("profil.php")
    Call<ProfilModal> getprofil(@Query("token") String token);

    @POST("lastbuys.php")
    Call<List<LastBuysModal>> getlastbuys();

    @POST("lastinvites.php")
    Call<List<InvitesModal>> getinvites();

    @POST("userearns.php")
    Call<List<EarnsModal>> getearns(@Query("user_id") String user_id);

    @POST("lastbonus.php")
    Call<List<BonusModal>> getlastbonus();

    @POST("setdailylogin.php")
    Call<DailyModal> setdaily(@Query("token") String token);

    @POST("getlastearns.php")
    Call<List<LastEarnModal>> getlastearn(@Query("user_id") String user_id);

    @POST("gettop.php")
    Call<List<TopModal>> gettop();

    /**
     * All three parameters are plain Strings, so swapping prod_id, id and token at a call site
     * still compiles but sends the wrong values.
     */
    @POST("shop.php")
    Call<ShopBuyModal> getshop(@Query("prod_id") String prod_id, @Query("id") String id, @Query("token") String token);

    @POST("refcode.php")
    Call<ProfilModal> setref(@Query("token") String token,@Query("pcode") String pcode);

    @POST("getoffers.php")
    Call<List<WanModal>> getoffers(@Query("user_id") String user_id);

    @POST("gettime.php")
    Call<ProfilModal> gettime(@Query("token") String token);
}
