/*
 * Declares one Retrofit call that posts eight url-encoded form fields to generateChecksum.php and
 * parses the reply into a CallbackChecksum. Nothing is sent until the returned Call is executed or
 * enqueued.
 */
package com.altevio.altevio.network;

import com.altevio.altevio.network.callback.CallbackChecksum;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface API {

    /**
     * The server sees the annotation names, such as MID, not the parameter names.
     */
    @FormUrlEncoded
    @POST("generateChecksum.php")
    Call<CallbackChecksum> generateChecksum(
            @Field("MID") String MID,
            @Field("ORDER_ID") String ORDER_ID,
            @Field("CUST_ID") String CUST_ID,
            @Field("CHANNEL_ID") String CHANNEL_ID,
            @Field("TXN_AMOUNT") String TXN_AMOUNT,
            @Field("WEBSITE") String WEBSITE,
            @Field("CALLBACK_URL") String CALLBACK_URL,
            @Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID

    );

}
