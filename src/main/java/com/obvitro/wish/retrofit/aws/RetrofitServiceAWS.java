/*
 * Declares the AWS endpoints as Retrofit methods, each returning an unstarted Call that the caller
 * runs itself. getInstance builds the implementation from the shared client, so relative paths
 * such as v1/home resolve against the ENDPOINT_AWS base URL. Query methods put their arguments in
 * the URL, FormUrlEncoded methods send url-encoded fields, and RequestBody methods send the
 * caller's bytes unchanged. postAccountMerge lets the Gson converter turn a RequestAccountMerge
 * into JSON, and Gson parses each reply into the declared type.
 */
package com.obvitro.wish.retrofit.aws;

import com.obvitro.wish.retrofit.BaseBean;
import com.obvitro.wish.retrofit.aws.model.UserProfileModel;
import com.obvitro.wish.retrofit.netBean.NTBloodOxygen;
import com.obvitro.wish.retrofit.netBean.NTBloodPressure;
import com.obvitro.wish.retrofit.netBean.NTBloodSugar;
import com.obvitro.wish.retrofit.netBean.NTChatRating;
import com.obvitro.wish.retrofit.netBean.NTCholesterol;
import com.obvitro.wish.retrofit.netBean.NTConfig;
import com.obvitro.wish.retrofit.netBean.NTCurentStep;
import com.obvitro.wish.retrofit.netBean.NTHealtReportDetailNew;
import com.obvitro.wish.retrofit.netBean.NTHealtReportNew;
import com.obvitro.wish.retrofit.netBean.NTHealthStatus;
import com.obvitro.wish.retrofit.netBean.NTHeart;
import com.obvitro.wish.retrofit.netBean.NTHomeData;
import com.obvitro.wish.retrofit.netBean.NTMobileVersion;
import com.obvitro.wish.retrofit.netBean.NTPressure;
import com.obvitro.wish.retrofit.netBean.NTPushVersion;
import com.obvitro.wish.retrofit.netBean.NTTemp;
import com.obvitro.wish.retrofit.netBean.NTTokenFcm;
import com.obvitro.wish.retrofit.netBean.NTUrlProSehat;
import com.obvitro.wish.retrofit.netBean.RequestAccountMerge;
import com.obvitro.wish.retrofit.response.ResponseAccountMerge;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The AWS endpoints that NetWorkManagerAWS calls. Every reply but the account merge comes in the
 * BaseBean envelope. The RequestBody readers carry their tokens in the JSON body.
 */
public interface RetrofitServiceAWS {

    /**
     * Each call asks RetrofitClientAWS for its client, which is built anew only when none exists
     * or ENDPOINT_AWS has changed, then makes a fresh proxy from it. Retrofit.Builder rejects a
     * base URL that does not end in '/', and that exception surfaces here.
     */
    static RetrofitServiceAWS getInstance() {
        return RetrofitClientAWS.getClient().create(RetrofitServiceAWS.class);
    }

    /**
     * Retrofit leaves null arguments out of the query string, so a null month drops only the month
     * parameter and the others are still sent.
     */
    @GET("v1/health-report/list")
    Call<BaseBean<List<NTHealtReportNew>>> getHealtReport(@Query("hospital") String hospital, @Query("user_id") String userId,
                                                          @Query("month") String month, @Query("year") String year);

    @GET("v1/health-report/detail")
    Call<BaseBean<List<NTHealtReportDetailNew>>> getDetailHealtReport(@Query("hospital") String hospital, @Query("user_id") String userId,
                                                                      @Query("date") String todayDate);

    @GET("v1/prosehat/url")
    Call<BaseBean<NTUrlProSehat>> getUrlProsehat(@Query("user_id") String userId);

