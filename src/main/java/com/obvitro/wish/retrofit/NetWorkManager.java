package com.obvitro.wish.retrofit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.obvitro.wish.BuildConfig;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.bean.UMGSedentary;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.retrofit.netBean.NTAPPReminder;
import com.obvitro.wish.retrofit.netBean.NTAbnormalAround;
import com.obvitro.wish.retrofit.netBean.NTAccountSecurity;
import com.obvitro.wish.retrofit.netBean.NTAlarm;
import com.obvitro.wish.retrofit.netBean.NTAppSetting;
import com.obvitro.wish.retrofit.netBean.NTBasicInfo;
import com.obvitro.wish.retrofit.netBean.NTDiaplate;
import com.obvitro.wish.retrofit.netBean.NTDiaplating;
import com.obvitro.wish.retrofit.netBean.NTEmergencyContactList;
import com.obvitro.wish.retrofit.netBean.NTFirmware;
import com.obvitro.wish.retrofit.netBean.NTMoreDiaplate;
import com.obvitro.wish.retrofit.netBean.NTOSS;
import com.obvitro.wish.retrofit.netBean.NTSedentary;
import com.obvitro.wish.retrofit.netBean.NTSleep;
import com.obvitro.wish.retrofit.netBean.NTSmartReminder;
import com.obvitro.wish.retrofit.netBean.NTSmartReminderDetail;
import com.obvitro.wish.retrofit.netBean.NTStep;
import com.obvitro.wish.retrofit.netBean.NTTestPressure;
import com.obvitro.wish.retrofit.netBean.NTUserDiaplate;
import com.obvitro.wish.retrofit.netBean.NTUserRegister;
import com.obvitro.wish.retrofit.netBean.NTuser;
import com.obvitro.wish.retrofit.netBean.NTVersion;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BlueUtil;
import com.umg.library.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The Wish backend. Each method sends its request and returns at once; the reply reaches the
 * listener on the main thread, as in NetWorkManagerAWS: the success code 200 hands the payload to
 * onSuccess, another code hands the server's message to onError, and no body (an HTTP error, a
 * transport error or a body that cannot be read) gives the generic network error text. Code 5002
 * logs out through App.startLongin and 5202 shows App.forbidden. The stored token goes with every
 * call in the "token" header. The base URL is the system property ENDPOINT_WISH if set, else
 * BuildConfig.ENDPOINT_WISH.
 */
public class NetWorkManager {

    private static NetWorkManager INSTANCE;
    private final Gson gson = new Gson();
    private Api api;
    private String apiBase;

    /** Reads go out as GET with query parameters, writes as POST with a JSON body. */
    interface Api {
        @GET
        Call<BaseBean<JsonElement>> get(@Url String path, @QueryMap Map<String, Object> query);

        @POST
        Call<BaseBean<JsonElement>> post(@Url String path, @Body Map<String, Object> body);

        @GET
        Call<ResponseBody> download(@Url String url);
    }

    /** What a reply with a body does, once the session codes are handled. */
    private interface Reply {
        void on(BaseBean<JsonElement> body, ResultListener listener);
    }

    private NetWorkManager() {
    }

