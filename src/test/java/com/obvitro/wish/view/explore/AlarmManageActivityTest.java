/*
 * Runs the alarm list against a connected watch. The test seeds the alarm rows and waits for the
 * list's sync flag to clear. It then adds an alarm through SettingAlarmActivity, hands the result
 * back by hand, switches the alarm off and deletes it. At each step it checks the server's alarm
 * record, the list sent to the watch and the local database.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.explore.reminder.AlarmManageActivity;
import com.obvitro.wish.view.explore.reminder.SettingAlarmActivity;
import com.umg.library.widgets.pickerview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class AlarmManageActivityTest extends ExploreTest {

    @Test
    public void anAlarmIsAddedSwitchedOffAndDeleted() throws Exception {
        // the five free rows that binding a watch stores (ScanBLueActivity)
        for (long serial = 0; serial < 5; serial++) {
            // The seeded rows use ids 0 to 4; the alarm added later takes row 0, the id under
            // which both the server and the database are checked.
            DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(
                    new UMGTimeAlarm(serial, "09:00", "", "", false, 1, System.currentTimeMillis(), 127));
        }
        connectWatch();
        AlarmManageActivity list = start(AlarmManageActivity.class);
        // The list loads only after the sync flag turns false; with no alarm in use, the empty
        // view shows.
        until(() -> !SPCommonSettings.newInstance().getSynAlarm());
        assertEquals(View.VISIBLE, list.findViewById(R.id.fl_empty).getVisibility());

        list.findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        // The edit screen is built from the intent the list started. Its result is passed back
        // with receiveResult, because separately built activities do not deliver results to each
        // other.
        SettingAlarmActivity edit = start(add.intent, SettingAlarmActivity.class);
        ((WheelView) edit.findViewById(R.id.wv_alarm_am)).setCurrentItem(1);
        ((WheelView) edit.findViewById(R.id.wv_alarm_hour)).setCurrentItem(6);
        ((WheelView) edit.findViewById(R.id.wv_alarm_min)).setCurrentItem(30);
        // Item 1 of the am wheel with item 6 of the hour wheel comes out as hour 18 (6 plus 12) on
        // the server, and tv_workday as the cycle 1,2,3,4,5.
        edit.findViewById(R.id.tv_workday).performClick();
        edit.findViewById(R.id.btn_add).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(add.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        until(() -> account.alarms.containsKey(0));
        JsonObject alarm = account.alarms.get(0);
        assertEquals(18, alarm.get("startTimeHour").getAsInt());
        assertEquals(30, alarm.get("startTimeMin").getAsInt());
        assertEquals("1,2,3,4,5", alarm.get("cycle").getAsString());
        assertEquals(0, alarm.get("isClose").getAsInt());
        until(() -> SimulatedWatch.sent.containsKey("setAlarmList"));
        // The watch receives all five rows, not only the one in use.
        List<?> clocks = (List<?>) SimulatedWatch.sent.get("setAlarmList")[0];
        assertEquals(5, clocks.size());
        ViewGroup rows = list.findViewById(R.id.smlv_alarm);
        until(() -> rows.getVisibility() == View.VISIBLE);
        // The list makes no row views until it is laid out, and the row is clicked below.
        layout(list);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        assertEquals("18:30", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.psb_alarm).performClick();
        until(() -> account.alarms.get(0).get("isClose").getAsInt() == 1);

        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The click above goes to the first button inside the row's second child and deletes the
        // alarm: the server flags isDeleted, local row 0 gets isDelete 1, and the empty view
        // returns.
        until(() -> account.alarms.get(0).get("isDeleted").getAsInt() == 1);
        until(() -> list.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        assertEquals(1, (int) DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().load(0L).getIsDelete());
    }
}