    /**
     * Form fields with a null value are left out of the body, so a null userId sends only the
     * token.
     */
    @FormUrlEncoded
    @POST("v1/fcm-token")
    Call<BaseBean<NTTokenFcm>> postTokenFcm(@Field("token") String token, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("v1/chat-rating")
    Call<BaseBean<NTChatRating>> postChatRating(@Field("room_id") String roomId, @Field("rates") int rates, @Field("message") String message);

    @GET("v1/mobile-version")
    Call<BaseBean<NTMobileVersion>> getMobileVersion();

    @FormUrlEncoded
    @POST("v1/mobile-version/user")
    Call<BaseBean<NTPushVersion>> postMobileVersionUser(@Field("user_id") String userId, @Field("version_name") String versionName);

    /**
     * Sends the three readings in a POST as form fields, as text exactly as the caller formats
     * them, and reads back one NTHealthStatus.
     */
    @FormUrlEncoded
    @POST("v1/health-status/check")
    Call<BaseBean<NTHealthStatus>> getHealthStatus(@Field("temperature") String temperature, @Field("heart_rate") String heartRate,
                                                   @Field("blood_oxygen") String bloodOxygen);

    /**
     * distance goes as Java's float text, so 1.5f is sent as distance=1.5.
     */
    @FormUrlEncoded
    @POST("v1/current-step")
    Call<BaseBean<NTCurentStep>> postCurentStep(@Field("step") int step, @Field("distance") float distance, @Field("calories") int calories,
                                                @Field("user_id") String userId);

    /**
     * The Gson converter writes requestAccountMerge as the JSON body.
     */
    @POST("v1/kiossehaat/merge")
    Call<ResponseAccountMerge> postAccountMerge(@Body RequestAccountMerge requestAccountMerge);

    /**
     * The caller builds the body and its media type, and Retrofit sends it without conversion.
     */
    @POST("v1/home")
    Call<BaseBean<NTHomeData>> getNTHomeData(@Body RequestBody body);

    // The day readers share one endpoint; the body's "type" picks the reading.
    @POST("v1/health-data/day")
    Call<BaseBean<NTHeart>> getNTHeart(@Body RequestBody body);

    /**
     * Same endpoint as getNTHeart. Gson fills NTTemp from whatever comes back, so a body asking
     * for another type yields an NTTemp whose unmatched fields keep their defaults.
     */
    @POST("v1/health-data/day")
    Call<BaseBean<NTTemp>> getNTTemp(@Body RequestBody body);

    @POST("v1/health-data/day")
    Call<BaseBean<NTBloodPressure>> getNTBloodPressure(@Body RequestBody body);

    @POST("v1/health-data/day")
    Call<BaseBean<NTBloodOxygen>> getNTBloodOxygen(@Body RequestBody body);

    @POST("v1/health-data/day")
    Call<BaseBean<NTBloodSugar>> getNTBloodSugar(@Body RequestBody body);

    @POST("v1/health-data/day")
    Call<BaseBean<NTCholesterol>> getNTCholesterol(@Body RequestBody body);

    @POST("v1/health-data/day")
    Call<BaseBean<NTPressure>> getNTPressure(@Body RequestBody body);

    @POST("v1/config")
    Call<BaseBean<NTConfig>> getNTConfig(@Body RequestBody body);

    /**
     * Retrofit URL-encodes user_id into the path, so a slash in it cannot add a path segment.
     */
    @GET("v1/health-status/{user_id}")
    Call<BaseBean<List<NTHealthStatus>>> getSettingsHealthStatus(@Path("user_id") String userId);

    /**
     * The create, delete, active and update calls each post the caller's JSON body and read back
     * one NTHealthStatus.
     */
    @POST("v1/health-status/create")
    Call<BaseBean<NTHealthStatus>> postHealthStatus(@Body RequestBody body);

    @POST("v1/health-status/delete")
    Call<BaseBean<NTHealthStatus>> postDeleteHealthStatus(@Body RequestBody body);

    @POST("v1/health-status/active")
    Call<BaseBean<NTHealthStatus>> postActiveHealthStatus(@Body RequestBody body);

    @POST("v1/health-status/update")
    Call<BaseBean<NTHealthStatus>> postUpdateHealthStatus(@Body RequestBody body);

    @POST("v1/user/detail")
    Call<BaseBean<UserProfileModel>> getUserDetail(@Body RequestBody body);
}
