/*
 * Declares the app's Retrofit endpoints. Public GET reads cover categories, the home page,
 * discounts, sliders and paid offers. Form posts cover login, OTP, payment and claps. The api/
 * calls carry a login token in a header. Multipart methods upload text as RequestBody parts and
 * files as MultipartBody.Part. Each method only builds a Call, which a Retrofit instance created
 * from this interface sends when it is executed or enqueued. The paths have no leading slash, so
 * they resolve under the base URL's own path.
 */
package com.altevio.altevio.utils;

import com.altevio.altevio.model.ResponceChangePass;
import com.altevio.altevio.model.ResponceDiscountCategory;
import com.altevio.altevio.model.ResponceMerchantRegistration;
import com.altevio.altevio.model.ResponseCategoryList;
import com.altevio.altevio.model.ResponseChangeProfile;
import com.altevio.altevio.model.ResponseHomeSlider;
import com.altevio.altevio.model.ResponseLogin;
import com.altevio.altevio.model.ResponseSupportTicket;
import com.altevio.altevio.model.addedDiscountInfo.ResponseAddedDiscountInfo;
import com.altevio.altevio.model.deletedDiscount.ResponseDeletedDiscount;
import com.altevio.altevio.model.homemodel.ResponseHome;
import com.altevio.altevio.model.otp.ResponseOtpMobile;
import com.altevio.altevio.model.paidoffer.ResponsePaidOffer;
import com.altevio.altevio.paytm.Checksum;
import com.altevio.altevio.test.ResponseSupportTicketList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Api {

    /**
     * getCategoryList and getCategoryAdvertise use the same categoryAdvertise path and the same
     * reply type, so both make the same request.
     */
    @GET("categoryAdvertise")
    Call<ResponseCategoryList> getCategoryList();

    @GET("categoryAdvertise")
    Call<ResponseCategoryList> getCategoryAdvertise();

    /**
     * The credentials go as the form fields merchantId and password in the request body, not in
     * the URL.
     */
    @FormUrlEncoded
    @POST("merchantLogin")
    Call<ResponseLogin> checklogin(
            @Field("merchantId") String merchantId,
            @Field("password") String password
    );


    @GET("mixHomePage")
    Call<ResponseHome> getmixHomePage();

    @GET("discountInformation")
    Call<ResponceDiscountCategory> getDiscountCategoryList();

    @GET("todayTrendingDiscountInformation")
    Call<ResponceDiscountCategory> getTodayTrendingDiscountCategoryList();

    @GET("trendingDiscountInformation")
    Call<ResponceDiscountCategory> getTrendingDiscountCategoryList();

    @GET("popularDiscountInformation")
    Call<ResponceDiscountCategory> getPopularDiscountCategoryList();

    @FormUrlEncoded
    @POST("salesmanOTPInformation")
    Call<ResponseOtpMobile> getSalesmanOtpInfo(
            @Field("salesmanId") String salesmanId
    );

    @GET("homeSlider")
    Call<ResponseHomeSlider> getHomeSlider();

    @GET("paidOffer")
    Call<ResponsePaidOffer> getpaidOffer();

    /**
     * The token travels as a header named token. All three password values are sent as given, with
     * no check here that newPassword matches rePassword.
     */
    @FormUrlEncoded
    @POST("api/merchantChangePassword")
    Call<ResponceChangePass> getmerchantChangePassword(
            @Header("token") String token,
            @Field("merchantId") String merchantId,
            @Field("currentPassword") String currentPassword,
            @Field("newPassword") String newPassword,
            @Field("rePassword") String rePassword
    );

    @FormUrlEncoded
    @POST("api/merchantDiscountInformation")
    Call<ResponseAddedDiscountInfo> getMerchantDiscountInfo(
            @Header("token") String token,
            @Field("merchantId") String merchantId
    );

    @FormUrlEncoded
    @POST("api/merchantDeleteDiscountInformation")
    Call<ResponseDeletedDiscount> getMerchantDeletedDiscountList(
            @Header("token") String token,
            @Field("merchantId") String merchantId
    );

    @FormUrlEncoded
    @POST("api/supportTicketMerchantInformation")
    Call<ResponseSupportTicketList> getMerchantSupportTicketInfo(
            @Header("token") String token,
            @Field("merchantId") String merchantId
            );

    /**
     * Deletes by the discount's id, not by merchant id, and reads the reply as ResponceChangePass.
     */
    @FormUrlEncoded
    @POST("api/deleteMerchantDiscount")
    Call<ResponceChangePass> deleteMerchantDiscount(
            @Header("token") String token,
            @Field("id") String id
    );

    /**
     * Nine named text parts go with the token. The image part has no name in its annotation
     * because a MultipartBody.Part carries its own form name and file name, and Retrofit rejects a
     * name on that kind of part.
     */
    @Multipart
    @POST("api/addDiscount")
    Call<ResponceChangePass> addMerchantDiscount(
            @Header("token") String token,
            @Part("merchantId") RequestBody merchantId,
            @Part("fullname") RequestBody fullname,
            @Part("mobile") RequestBody mobile,
            @Part("shopName") RequestBody shopName,
            @Part("address") RequestBody address,
            @Part("category") RequestBody category,
            @Part("discount") RequestBody discount,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part MultipartBody.Part image
    );

    /**
     * Follows the same pattern as addMerchantDiscount: a token header, four named text parts and
     * one file part.
     */
    @Multipart
    @POST("api/supportTicketMerchant")
    Call<ResponseSupportTicket> putMerchantSupportTicket(
            @Header("token") String token,
            @Part("merchantId") RequestBody merchantId,
            @Part("fullname") RequestBody fullname,
            @Part("email") RequestBody email,
            @Part("issue") RequestBody issue,
            @Part MultipartBody.Part image
    );

    @Multipart
    @POST("api/merchantChangeProfilePhoto")
    Call<ResponseChangeProfile> changeMerchantProfile(
            @Header("token") String token,
            @Part("merchantId") RequestBody merchantId,
            @Part MultipartBody.Part image
    );

    /**
     * Form-posts only salesmanId, with no token header.
     */
    @FormUrlEncoded
    @POST("cashSalesmanRegistration")
    Call<ResponceChangePass> getSalesmanPayment(
            @Field("salesmanId") String salesmanId
    );

    @FormUrlEncoded
    @POST("clapDiscount")
    Call<ResponceChangePass> putDiscountClap(
            @Field("id") String id
    );

    /**
     * Needs no token. Sends nineteen named text parts plus three file parts: panCardImage,
     * aadhaarFrontImage and aadhaarBackImage. Many parameters share the RequestBody type, so
     * callers must pass arguments in this exact order.
     */
    @Multipart
    @POST("merchantRegistration")
    Call<ResponceMerchantRegistration> getMerchantRegistration(
            @Part("fullname") RequestBody fullname,
            @Part("mobile") RequestBody mobile,
            @Part("referenceCode") RequestBody referenceCode,
            @Part("gender") RequestBody gender,
            @Part("birthday") RequestBody birthday,
            @Part("email") RequestBody email,
            @Part("password") RequestBody password,
            @Part("panCarad") RequestBody panCarad,
            @Part("aadhaarCarad") RequestBody aadhaarCarad,
            @Part("address") RequestBody address,
            @Part("landmark") RequestBody landmark,
            @Part("pinCode") RequestBody pinCode,
            @Part("city") RequestBody city,
            @Part("state") RequestBody state,
            @Part("country") RequestBody country,
            @Part("shopName") RequestBody shopName,
            @Part MultipartBody.Part panCardImage,
            @Part MultipartBody.Part aadhaarFrontImage,
            @Part MultipartBody.Part aadhaarBackImage,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("GSTNumber") RequestBody GSTNumber
    );

    @FormUrlEncoded
    @POST("generateChecksum.php")
    Call<Checksum> getChecksum(
            @Field("MID") String MID,
            @Field("ORDER_ID") String ORDER_ID,
            @Field("CUST_ID") String CUST_ID,
            @Field("CHANNEL_ID") String CHANNEL_ID,
            @Field("TXN_AMOUNT") String TXN_AMOUNT,
            @Field("WEBSITE") String WEBSITE,
            @Field("CALLBACK_URL") String CALLBACK_URL,
            @Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID

    );





    /**
     * Fields in an interface are implicitly public static final. The trailing slash is required,
     * because Retrofit's builder rejects a base URL whose path does not end in /.
     */
    String BASE_URL = "https://payments.example/Paytm_checksum/";

}
