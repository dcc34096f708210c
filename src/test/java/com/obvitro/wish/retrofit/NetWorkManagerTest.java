package com.obvitro.wish.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.netBean.NTAppSetting;
import com.obvitro.wish.retrofit.netBean.NTBasicInfo;
import com.obvitro.wish.util.SPCommonSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * NetWorkManager against the backend stand-in.
 */
public class NetWorkManagerTest extends BackendTest {

    @Test
    public void aSavedSettingIsWhatTheNextReadReturns() throws Exception {
        NetWorkManager.getInstance().saveAppSetting(activity, "1", "1", listener);
        assertEquals(true, reply()[0]);
        NetWorkManager.getInstance().getNTAppSetting(activity, 1, listener);
        NTAppSetting setting = ((List<NTAppSetting>) reply()[0]).get(0);
        assertEquals("UNIT_TEMPERATURE", setting.getSettingType());
        assertEquals("1", setting.getSettingValue());
    }

    @Test
    public void repliesFollowTheContract() throws Exception {
        NetWorkManager.getInstance().getNTBasicInfo(activity, listener);
        assertEquals("ann@example.com", ((NTBasicInfo) reply()[0]).getEmail());

        // Another code: the server's message reaches onError.
        NetWorkManager.getInstance().verifyEmailCode(activity, "ann@example.com", "000000", "registerEmail", listener);
        Object[] error = reply();
        assertEquals("error", error[0]);
        assertEquals("The verification code is wrong", error[1]);

        // A disabled account (5202): the forbidden dialog instead of a reply.
        account.forbidden = true;
        NetWorkManager.getInstance().getNTBasicInfo(activity, listener);
        assertEquals(null, reply());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An unknown token (5002) logs out: the stored token is cleared and no reply comes.
        SPCommonSettings.newInstance().setToken("stale");
        NetWorkManager.getInstance().getNTBasicInfo(activity, listener);
        assertEquals(null, reply());
        assertEquals("", SPCommonSettings.newInstance().getToken());

        // No body (here an HTTP 404): the generic network error.
        System.setProperty("ENDPOINT_WISH", server.url() + "/none/");
        NetWorkManager.getInstance().getNTBasicInfo(activity, listener);
        assertEquals(activity.getString(R.string.text_neterror), reply()[1]);
    }
}
