package com.obvitro.wish.retrofit.aws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.retrofit.BackendTest;
import com.obvitro.wish.retrofit.netBean.NTHealthStatus;
import com.obvitro.wish.retrofit.netBean.NTHeart;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;

/**
 * NetWorkManagerAWS against the backend stand-in.
 */
public class NetWorkManagerAWSTest extends BackendTest {

    @Test
    public void aDayReaderReturnsTheDaysReadingsAndHandlesTheSessionCodes() throws Exception {
        long noon = 1_700_000_000_000L;
        JsonObject reading = new JsonObject();
        reading.addProperty("time", noon);
        reading.addProperty("heartRate", 72);
        reading.addProperty("isManualTest", true);
        account.readings.computeIfAbsent("heart", k -> new TreeMap<>()).put(noon, reading);

        NetWorkManagerAWS.getInstance().getNTHeart(activity, noon, listener);
        NTHeart.HeartRate read = ((NTHeart) reply()[0]).getHeartRateList().get(0);
        assertEquals(72, read.getHeartRate());
        assertEquals(true, read.isManualTest());

        // A disabled account (5202): the forbidden dialog instead of a reply.
        account.forbidden = true;
        NetWorkManagerAWS.getInstance().getNTHeart(activity, noon, listener);
        assertEquals(null, reply());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An unknown token (5002) logs out.
        SPCommonSettings.newInstance().setToken("stale");
        NetWorkManagerAWS.getInstance().getNTHeart(activity, noon, listener);
        assertEquals(null, reply());
        assertEquals("", SPCommonSettings.newInstance().getToken());
    }

    @Test
    public void successCodesAndErrorsFollowEachMethodsContract() throws Exception {
        // Saved, then read back; a schedule reply is code 200.
        JsonObject schedule = new JsonObject();
        schedule.addProperty("id", 7);
        schedule.addProperty("time_schedule", "06:00");
        schedule.addProperty("flag_active", true);
        account.healthSchedules.add(schedule);
        NetWorkManagerAWS.getInstance().postUpdateHealthStatus(7, "07:30", listener);
        assertEquals("07:30", ((NTHealthStatus) reply()[0]).getTimeSchedule());
        NetWorkManagerAWS.getInstance().getSettingsHealthStatus(account.userId, listener);
        assertEquals("07:30", ((List<NTHealthStatus>) reply()[0]).get(0).getTimeSchedule());

        // Another code: the server's message.
        NetWorkManagerAWS.getInstance().getSettingsHealthStatus("nobody", listener);
        assertEquals("The account does not exist", reply()[1]);

        // The health check counts only 201 as success, which the server answers with.
        NetWorkManagerAWS.getInstance().getHealthStatus("36.6", "72", "98", listener);
        assertEquals(1, reply().length);

        // A body that cannot be read as the envelope: the generic network error.
        server.putFile("raw/v1/prosehat/url", "<html>".getBytes(StandardCharsets.UTF_8));
        System.setProperty("ENDPOINT_AWS", server.url() + "/oss/raw/");
        NetWorkManagerAWS.getInstance().getUrlProsehat("ann@example.com", listener);
        assertEquals(activity.getString(R.string.text_neterror), reply()[1]);
    }

    @Test
    public void anUnknownUsersStepUploadNeedsNoListenerAndAnUnsentRatingIsAnError() {
        // The stored user is unknown to the server (411); a fire-and-forget upload ends quietly.
        DBHelper.getInstance().getDaoSession().getUMGUserDao().insert(new UMGUser(1L, "", "Ann", 0, "1990-01-01", 170, 60f, 10000, "nobody"));
        NetWorkManagerAWS.getInstance().postCurentStep(1200, 0.9f, 45, null);
        waitFor(1, () -> false);

        // A rating that cannot reach the server: the generic network error.
        System.setProperty("ENDPOINT_AWS", "http://127.0.0.1:1/api/");
        NetWorkManagerAWS.getInstance().postChatRating("room-1", 5, "Thank you", listener);
        assertEquals(activity.getString(R.string.text_neterror), reply()[1]);
    }
}
