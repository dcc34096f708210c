/*
 * Robolectric test for the realtime-monitor settings screen without sign-in. It opens the screen
 * for one type, sets an end time through the screen's own callback, and saves. It then checks the
 * result code, that monitoring is switched on, and the one stored window row. Reopening shows that
 * the saved window is loaded per type and that other types keep the default.
 */
package com.obvitro.wish.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGRealtimeMonitor;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealtimeMonitorActivityTest {

    /**
     * The screen reads the monitored type only from the "type" integer extra.
     */
    private RealtimeMonitorActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeMonitorActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RealtimeMonitorActivity.class, intent).setup().get();
    }

    @Test
    public void saveRecordsTodaysWindowOfItsTypeTurnsMonitoringOnAndAnswers1211() {
        // Monitoring starts off, so the later check shows that saving turns it on.
        SPCommonSettings.newInstance().setOpenRateMonitor(false);
        RealtimeMonitorActivity screen = open(2);
        screen.findViewById(R.id.psb_monitor).performClick();
        screen.findViewById(R.id.tv_endtime).performClick();
        // The picker's callback is called directly with code 12 and "21:30". The assertions show
        // this sets the end time.
        screen.OnUserInfoListener(12, "21:30");
        screen.findViewById(R.id.tv_save).performClick();

        // The screen returns result code 1211 to its caller and finishes.
        assertEquals(1211, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(SPCommonSettings.newInstance().getOpenRateMonitor());
        List<UMGRealtimeMonitor> rows = DBHelper.getInstance().getDaoSession().getUMGRealtimeMonitorDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getType());
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        start.setTimeInMillis(rows.get(0).getStarttime());
        end.setTimeInMillis(rows.get(0).getEndtime());
        // The start keeps its default of 8 o'clock. The end is 21:30 on today's date, so the
        // stored times are absolute moments built from today.
        assertEquals(8, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(21, end.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, end.get(Calendar.MINUTE));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), end.get(Calendar.DAY_OF_YEAR));

        // The type's latest window is shown next time; another type keeps the default.
        assertEquals("21:30", ((TextView) open(2).findViewById(R.id.tv_endtime)).getText().toString());
        // Type 5 has no stored window and shows the default end of 20:00.
        assertEquals("20:00", ((TextView) open(5).findViewById(R.id.tv_endtime)).getText().toString());
    }
}
