/*
 * Declares the server calls as a Retrofit interface; every method returns a Call whose response
 * body comes back as one raw String, left for the caller to parse. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates this interface. The methods
 * cover sign-in by one-time code and session checks, terms text and tips per segment, results and
 * notifications, payment checksum and hash requests, and recording payments and memberships.
 */
package com.teldedex.app;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiEndpoint {

    /**
     * Although POST, these three send their values as URL query parameters, with no request body.
     */
    @POST("send_otp.php")
    Call<String> sendOtp(@Query("name") String name, @Query("mobile") String mobile, @Query("device_id") String device_id);

    @POST("user_login.php")
    Call<String> verifyUser(@Query("mobile") String mobile, @Query("otp") String otp, @Query("device_id") String device_id);

    @POST("check_session.php")
    Call<String> checkUserSession(@Query("mobile") String mobile, @Query("device_id") String device_id);


    /**
     * These terms calls take no parameters; the segment is chosen by the path alone.
     */
    @GET("get_nifty_tnc.php")
    Call<String> getNiftyTnC();

    @GET("get_fo_tnc.php")
    Call<String> getFOTnC();

    @GET("get_stc_tnc.php")
    Call<String> getStcTnC();


    @GET("get_nifty_tips.php")
    Call<String> getNiftyTips();

    @GET("get_fo_tips.php")
    Call<String> getFOTips();

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null market_type sends the
     * request without it.
     */
    @GET("get_stc_tips.php")
    Call<String> getStcTips(@Query("market_type") String market_type);

    @GET("get_tips.php")
    Call<String> getTips(@Query("market_type") String market_type);


    @GET("get_results.php")
    Call<String> getResults(@Query("user_status") String user_status);


    @GET("get_notifications.php")
    Call<String> getNotifications(@Query("date") String date, @Query("user_type") String user_type);

    @GET("expert_view_list.php")
    Call<String> getExpertViewList();


    @POST("generateChecksum.php")
    @FormUrlEncoded
    Call<String> generateChecksum(@Field("MID") String MID, @Field("ORDER_ID") String ORDER_ID, @Field("CUST_ID") String CUST_ID,
                                  @Field("CHANNEL_ID") String CHANNEL_ID, @Field("TXN_AMOUNT") String TXN_AMOUNT, @Field("WEBSITE") String WEBSITE,
                                  @Field("CALLBACK_URL") String CALLBACK_URL, @Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID);

    @POST("verifyChecksum.php")
    @FormUrlEncoded
    Call<String> verifyChecksum(@Field("MID") String MID, @Field("ORDER_ID") String ORDER_ID, @Field("CUST_ID") String CUST_ID,
                                @Field("CHANNEL_ID") String CHANNEL_ID, @Field("TXN_AMOUNT") String TXN_AMOUNT, @Field("WEBSITE") String WEBSITE,
                                @Field("CALLBACK_URL") String CALLBACK_URL, @Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID, @Field("CHECKSUMHASH") String CHECKSUMHASH);

    /**
     * Retrofit turns the Double amount into text with its string form, so 499.0 is sent as
     * "499.0".
     */
    @FormUrlEncoded
    @POST("hash_generator.php")
    Call<String> calculateHash(@Field("txnid") String txnid, @Field("key") String key, @Field("amount") Double amount,
                               @Field("productinfo") String productinfo, @Field("firstname") String firstname,
                               @Field("email") String email, @Field("udf1") String udf1,
                               @Field("udf2") String udf2, @Field("udf3") String udf3,
                               @Field("udf4") String udf4, @Field("udf5") String udf5);


    /**
     * Same Double-to-text rule for amount as in calculateHash.
     */
    @FormUrlEncoded
    @POST("add_payment.php")
    Call<String> addPaymentOrder(@Field("user_id") String user_id, @Field("status") String status, @Field("amount") Double amount,
                                 @Field("product_info") String product_info, @Field("first_name") String first_name,
                                 @Field("email") String email, @Field("mobile") String mobile);


    /**
     * The four membership calls take the same seven fields and differ only in the path they post
     * to.
     */
    @FormUrlEncoded
    @POST("add_membership_paytm.php")
    Call<String> updateMembership(@Field("user_id") String user_id, @Field("order_id") String order_id, @Field("status") String status, @Field("comment") String comment,
                                  @Field("package_type") String package_type, @Field("start_date") String start_date, @Field("member_status") String member_status);

    @FormUrlEncoded
    @POST("add_stc_membership.php")
    Call<String> updateSTCMembership(@Field("user_id") String user_id, @Field("order_id") String order_id, @Field("status") String status, @Field("comment") String comment,
                                     @Field("package_type") String package_type, @Field("start_date") String start_date, @Field("member_status") String member_status);


    @FormUrlEncoded
    @POST("add_nifty_membership.php")
    Call<String> updateNiftyMembership(@Field("user_id") String user_id, @Field("order_id") String order_id, @Field("status") String status, @Field("comment") String comment,
                                       @Field("package_type") String package_type, @Field("start_date") String start_date, @Field("member_status") String member_status);


    @FormUrlEncoded
    @POST("add_fo_membership.php")
    Call<String> updateFOMembership(@Field("user_id") String user_id, @Field("order_id") String order_id, @Field("status") String status, @Field("comment") String comment,
                                    @Field("package_type") String package_type, @Field("start_date") String start_date, @Field("member_status") String member_status);


}
