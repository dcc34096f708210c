/*
 * Turns server endpoints into callback-style calls: each public method besides getInstance builds
 * its request arguments, enqueues an asynchronous call on the Retrofit service singleton, and
 * turns the reply into at most one ResultListener call or, for two codes, a call into App with the
 * caller's Activity. Request data comes from method arguments, from tokens stored in
 * SPCommonSettings, and, for two methods, from the first user row loaded through DBHelper. Each
 * onResponse branches on the code field inside the parsed body rather than on the HTTP status, and
 * a missing body or an onFailure ends in the text_neterror string. The token-carrying health-data
 * methods share one JSON body shape and differ only in endpoint, reply type and the fixed type
 * number they send. No state lives here apart from the lazily created singleton.
 */
package com.obvitro.wish.retrofit.aws;

import android.app.Activity;

import com.google.gson.Gson;
import com.umg.library.utils.AppUtil;
import com.umg.library.utils.LogUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.retrofit.BaseBean;
import com.obvitro.wish.retrofit.ResultListener;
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
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance fields, so every method depends only on its arguments, the stored settings and
 * the local database at call time, and calls can run side by side without sharing state here.
 */
public class NetWorkManagerAWS {

    /**
     * Lazily created in getInstance and then kept for the life of the process; it stays null until
     * the first getInstance call.
     */
    private static NetWorkManagerAWS INSTANCE;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private NetWorkManagerAWS() {
    }

