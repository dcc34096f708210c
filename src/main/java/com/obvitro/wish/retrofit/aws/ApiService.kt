/*
 * Declares the app's remote HTTP endpoints for remote monitoring, login and password change, daily
 * meals, water tracking, smart reminders, AI health records, notifications and bug reports.
 * Retrofit builds the implementation at runtime from these annotations. Each method only describes
 * a request: the returned RxJava Observable sends it when subscribed and emits the reply parsed
 * into the named response type. Relative paths resolve against the base URL given to the Retrofit
 * builder, while paths starting with '/' replace that base URL's path. Form-encoded calls send
 * separate fields, and the other calls send a map or request object through the configured
 * converter.
 */
package com.obvitro.wish.retrofit.aws

import com.obvitro.wish.retrofit.aws.model.AIGraphResponse
import com.obvitro.wish.retrofit.aws.model.AIHealthResponse
import com.obvitro.wish.retrofit.aws.model.AllNotificationResponse
import com.obvitro.wish.retrofit.aws.model.HealthRecordDetailResponse
import com.obvitro.wish.retrofit.aws.model.HealthRecordResponse
import com.obvitro.wish.retrofit.aws.model.LoginKiosSehatResponse
import com.obvitro.wish.retrofit.aws.model.MealsCategoryResponse
import com.obvitro.wish.retrofit.aws.model.MealsResponse
import com.obvitro.wish.retrofit.aws.model.NotificationResponse
import com.obvitro.wish.retrofit.aws.model.PostMealResponse
import com.obvitro.wish.retrofit.aws.model.RecentMealsResponse
import com.obvitro.wish.retrofit.aws.model.ReminderModel
import com.obvitro.wish.retrofit.aws.model.ReminderResponse
import com.obvitro.wish.retrofit.aws.model.RemoteMonitoringResponse
import com.obvitro.wish.retrofit.aws.model.ReqMealManage
import com.obvitro.wish.retrofit.aws.model.ReqMultiDataMeals
import com.obvitro.wish.retrofit.aws.model.SimpleResponse
import com.obvitro.wish.retrofit.aws.model.WaterTrackerResponse

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Sends each argument as one url-encoded form field, with the Int metric arguments written as
     * their decimal text.
     */
    @FormUrlEncoded
    @POST("v1/remote-monitoring")
    fun createRemoteMonitoring(
        @Field("user_id") userId: String,
        @Field("relation") relation: String,
        @Field("email") email: String,
        @Field("name") name: String,
        @Field("phone_number") phoneNumber: String,
        @Field("body_temperature") bodyTemperature: Int,
        @Field("heart_rate") heartRate: Int,
        @Field("blood_pressure") bloodPressure: Int,
        @Field("cholesterol") cholesterol: Int,
        @Field("blood_oxygen") bloodOxygen: Int,
        @Field("blood_glucose") bloodGlucose: Int,
        @Field("stress_level") stressLevel: Int,
        @Field("sleep_monitoring") sleepMonitoring: Int
    ): Observable<SimpleResponse>

    /**
     * Takes the same fields as createRemoteMonitoring plus active, so a change to the field set
     * must be made in both declarations.
     */
    @FormUrlEncoded
    @POST("v1/remote-monitoring-update")
    fun updateRemoteMonitoring(
        @Field("user_id") userId: String,
        @Field("relation") relation: String,
        @Field("email") email: String,
        @Field("name") name: String,
        @Field("phone_number") phoneNumber: String,
        @Field("body_temperature") bodyTemperature: Int,
        @Field("heart_rate") heartRate: Int,
        @Field("blood_pressure") bloodPressure: Int,
        @Field("cholesterol") cholesterol: Int,
        @Field("blood_oxygen") bloodOxygen: Int,
        @Field("blood_glucose") bloodGlucose: Int,
        @Field("stress_level") stressLevel: Int,
        @Field("sleep_monitoring") sleepMonitoring: Int,
        @Field("active") active: Int
    ): Observable<SimpleResponse>

    /**
     * Identifies the monitoring entry only by the email and user_id pair, sent as form fields in a
     * POST rather than an HTTP DELETE.
     */
    @FormUrlEncoded
    @POST("v1/remote-monitoring-delete")
    fun deleteRemoteMonitoring(
        @Field("email") email: String,
        @Field("user_id") userId: String
    ): Observable<SimpleResponse>

    @GET("v1/remote-monitoring/{user_id}")
    fun getRemoteMonitoringList(
        @Path("user_id") userId: String
    ): Observable<RemoteMonitoringResponse>

    /**
     * The whole map becomes the request body, so its keys and value types must match what the
     * server expects; nothing here checks them.
     */
    @POST("v1/kiossehaat/wish/change-password")
    fun changePasswordWISH(
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>

    /**
     * Kotlin callers that omit version request category version "0"; Java callers cannot use the
     * default and must pass it.
     */
    @GET("v1/mobile/mealsdaily/category/{version}")
    fun getMealsCategory(
        @Path("version") version: String = "0"
    ): Observable<MealsCategoryResponse>

    /**
     * Create posts under the user's id and returns PostMealResponse, while update and delete
     * address a stored meal by id_food and return SimpleResponse.
     */
    @POST("v1/mobile/mealsdaily/{user_id}")
    fun postMeal(
        @Path("user_id") user_id: String,
        @Body body: ReqMealManage
    ): Observable<PostMealResponse>

    @PUT("v1/mobile/mealsdaily/{id_food}")
    fun updateMeal(
        @Path("id_food") id_food: String,
        @Body body: ReqMealManage
    ): Observable<SimpleResponse>

    @DELETE("v1/mobile/mealsdaily/{id_food}")
    fun deleteMeal(
        @Path("id_food") id_food: String
    ): Observable<SimpleResponse>

    /**
     * The leading '/' makes Retrofit resolve this path from the host root and drop any path in the
     * base URL, unlike the relative meal paths around it.
     */
    @GET("/api/v1/mobile/mealsdaily/history/{id_user}/{lang}/{date}")
    fun getMeals(
        @Path("id_user") idUser: String,
        @Path("lang") lang: String,
        @Path("date") date: String
    ): Observable<MealsResponse>

    /**
     * Also root-relative; show and page are appended as query parameters for paging, and search is
     * always sent because it is non-null.
     */
    @GET("/api/v1/mobile/mealsdaily/recentmeals/{id_user}/{lang}")
    fun getRecentMeal(
        @Path("id_user") idUser: String,
        @Path("lang") lang: String,
        @Query("show") show: Int,
        @Query("page") page: Int,
        @Query("search") search: String
    ): Observable<RecentMealsResponse>

    /**
     * Posts several meals in one ReqMultiDataMeals body under the user's recentmeals path.
     */
    @POST("v1/mobile/mealsdaily/recentmeals/{user_id}")
    fun postMultiMeal(
        @Path("user_id") user_id: String,
        @Body body: ReqMultiDataMeals
    ): Observable<SimpleResponse>

    @POST("v1/kiossehaat/login")
    fun postLoginWishSehat(
        @Body body: HashMap<String, Any>
    ): Observable<LoginKiosSehatResponse>

    @GET("v1/mobile/watertracker/{user_id}/{date}")
    fun getWaterTracker(
        @Path("user_id") user_id: String,
        @Path("date") date: String
    ): Observable<WaterTrackerResponse>

    /**
     * The setting and daily calls share the user path and map body and differ only in the last
     * segment.
     */
    @POST("v1/mobile/watertracker/{user_id}/setting")
    fun postWaterTrackerSetting(
        @Path("user_id") user_id: String,
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>

    @POST("v1/mobile/watertracker/{user_id}/daily")
    fun postWaterTrackerDaily(
        @Path("user_id") user_id: String,
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>

    /**
     * Listing reminders is a POST whose filter travels in the map body, not in query parameters.
     */
    @POST("v1/mobile/smart-reminder/list")
    fun getSmartReminder(
        @Body body: HashMap<String, Any>
    ): Observable<ReminderResponse>

    @POST("v1/mobile/smart-reminder/active-by-type")
    fun updateActivateReminder(
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>

    /**
     * Sends a typed ReminderModel rather than a map, so that class's field naming decides the
     * request keys.
     */
    @POST("v1/mobile/smart-reminder/update")
    fun pushReminder(
        @Body body: ReminderModel
    ): Observable<SimpleResponse>

    @POST("v1/mobile/smart-reminder/delete")
    fun deleteReminder(
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>

    /**
     * This and the other health-record paths have no v1 prefix and no leading '/', so they resolve
     * directly under the base URL.
     */
    @POST("mobile/healt-record/ai-create")
    fun postAIHealthRecord(
        @Body body: HashMap<String, Any>
    ): Observable<AIHealthResponse>

    /**
     * Parameter order is page then show, the reverse of getRecentMeal's show then page.
     */
    @GET("mobile/healt-record/user-list/{id}")
    fun getAIRecentSummary(
        @Path("id") id: String,
        @Query("page") page: Int,
        @Query("show") show: Int
    ): Observable<HealthRecordResponse>

    /**
     * Takes an Int id, unlike the String ids of the neighbouring health-record calls.
     */
    @GET("mobile/healt-record/detail/{id}")
    fun getDetailHealthRecord(
        @Path("id") id: Int
    ): Observable<HealthRecordDetailResponse>

    @GET("mobile/healt-record/graph/{id}")
    fun getAIGraphs(
        @Path("id") id: String,
        @Query("date") date: String
    ): Observable<AIGraphResponse>

    @POST("v1/mobile/notification/list")
    fun getNotification(
        @Body body: HashMap<String, Any>
    ): Observable<NotificationResponse>

    @POST("v1/mobile/notification/all/list")
    fun getAllNotification(
        @Body body: HashMap<String, Any>
    ): Observable<NotificationResponse>

    /**
     * Posts to the same path as getAllNotification but parses the reply into
     * AllNotificationResponse instead of NotificationResponse.
     */
    @POST("v1/mobile/notification/all/list")
    fun getAllNotification2(
        @Body body: HashMap<String, Any>
    ): Observable<AllNotificationResponse>

    @POST("v1/mobile/notification/read")
    fun updateFlagRead(
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>

    /**
     * Marks every notification read, where updateFlagRead targets what its map body names.
     */
    @POST("v1/mobile/notification/all/read")
    fun updateFlagReadAll(
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>

    @POST("v1/mobile/report-bug/create")
    fun pushReportBug(
        @Body body: HashMap<String, Any>
    ): Observable<SimpleResponse>
}
