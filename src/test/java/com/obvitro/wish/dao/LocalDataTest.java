/*
 * Checks the generated DAO session and CalendarDao that DBHelper provides. One test shows that
 * writing a heart-rate reading twice under the same key leaves one row, and that the SQL used by
 * the heart-rate screen reads the newer value. Another stores a step day and its hours twice and
 * checks that the hours resolve through getList, both on the live object and after a reload,
 * without doubling. A third checks in-place updates in a reminder calendar table and that the
 * calendar tables are separate.
 */
package com.obvitro.wish.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.obvitro.wish.bean.CalendarString;
import com.obvitro.wish.bean.UMGHeartRate;
import com.obvitro.wish.bean.UMStepHourInfo;
import com.obvitro.wish.bean.UMStepInfo;
import com.obvitro.wish.util.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The local store as App opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    /**
     * One fixed millisecond time serves as the heart-rate key and as the step day and hour time,
     * which is what ties the hour rows to their day.
     */
    private static final long T0 = 1700000000000L;
    private DaoSession session;

    @Before
    public void setUp() {
        // The session comes from the DBHelper singleton that the app also uses.
        session = DBHelper.getInstance().getDaoSession();
    }

    @Test
    public void aReadingStoredTwiceForOneSampleTimeStaysOneRowThatHeartRateSqlReads() {
        // The public field and the getter on the next line reach the same DAO; both writes use key
        // T0, so the second replaces the first.
        session.uMGHeartRateDao.insertOrReplace(new UMGHeartRate(T0, "2023-11-14 22:13:20", "2023-11-14", 70, true));
        session.getUMGHeartRateDao().insertOrReplaceInTx(Arrays.asList(
                new UMGHeartRate(T0, "2023-11-14 22:13:20", "2023-11-14", 80, true)));

        assertEquals(1, session.getUMGHeartRateDao().count());
        // HeartRateActivity's own query, on the table and column names it writes out
        try (Cursor cursor = session.getDatabase().rawQuery("select AVG(HEART_RATE) as HEART_RATE from UMGHEART_RATE"
                + " where DATES=? AND IS_MANUAL_TEST =1 AND _id between " + (T0 - 1000) + " AND " + T0, new String[]{"2023-11-14"})) {
            assertTrue(cursor.moveToFirst());
            // AVG over the single remaining row gives 80; if both writes had kept a row, it would
            // be 75.
            assertEquals(80, cursor.getInt(cursor.getColumnIndex("HEART_RATE")));
        }
    }

    @Test
    public void aStepDaysHourRowsComeBackThroughGetListAndASecondSyncReplacesThem() {
        for (int steps : new int[]{100, 300}) {
            // as StepActivity stores a day synced from the watch: a new day object, then its hours
            UMStepInfo day = new UMStepInfo();
            day.setDaytime(T0);
            day.setDates("2023-11-14");
            day.setStep(steps + 50);
            session.getUMStepInfoDao().insertOrReplace(day);
            session.getUMStepHourInfoDao().insertOrReplaceInTx(Arrays.asList(hour(8, 50), hour(9, steps)));
            // On the second pass the size is still 2, not 4, so the hour rows with the same time
            // were replaced, and a fresh day object resolves its hours from the database.
            assertEquals(2, day.getList().size());
        }

        // a day loaded again (as StepActivity reads a stored day) resolves its hours as well
        session.getUMStepInfoDao().detachAll();
        // After detachAll the query builds a new entity from the stored row instead of returning
        // the cached object.
        UMStepInfo stored = session.getUMStepInfoDao().queryBuilder()
                .where(UMStepInfoDao.Properties.Daytime.eq(T0)).unique();
        int total = 0;
        for (UMStepHourInfo hour : stored.getList()) {
            total += hour.getHourStep();
        }
        // 50 for hour 8 plus 300 for hour 9 from the second sync gives 350, the same as that day's
        // step value of 300 + 50.
        assertEquals(350, total);
        assertEquals(2, session.getUMStepHourInfoDao().count());
    }

    @Test
    public void aRemindersCalendarRowIsUpdatedInPlace() {
        CalendarDao dao = new CalendarDao(RuntimeEnvironment.getApplication());
        // getlastDate returns null while the table is empty.
        assertNull(dao.getlastDate("calendarStringMove"));

        // editing with an empty table passes a fresh record, which is added
        dao.updateRules("calendarStringMove", row(0, "ID1 ID2 ID3 ID4 ID5 ID6 ", 0));
        // A second row, id 1, is added behind the row from the first update.
        dao.insertDate("calendarStringMove", row(1, "ID2 ID3 ID4 ID5 ID6 ", 41));
        // An update with id 0 overwrites the existing row 0 in place: its unable text and id1
        // change, and no row is added.
        dao.updateRules("calendarStringMove", row(0, "ID3 ID4 ID5 ID6 ", 42));

        // Row 0 from updateRules plus row 1 from insertDate.
        assertEquals(2, dao.getListsize("calendarStringMove"));
        CalendarString first = dao.getindexDate("calendarStringMove", 0);
        assertEquals("ID3 ID4 ID5 ID6 ", first.getUnable());
        assertEquals(42, first.getId1());
        assertEquals(1, dao.getlastDate("calendarStringMove").getId());
        // Writes to the move table leave the drink table empty.
        assertEquals(0, dao.getListsize("calendarStringDrink"));
    }

    /**
     * An hour row linked to the day at T0 through its hour time.
     */
    private static UMStepHourInfo hour(int hour, int steps) {
        UMStepHourInfo info = new UMStepHourInfo();
        info.setHourtime(T0);
        info.setHour(hour);
        info.setHourStep(steps);
        return info;
    }

    /**
     * A calendar row whose id selects the row an update replaces and whose id1 carries the event
     * value.
     */
    private static CalendarString row(int id, String unable, long eventId) {
        CalendarString row = new CalendarString();
        row.setId(id);
        row.setUnable(unable);
        row.setId1(eventId);
        return row;
    }
}