    public static NetWorkManager getInstance() {
        if (INSTANCE == null) {
            synchronized (NetWorkManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetWorkManager();
                }
            }
        }
        return INSTANCE;
    }

    /** The service for the current base URL; a changed ENDPOINT_WISH builds a new one. */
    private synchronized Api api() {
        String base = System.getProperty("ENDPOINT_WISH", BuildConfig.ENDPOINT_WISH);
        // Retrofit needs the base URL to end with "/", which the BuildConfig value lacks.
        if (!base.endsWith("/")) base = base + "/";
        if (api == null || !base.equals(apiBase)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", SPCommonSettings.newInstance().getToken()).build()))
                    .build();
            api = new Retrofit.Builder().baseUrl(base).client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create(gson)).build().create(Api.class);
            apiBase = base;
        }
        return api;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static String netError() {
        return ResourceHelper.getString(R.string.text_neterror);
    }

    private void enqueue(Activity ctx, Call<BaseBean<JsonElement>> call, ResultListener listener, Reply reply) {
        call.enqueue(new Callback<BaseBean<JsonElement>>() {
            @Override
            public void onResponse(Call<BaseBean<JsonElement>> call, Response<BaseBean<JsonElement>> response) {
                BaseBean<JsonElement> body = response.body();
                if (body != null && body.getCode() == 5002 && ctx != null) {
                    App.startLongin(ctx);
                } else if (body != null && body.getCode() == 5202 && ctx != null) {
                    App.forbidden(ctx);
                } else if (body != null && listener != null) {
                    reply.on(body, listener);
                } else if (listener != null) {
                    listener.onError(netError());
                }
            }

            @Override
            public void onFailure(Call<BaseBean<JsonElement>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(netError());
                }
            }
        });
    }

    /** 200 hands the payload, read as type, to onSuccess; other codes go to onError. */
    private void data(Activity ctx, Call<BaseBean<JsonElement>> call, Type type, ResultListener listener) {
        enqueue(ctx, call, listener, (body, l) -> {
            if (body.getCode() == 200) l.onSuccess((Object) gson.fromJson(body.getData(), type));
            else l.onError(body.getMessage());
        });
    }

    /** Every code reaches onSuccess as (accepted, the server's message): true only for 200. */
    private void flag(Activity ctx, Call<BaseBean<JsonElement>> call, ResultListener listener) {
        enqueue(ctx, call, listener, (body, l) -> l.onSuccess(body.getCode() == 200, body.getMessage()));
    }

    /** Fetches url (absolute, or relative to the base URL) into fileName under the app's root path. */
    private void download(Activity ctx, String url, String fileName, ResultListener listener) {
        Context context = ctx.getApplicationContext();
        api().download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                File file = new File(FileUtils.createRootPath(context), fileName);
                try (ResponseBody body = response.body(); FileOutputStream out = new FileOutputStream(file)) {
                    if (body == null) throw new IOException("HTTP " + response.code());
                    out.write(body.bytes());
                } catch (IOException e) {
                    file.delete();
                    listener.onError(netError());
                    return;
                }
                listener.onSuccess(file.getAbsolutePath());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError(netError());
            }
        });
    }

    // ---- sign-up: a code is sent to an email or a phone, checked, then the account is made ----

    /** type: "registerEmail" or "updatePasswordEmail". onSuccess(Boolean). */
    public void sendEmail(Activity ctx, String email, String type, ResultListener listener) {
        data(ctx, api().post("verify/email/send", map("email", email, "type", type)), Boolean.class, listener);
    }

    /** type: "register" or "updatePassword"; areaCode without "+". onSuccess(Boolean). */
    public void sendMessage(Activity ctx, String areaCode, String phoneNumber, String type, ResultListener listener) {
        data(ctx, api().post("verify/sms/send", map("areaCode", areaCode, "phoneNumber", phoneNumber, "type", type)), Boolean.class, listener);
    }

    /** A wrong code goes to onError. onSuccess(Boolean). */
    public void verifyEmailCode(Activity ctx, String email, String code, String type, ResultListener listener) {
        data(ctx, api().post("verify/email/check", map("email", email, "code", code, "type", type)), Boolean.class, listener);
    }

    public void verifyMessageCode(Activity ctx, String areaCode, String phoneNumber, String code, String type, ResultListener listener) {
        data(ctx, api().post("verify/sms/check", map("areaCode", areaCode, "phoneNumber", phoneNumber, "code", code, "type", type)),
                Boolean.class, listener);
    }

    /** type: "register_by_email" or "register_by_phone". onSuccess(String token). */
    public void createAccount(Activity ctx, String type, NTUserRegister user, ResultListener listener) {
        data(ctx, api().post("user/register", map("type", type, "user", user)), String.class, listener);
    }

    /** account: the email, or the area code and phone number. onSuccess(String token). */
    public void login(Activity ctx, String account, String password, ResultListener listener) {
        data(ctx, api().post("user/login", map("account", account, "password", password)), String.class, listener);
    }

    // ---- account and watch ----

    /** Every reply goes to onSuccess as (Integer code, String message, String data). */
    public void bindDevice(Activity ctx, String mac, ResultListener listener) {
        enqueue(ctx, api().post("device/bind", map("mac", mac)), listener, (body, l) ->
                l.onSuccess(body.getCode(), body.getMessage(), body.getData() == null ? "" : body.getData().getAsString()));
    }

    public void unbindDevice(Activity ctx, ResultListener listener) {
        data(ctx, api().post("device/unbind", map()), Boolean.class, listener);
    }

    public void getNTBasicInfo(Activity ctx, ResultListener listener) {
        data(ctx, api().get("user/basicInfo", map()), NTBasicInfo.class, listener);
    }

    /** The signed-in user's profile, which BlueUtil.getUMGUser turns into the stored user row. */
    public void getNTuser(Activity ctx, ResultListener listener) {
        data(ctx, api().get("user/info", map()), NTuser.class, listener);
    }

    public void getNTAccountSecurity(Activity ctx, ResultListener listener) {
        data(ctx, api().get("user/accountSecurity", map()), NTAccountSecurity.class, listener);
    }

    /** Binds email, once its code is checked, to the user userId. onSuccess(Boolean). */
    public void bindEmail(Activity ctx, String userId, String email, ResultListener listener) {
        data(ctx, api().post("user/email/bind", map("userId", userId, "email", email)), Boolean.class, listener);
    }

    /** Sends the language setting; nothing waits for the reply. */
    public void updateUserLanguage(Activity ctx) {
        enqueue(ctx, api().post("user/language", map("languageType", SPCommonSettings.newInstance().getLanguages())), null, null);
    }

    /** A line of the watch-sync log; called off the main thread, nothing waits for the reply. */
    public void postAppLog(String log) {
        enqueue(null, api().post("app/log", map("log", log)), null, null);
    }

    // ---- readings ----

    /**
     * The days of a month that hold readings of a kind (0 sleep, 1 temperature, 2 heart rate, 3
     * blood pressure, 4 blood oxygen, 5 blood sugar, 6 cholesterol, 7 steps, 8 stress), as the
     * days' start in milliseconds. onSuccess(List<Long>).
     */
    public void getHasData(Activity ctx, int type, int year, int month, ResultListener listener) {
        data(ctx, api().get("data/days", map("type", type, "year", year, "month", month)), new TypeToken<List<Long>>() {
        }.getType(), listener);
    }

    /** Uploads readings (1 sleep, 2 heart rate, 4 blood sugar, 7 cholesterol, 9 steps) as BlueUtil writes them. */
    public void updateData(Activity ctx, int type, String json, ResultListener listener) {
        flag(ctx, api().post("data/upload", map("type", type, "data", json)), listener);
    }

    /** The sleep of the day that starts at time. onSuccess(NTSleep). */
    public void getNTSleep(Activity ctx, long time, ResultListener listener) {
        data(ctx, api().get("data/sleep", map("time", time)), NTSleep.class, listener);
    }

    public void getNTStep(Activity ctx, long time, ResultListener listener) {
        data(ctx, api().get("data/step", map("time", time)), NTStep.class, listener);
    }

    /** The stress value of a heart-rate sample; isEnd 1 marks the last one, which is kept. */
    public void getNTTestPressure(Activity ctx, int rate, int isEnd, ResultListener listener) {
        data(ctx, api().post("data/testPressure", map("rate", rate, "isEnd", isEnd)), NTTestPressure.class, listener);
    }

    // ---- settings and reminders ----

    /**
     * The stored settings of a type (units 1-3 come together; 4 screen-on time, 5 cholesterol, 6
     * diastolic, 7 systolic). onSuccess(List<NTAppSetting>), null when none is stored.
     */
    public void getAppSetting(Activity ctx, int type, ResultListener listener) {
        data(ctx, api().get("setting/app", map("type", type)), new TypeToken<List<NTAppSetting>>() {
        }.getType(), listener);
    }

    public void getNTAppSetting(Activity ctx, int type, ResultListener listener) {
        getAppSetting(ctx, type, listener);
    }

    /** onSuccess(Boolean). */
    public void saveAppSetting(Activity ctx, String type, String value, ResultListener listener) {
        data(ctx, api().post("setting/app", map("type", type, "value", value)), Boolean.class, listener);
    }

    public void savaAppSetting(Activity ctx, String type, String value, ResultListener listener) {
        saveAppSetting(ctx, type, value, listener);
    }

    /** Whether the call or SMS alert (Command.APINAME_PHONE / _SMS) is on. onSuccess(Boolean). */
    public void getPhoneAndSms(Activity ctx, String apiName, ResultListener listener) {
        data(ctx, api().get("remind/" + apiName, map()), Boolean.class, listener);
    }

    /** isClose 1 turns the alert (Command.APINAME_PHONE_SET / _SMS_SET) off, 0 on. */
    public void setPhoneAndSms(Activity ctx, String apiName, int isClose, ResultListener listener) {
        flag(ctx, api().post("remind/" + apiName, map("isClose", isClose)), listener);
    }

    /** The reminders of a type in the order they were added. onSuccess(List<NTSmartReminder.SmartReminder>). */
    public void getNTSmartReminder(Activity ctx, int type, ResultListener listener) {
        data(ctx, api().get("reminder/smart", map("type", type)), new TypeToken<List<NTSmartReminder.SmartReminder>>() {
        }.getType(), listener);
    }

    /**
     * type: 2 medicine, 3 water, 4 movement. A reminder without an id gets one; one saved without a
     * detail keeps its stored one. onSuccess(Boolean).
     */
    public void saveSmartReminder(Activity ctx, int type, NTSmartReminder.SmartReminder reminder, NTSmartReminderDetail detail,
                                  ResultListener listener) {
        data(ctx, api().post("reminder/smart", map("type", type, "reminder", reminder, "detail", detail)), Boolean.class, listener);
    }

    public void getNTSmartReminderDetail(Activity ctx, int type, String reminderId, ResultListener listener) {
        data(ctx, api().get("reminder/smart/detail", map("type", type, "reminderId", reminderId)), NTSmartReminderDetail.class, listener);
    }

    /** onSuccess(Boolean). */
    public void deleteSmartReminder(Activity ctx, int type, String reminderId, ResultListener listener) {
        data(ctx, api().post("reminder/smart/delete", map("type", type, "reminderId", reminderId)), Boolean.class, listener);
    }

    /** Saves an alarm under its serial. onSuccess(String reminderId). */
    public void editAlarm(Activity ctx, UMGTimeAlarm alarm, ResultListener listener) {
        String[] time = alarm.getTime().split(":");
        data(ctx, api().post("alarm/edit", map("alarmIndex", alarm.getSerial(), "reminderId", alarm.getReminderId(),
                "isClose", alarm.getIsEnable() ? 0 : 1, "isDeleted", alarm.getIsDelete(),
                "startTimeHour", Integer.parseInt(time[0]), "startTimeMin", Integer.parseInt(time[1]),
                "cycle", BlueUtil.upToAlarm(alarm.getRepeat()))), String.class, listener);
    }

    public void getNTAlarm(Activity ctx, ResultListener listener) {
        data(ctx, api().get("alarm/list", map()), new TypeToken<List<NTAlarm>>() {
        }.getType(), listener);
    }

    public void getNTAPPReminder(Activity ctx, ResultListener listener) {
        data(ctx, api().get("reminder/app", map()), new TypeToken<List<NTAPPReminder>>() {
        }.getType(), listener);
    }

    public void updateAPPRminder(Activity ctx, int reminderType, boolean on, ResultListener listener) {
        flag(ctx, api().post("reminder/app", map("reminderType", reminderType, "isClose", on ? 0 : 1)), listener);
    }

    public void updateSedentary(Activity ctx, UMGSedentary sedentary, ResultListener listener) {
        String[] start = sedentary.getStartTime().split(":"), end = sedentary.getEndTime().split(":");
        flag(ctx, api().post("reminder/sedentary", map("interval", sedentary.getTime(), "isClose", sedentary.getIsOpen() ? 0 : 1,
                "startTimeHour", Integer.parseInt(start[0]), "startTimeMin", Integer.parseInt(start[1]),
                "endTimeHour", Integer.parseInt(end[0]), "endTimeMin", Integer.parseInt(end[1]))), listener);
    }

    public void getNTSedentary(Activity ctx, ResultListener listener) {
        data(ctx, api().get("reminder/sedentary", map()), NTSedentary.class, listener);
    }

    /** One group per contactType (0 police, 1 fire, 2 ambulance). onSuccess(ArrayList). */
    public void getEmergencyContactList(Activity ctx, ResultListener listener) {
        data(ctx, api().get("sos/list", map()), new TypeToken<ArrayList<NTEmergencyContactList>>() {
        }.getType(), listener);
    }

    /** Changes the number with userContactId, or adds one when the id is empty. onSuccess(Boolean). */
    public void modifEmergencyContact(Activity ctx, String phoneNumber, String contactType, String userContactId, ResultListener listener) {
        data(ctx, api().post("sos/edit", map("phoneNumber", phoneNumber, "contactType", contactType, "userContactId", userContactId)),
                Boolean.class, listener);
    }

    /** Users with an abnormal latest reading within radius metres. onSuccess(NTAbnormalAround). */
    public void getAbnormalStatus(Activity ctx, int radius, double latitude, double longitude, ResultListener listener) {
        data(ctx, api().get("health/abnormal", map("radius", radius, "latitude", latitude, "longitude", longitude)),
                NTAbnormalAround.class, listener);
    }

    // ---- versions and firmware ----

    public void getNTVersion(Activity ctx, String version, ResultListener listener) {
        data(ctx, api().get("app/version", map("version", version)), NTVersion.class, listener);
    }

    public void getNTFirmware(Activity ctx, ResultListener listener) {
        data(ctx, api().get("firmware/latest", map()), NTFirmware.class, listener);
    }

    /** Downloads the firmware file named by key; onSuccess(String path). */
    public void DownloadFirmware(Activity ctx, String key, String fileName, ResultListener listener) {
        download(ctx, key, fileName, listener);
    }

    /** Reports that the watch now runs the newest firmware. */
    public void upgradeStatus(Activity ctx, ResultListener listener) {
        data(ctx, api().post("firmware/upgraded", map()), Boolean.class, listener);
    }

    // ---- watch faces ----

    public void getNTDiaplating(Activity ctx, ResultListener listener) {
        data(ctx, api().get("dial/current", map()), NTDiaplating.class, listener);
    }

    /** Upload credentials for OssService. */
    public void getOSS(Activity ctx, ResultListener listener) {
        data(ctx, api().get("oss/token", map()), NTOSS.class, listener);
    }

    /** type: 0 an own face, 1 a system face. */
    public void setDiaplate(Activity ctx, String dialBgId, int type, ResultListener listener) {
        flag(ctx, api().post("dial/use", map("dialBgId", dialBgId, "type", type)), listener);
    }

    public void deleteUserDiaplate(Activity ctx, String dialBgId, ResultListener listener) {
        flag(ctx, api().post("dial/user/delete", map("dialBgId", dialBgId)), listener);
    }

    /** Saves an uploaded image as an own face. onSuccess(String dialBgId). */
    public void addUserDiaplate(Activity ctx, String url, ResultListener listener) {
        data(ctx, api().post("dial/user/add", map("url", url)), String.class, listener);
    }

    public void getUserDiaplate(Activity ctx, ResultListener listener) {
        data(ctx, api().get("dial/user", map()), new TypeToken<List<NTUserDiaplate>>() {
        }.getType(), listener);
    }

    /** A page (from 1) of ten themes. */
    public void getDiaplateList(Activity ctx, int page, ResultListener listener) {
        data(ctx, api().get("dial/themes", map("page", page)), NTDiaplate.class, listener);
    }

    /** A page (from 1) of twenty faces of one theme. */
    public void getMoreDiaplateList(Activity ctx, int page, String themeId, ResultListener listener) {
        data(ctx, api().get("dial/theme", map("page", page, "themeId", themeId)), NTMoreDiaplate.class, listener);
    }

    /** Downloads an image; onSuccess(String path). */
    public void DownloadImg(Activity ctx, String url, String fileName, ResultListener listener) {
        download(ctx, url, fileName, listener);
    }
}