    /**
     * Returns the single shared instance and creates it on the first call. The lock is taken only
     * while INSTANCE is still null, so later calls just read the field.
     */
    public static NetWorkManagerAWS getInstance() {
        if (INSTANCE == null) {
            synchronized (NetWorkManagerAWS.class) {
                // Second check inside the lock: two threads that both saw null at the outer check
                // enter here one after the other, and the second finds the instance already set
                // and skips creating another.
                if (INSTANCE == null) {
                    INSTANCE = new NetWorkManagerAWS();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Requests the report list for one hospital, user, month and year, passing all four strings to
     * the service unchanged. On success the listener receives the List<NTHealtReportNew> from the
     * body's data field; any other outcome reports an error string instead.
     */
    public void getHealtReport(String hospital, String userId, String month, String year, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().getHealtReport(hospital, userId, month, year).enqueue(new Callback<BaseBean<List<NTHealtReportNew>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<NTHealtReportNew>>> call, Response<BaseBean<List<NTHealtReportNew>>> response) {
                // Success requires a parsed body whose own code is exactly 200. Retrofit leaves
                // body() null for non-2xx HTTP replies, so those fall past both branches to the
                // generic message; a 2xx reply whose body carries, say, code 400 goes to the next
                // branch and hands the server's message to onError.
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    // Reached when there is no parsed body, so no server message exists and the
                    // localized network-error string from resources is used instead.
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<List<NTHealtReportNew>>> call, Throwable t) {
                // onFailure fires when the request could not be made or the reply could not be
                // converted; the cause t is dropped and the listener sees the same generic text as
                // for a missing body.
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Same flow as getHealtReport, but for a single day: hospital, userId and todayDate go to the
     * detail endpoint, and success delivers a List<NTHealtReportDetailNew>. Only body code 200
     * counts as success.
     */
    public void getDetailHealtReport(String hospital, String userId, String todayDate, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().getDetailHealtReport(hospital, userId, todayDate).enqueue(new Callback<BaseBean<List<NTHealtReportDetailNew>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<NTHealtReportDetailNew>>> call, Response<BaseBean<List<NTHealtReportDetailNew>>> response) {
                // A body with any code other than 200 yields the server's message, while a missing
                // body yields text_neterror; a null listener turns every outcome into a no-op.
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<List<NTHealtReportDetailNew>>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Fetches an NTUrlProSehat object for the given user id. Success again needs body code exactly
     * 200; the other outcomes follow the shared pattern of server message when a body exists and
     * text_neterror otherwise.
     */
    public void getUrlProsehat(String userId, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().getUrlProsehat(userId).enqueue(new Callback<BaseBean<NTUrlProSehat>>() {
            @Override
            public void onResponse(Call<BaseBean<NTUrlProSehat>> call, Response<BaseBean<NTUrlProSehat>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTUrlProSehat>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Sends the messaging token together with the user id to the server. Unlike the read calls
     * above, the reply counts as successful for body code 200 or 201, and the NTTokenFcm data is
     * handed to onSuccess.
     */
    public void postUserTokenFcm(String tokenFcm, String userId, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().postTokenFcm(tokenFcm, userId).enqueue(new Callback<BaseBean<NTTokenFcm>>() {
            @Override
            public void onResponse(Call<BaseBean<NTTokenFcm>> call, Response<BaseBean<NTTokenFcm>> response) {
                // Both 200 and 201 are accepted here; a body with code 202, for example, is not,
                // and its message goes to onError.
                if (response != null && response.body() != null && (response.body().getCode() == 201 || response.body().getCode() == 200) && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTTokenFcm>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Posts a rating for a chat room: roomId, the integer rates and a free-text message are passed
     * through to the service without range checks here. Body code 200 or 201 counts as success and
     * delivers NTChatRating.
     */
    public void postChatRating(String roomId, int rates, String message, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().postChatRating(roomId, rates, message).enqueue(new Callback<BaseBean<NTChatRating>>() {
            @Override
            public void onResponse(Call<BaseBean<NTChatRating>> call, Response<BaseBean<NTChatRating>> response) {
                // Same two-code success rule as postUserTokenFcm, so a server that answers
                // creation with 201 or a plain 200 both reach onSuccess.
                if (response != null && response.body() != null && (response.body().getCode() == 201 || response.body().getCode() == 200) && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTChatRating>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Requests the NTMobileVersion record from a service method that takes no arguments; the
     * Activity parameter is not read by the request or by the callbacks. Codes 200 and 201 both
     * count as success.
     */
    public void getMobileVersion(Activity ctx, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().getMobileVersion().enqueue(new Callback<BaseBean<NTMobileVersion>>() {
            @Override
            public void onResponse(Call<BaseBean<NTMobileVersion>> call, Response<BaseBean<NTMobileVersion>> response) {
                if (response != null && response.body() != null && (response.body().getCode() == 201 || response.body().getCode() == 200) && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTMobileVersion>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Reports the installed app's version for a user. The version string is read at call time from
     * ctx through AppUtil.getVersionName and sent with userId; success is body code 200 or 201 and
     * delivers NTPushVersion.
     */
    public void postMobileVersionUser(Activity ctx, String userId, final ResultListener resultListener) {
        // The version name is computed before enqueuing, so it reflects the app at the moment of
        // the call rather than when the reply arrives.
        RetrofitServiceAWS.getInstance().postMobileVersionUser(userId, AppUtil.getVersionName(ctx)).enqueue(new Callback<BaseBean<NTPushVersion>>() {
            @Override
            public void onResponse(Call<BaseBean<NTPushVersion>> call, Response<BaseBean<NTPushVersion>> response) {
                if (response != null && response.body() != null && (response.body().getCode() == 201 || response.body().getCode() == 200) && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTPushVersion>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Sends three readings as strings to the health-status endpoint and expects an NTHealthStatus
     * back. The values are forwarded as given, with no parsing or unit handling here.
     */
    public void getHealthStatus(String temperature, String heartRate, String bloodOxygen, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().getHealthStatus(temperature, heartRate, bloodOxygen).enqueue(new Callback<BaseBean<NTHealthStatus>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHealthStatus>> call, Response<BaseBean<NTHealthStatus>> response) {
                // This endpoint counts only body code 201 as success; a body with code 200 goes to
                // the next branch and its message is reported through onError.
                if (response != null && response.body() != null && response.body().getCode() == 201 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHealthStatus>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Uploads the current step count, distance and calories for the locally stored user. The user
     * id comes from the first row of the user table rather than from an argument, so the stored
     * user must be loaded before this is called.
     */
    public void postCurentStep(int step, float distance, int calories, final ResultListener resultListener) {
        // loadAll reads every stored user row; only index 0 is used, so with several rows the
        // first one returned by the DAO decides whose id is sent.
        List<UMGUser> lstUser = DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll();
        UMGUser umgUser = null;
        // umgUser keeps null when the table has no rows; the id is read from it on the next
        // statement.
        if (lstUser.size() > 0) {
            umgUser = lstUser.get(0);
        }
        // step and calories travel as ints and distance as a float, in that order, followed by the
        // user id string.
        RetrofitServiceAWS.getInstance().postCurentStep(step, distance, calories, umgUser.getUserId()).enqueue(new Callback<BaseBean<NTCurentStep>>() {
            @Override
            public void onResponse(Call<BaseBean<NTCurentStep>> call, Response<BaseBean<NTCurentStep>> response) {
                // Only body code 201 is success for this upload; the branch order below then
                // decides which message the listener sees.
                if (response != null && response.body() != null && response.body().getCode() == 201 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 411 && resultListener != null) {
                    resultListener.onError(response.body().getMessage());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTCurentStep>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Sends the caller's RequestAccountMerge object as the request, leaving its serialization to
     * the service layer. The reply type is ResponseAccountMerge rather than a BaseBean wrapper, so
     * its handling differs from the other methods.
     */
    public void postAccountMerge(RequestAccountMerge requestAccountMerge, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().postAccountMerge(requestAccountMerge).enqueue(new Callback<ResponseAccountMerge>() {
            @Override
            public void onResponse(Call<ResponseAccountMerge> call, Response<ResponseAccountMerge> response) {
                // Success needs body code exactly 201; 200 does not qualify here.
                if (response != null && response.body() != null && response.body().getCode() == 201 && resultListener != null) {
                    // The whole ResponseAccountMerge object is passed to onSuccess, not an inner
                    // data field, so the listener reads code and payload itself.
                    resultListener.onSuccess(response.body());
                } else if (resultListener != null) {
                    // Every non-success case, including a body carrying its own error message,
                    // collapses into the generic text_neterror string; the server's message is
                    // never passed on by this method.
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<ResponseAccountMerge> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Loads the NTHomeData for the home screen. The request is a hand-built JSON body carrying the
     * two stored tokens, and the reply can redirect through App instead of reaching the listener.
     */
    public void getNTHomeData(Activity ctx, final ResultListener resultListener) {
        // The media type marks the body as UTF-8 JSON so the server parses the raw string built
        // below.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            // The stored token is read fresh from SPCommonSettings on each call; a non-empty value
            // is sent under token_kiossehat.
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                // With the literal null, org.json picks put(String, Object), and a null value
                // removes the key, so an empty stored token leaves token_kiossehat out of the body
                // entirely rather than sending it empty.
                jsonRequest.put("token_kiossehat", null);
            }
            // token_wish is always written, taken from the other stored token, so the server
            // receives it even when token_kiossehat is absent.
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
        } catch (JSONException e) {
            // If a put throws, the stack trace is printed and the request is still sent with
            // whatever keys were put before the failure.
            e.printStackTrace();
        }
        // The body is frozen here as a string, so later changes to the stored tokens do not affect
        // this request.
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTHomeData(body).enqueue(new Callback<BaseBean<NTHomeData>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHomeData>> call, Response<BaseBean<NTHomeData>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    // Body code 5202 likewise calls App.forbidden with ctx and skips the listener.
                    // Because these checks run before the generic message branch, such bodies
                    // never reach onError.
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHomeData>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Fetches NTHeart data for a point in time. The body holds the same two tokens as
     * getNTHomeData plus the time value and a fixed type number; the reply handling, including the
     * 5002 and 5202 redirects, is the same.
     */
    public void getNTHeart(Activity ctx, long time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
            // time is sent unchanged. The caller decides its unit and reference point.
            jsonRequest.put("time", time);
            // The type value 2 is fixed for this method; each sibling method sends its own
            // constant, so copying one method to make another requires changing both the endpoint
            // and this number.
            jsonRequest.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTHeart(body).enqueue(new Callback<BaseBean<NTHeart>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHeart>> call, Response<BaseBean<NTHeart>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHeart>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Same request shape as getNTHeart, with type set to 1 and NTTemp as the reply data; time is
     * forwarded unchanged.
     */
    public void getNTTemp(Activity ctx, long time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
            jsonRequest.put("time", time);
            // Constant 1 is what distinguishes this request body from the other readings sent with
            // the same token and time fields.
            jsonRequest.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTTemp(body).enqueue(new Callback<BaseBean<NTTemp>>() {
            @Override
            public void onResponse(Call<BaseBean<NTTemp>> call, Response<BaseBean<NTTemp>> response) {
                // Same ordering as the sibling methods: success on body code 200 first, then the
                // 5002 and 5202 redirects, then the server message, then the generic error.
                if (response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTTemp>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Builds the token, time and type body with type 3 and posts it to the blood-pressure
     * endpoint; the reply's NTBloodPressure data goes to onSuccess on body code 200.
     */
    public void getNTBloodPressure(Activity ctx, long time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
            jsonRequest.put("time", time);
            // Fixed type 3 for this reading; the server receives it alongside the caller's time
            // value.
            jsonRequest.put("type", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTBloodPressure(body).enqueue(new Callback<BaseBean<NTBloodPressure>>() {
            @Override
            public void onResponse(Call<BaseBean<NTBloodPressure>> call, Response<BaseBean<NTBloodPressure>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    // Only body code 200 is treated as success for this endpoint, matching the
                    // other token-body health reads.
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTBloodPressure>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Same flow with type 4 and NTBloodOxygen as the reply data; the redirect codes and message
     * fallbacks match getNTHomeData.
     */
    public void getNTBloodOxygen(Activity ctx, long time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
            jsonRequest.put("time", time);
            // Fixed type 4 for this request; every other field of the body is built exactly as in
            // the sibling methods.
            jsonRequest.put("type", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTBloodOxygen(body).enqueue(new Callback<BaseBean<NTBloodOxygen>>() {
            @Override
            public void onResponse(Call<BaseBean<NTBloodOxygen>> call, Response<BaseBean<NTBloodOxygen>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTBloodOxygen>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Same flow with type 5, posting to the blood-sugar endpoint and delivering NTBloodSugar data
     * on body code 200.
     */
    public void getNTBloodSugar(Activity ctx, long time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
            jsonRequest.put("time", time);
            // Fixed type 5; the value order in the body does not matter to JSON, but the key names
            // must stay as written for the server.
            jsonRequest.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTBloodSugar(body).enqueue(new Callback<BaseBean<NTBloodSugar>>() {
            @Override
            public void onResponse(Call<BaseBean<NTBloodSugar>> call, Response<BaseBean<NTBloodSugar>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTBloodSugar>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Same flow with type 6, posting to the cholesterol endpoint and delivering NTCholesterol data
     * on body code 200.
     */
    public void getNTCholesterol(Activity ctx, long time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
            jsonRequest.put("time", time);
            // Fixed type 6 for this reading.
            jsonRequest.put("type", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTCholesterol(body).enqueue(new Callback<BaseBean<NTCholesterol>>() {
            @Override
            public void onResponse(Call<BaseBean<NTCholesterol>> call, Response<BaseBean<NTCholesterol>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTCholesterol>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Same flow with type 8, posting to the pressure endpoint and delivering NTPressure data on
     * body code 200. The redirect branches again bypass the listener.
     */
    public void getNTPressure(Activity ctx, long time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
            jsonRequest.put("time", time);
            // The constant here is 8, so the types sent by the shown methods are 1 to 6 and 8.
            jsonRequest.put("type", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTPressure(body).enqueue(new Callback<BaseBean<NTPressure>>() {
            @Override
            public void onResponse(Call<BaseBean<NTPressure>> call, Response<BaseBean<NTPressure>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTPressure>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Loads NTConfig. Its body carries a single key, token, filled from the same stored token that
     * other methods send as token_wish, and the reply follows the redirect-aware pattern.
     */
    public void dataConfig(Activity ctx, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            // The key name here is token, not token_wish, so the two body shapes are not
            // interchangeable between endpoints.
            jsonRequest.put("token", SPCommonSettings.newInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getNTConfig(body).enqueue(new Callback<BaseBean<NTConfig>>() {
            @Override
            public void onResponse(Call<BaseBean<NTConfig>> call, Response<BaseBean<NTConfig>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    // This is the only shown success call with two arguments: the data plus the
                    // body's getLocalizedMessage value, so the listener must handle that overload.
                    resultListener.onSuccess(response.body().getData(), response.body().getLocalizedMessage());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTConfig>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Reads the list of NTHealthStatus schedule entries for a user id passed straight to the
     * service. Success is body code 200 and delivers the list; otherwise the usual message or
     * text_neterror.
     */
    public void getSettingsHealthStatus(String userId, final ResultListener resultListener) {
        RetrofitServiceAWS.getInstance().getSettingsHealthStatus(userId).enqueue(new Callback<BaseBean<List<NTHealthStatus>>>() {
            @Override
            public void onResponse(Call<BaseBean<List<NTHealthStatus>>> call, Response<BaseBean<List<NTHealthStatus>>> response) {
                // Success needs body code exactly 200, unlike getHealthStatus, which accepts only
                // 201 even though both return health-status data.
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<List<NTHealthStatus>>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Creates a schedule entry: user_id and time_schedule go into a JSON body as the given
     * strings. The reply's NTHealthStatus is passed on when the body code is 200.
     */
    public void postHealthStatus(String userId, String time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            // Keys are snake_case here, while getUserDetail uses userId; each endpoint expects its
            // own spelling.
            jsonRequest.put("user_id", userId);
            jsonRequest.put("time_schedule", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().postHealthStatus(body).enqueue(new Callback<BaseBean<NTHealthStatus>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHealthStatus>> call, Response<BaseBean<NTHealthStatus>> response) {
                // Logs the whole reply body as JSON before any branching; for a missing body Gson
                // writes the text null, so the log line appears on every response, successful or
                // not.
                LogUtil.e("data" + new Gson().toJson(response.body()));
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHealthStatus>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Builds the same user_id and time_schedule body as postHealthStatus but posts it to the
     * delete endpoint, so the entry is identified by the user together with the time string rather
     * than by an entry id.
     */
    public void postDeleteHealthStatus(String id, String time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            // The parameter named id is sent under the user_id key.
            jsonRequest.put("user_id", id);
            jsonRequest.put("time_schedule", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().postDeleteHealthStatus(body).enqueue(new Callback<BaseBean<NTHealthStatus>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHealthStatus>> call, Response<BaseBean<NTHealthStatus>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHealthStatus>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Switches scheduling on or off for a user: user_id and the boxed Boolean are sent under
     * flag_active. Success is body code 200 and delivers NTHealthStatus.
     */
    public void postActiveHealthStatus(String id, Boolean active, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("user_id", id);
            // A null Boolean selects put(String, Object), which removes the key, so flag_active is
            // left out of the body in that case; true or false are written as JSON booleans.
            jsonRequest.put("flag_active", active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().postActiveHealthStatus(body).enqueue(new Callback<BaseBean<NTHealthStatus>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHealthStatus>> call, Response<BaseBean<NTHealthStatus>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHealthStatus>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Updates one schedule entry by its integer id rather than by user: the body holds id and the
     * new time_schedule string, and body code 200 means success.
     */
    public void postUpdateHealthStatus(int id, String time, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            // The int id is written as a JSON number, unlike the string user_id used by the create
            // and delete calls.
            jsonRequest.put("id", id);
            jsonRequest.put("time_schedule", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().postUpdateHealthStatus(body).enqueue(new Callback<BaseBean<NTHealthStatus>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHealthStatus>> call, Response<BaseBean<NTHealthStatus>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHealthStatus>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Fetches the profile of the locally stored user: the user id comes from the first row of the
     * user table, is wrapped in a JSON body under userId, and the UserProfileModel data is
     * returned on body code 200 or 201.
     */
    public void getUserDetail(final ResultListener resultListener) {
        // As in postCurentStep, only the first loaded row is used, so this method depends on a
        // user having been saved before it runs.
        List<UMGUser> lstUser = DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll();
        UMGUser umgUser = null;
        if (lstUser.size() > 0) {
            umgUser = lstUser.get(0);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            // The id is read inside the try block, but only JSONException is caught there; the
            // body is built from whatever value this call returns.
            jsonRequest.put("userId", umgUser.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        RetrofitServiceAWS.getInstance().getUserDetail(body).enqueue(new Callback<BaseBean<UserProfileModel>>() {
            @Override
            public void onResponse(Call<BaseBean<UserProfileModel>> call, Response<BaseBean<UserProfileModel>> response) {
                // Both 200 and 201 count as success for the profile request, and in every other
                // case with a body the server's message is passed to onError.
                if (response != null && response.body() != null && (response.body().getCode() == 201 || response.body().getCode() == 200) && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && resultListener != null) {
                    resultListener.onError(response.body().getMessage());
                } else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<UserProfileModel>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }

    /**
     * Builds the same token body as getNTHomeData and posts it to the same getNTHomeData service
     * call, with identical reply handling; the listener receives NTHomeData on body code 200.
     */
    public void get(Activity ctx, final ResultListener resultListener) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!SPCommonSettings.newInstance().getTokenWishSehat().equals("")) {
                jsonRequest.put("token_kiossehat", SPCommonSettings.newInstance().getTokenWishSehat());
            } else {
                jsonRequest.put("token_kiossehat", null);
            }
            jsonRequest.put("token_wish", SPCommonSettings.newInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        // The endpoint, reply type and redirect branches match getNTHomeData exactly, so any
        // change to the home-data contract has to be made in both methods.
        RetrofitServiceAWS.getInstance().getNTHomeData(body).enqueue(new Callback<BaseBean<NTHomeData>>() {
            @Override
            public void onResponse(Call<BaseBean<NTHomeData>> call, Response<BaseBean<NTHomeData>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200 && resultListener != null) {
                    resultListener.onSuccess(response.body().getData());
                } else if (response != null && response.body() != null && response.body().getCode() == 5002) {
                    App.startLongin(ctx);
                } else if (response != null && response.body() != null && response.body().getCode() == 5202) {
                    App.forbidden(ctx);
                } else if (response != null && response.body() != null && resultListener != null)
                    resultListener.onError(response.body().getMessage());
                else if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<NTHomeData>> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onError(ResourceHelper.getString(R.string.text_neterror));
                }
            }
        });
    }
}
