/*
 * Checks BlueUtil's weekday bitmasks, their labels and server day lists, the single-use marker
 * bit, and the unit conversions, including their rounding and their independence from the locale's
 * decimal separator.
 */
package com.obvitro.wish.util.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obvitro.wish.R;
import com.obvitro.wish.util.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BlueUtilTest {
    /**
     * Seven false flags, so no day is selected.
     */
    private static final boolean[] NONE = new boolean[7];
    private static final boolean[] SUNDAY = {true, false, false, false, false, false, false};

    @Test
    public void weekdayMasksRoundTripOnTheirEdges() {
        boolean[] every = {true, true, true, true, true, true, true};
        // One bit each for seven days, 1 + 2 + … + 64 = 127.
        assertEquals(127, BlueUtil.getRepeat(every));
        assertEquals(ResourceHelper.getString(R.string.text_everyday), BlueUtil.getRepeatLabel(127));
        assertEquals("1,2,3,4,5,6,7", BlueUtil.upToAlarm(127));
        assertEquals(127, BlueUtil.downToRepeat("1,2,3,4,5,6,7"));
        // Sunday is the high bit, but the server's day 7, listed last.
        assertEquals(64, BlueUtil.getRepeat(SUNDAY));
        assertEquals("7", BlueUtil.upToAlarm(64));
        assertEquals(64, BlueUtil.downToRepeat("7"));
        assertEquals(ResourceHelper.getString(R.string.text_sunday), BlueUtil.getRepeatLabel(64));
        // No day: nothing to repeat.
        assertEquals(0, BlueUtil.getRepeat(NONE));
        assertEquals("", BlueUtil.getRepeatLabel(0));
        assertEquals(0, BlueUtil.downToRepeat(""));
    }

    @Test
    public void aSingleUseMaskKeepsItsDaysBehindTheMarker() {
        // The marker bit 128 plus Sunday's 64 gives 192.
        assertEquals(192, BlueUtil.getOnceRepeat(SUNDAY));
        // getList leaves the marker out and returns only the day flags.
        assertArrayEquals(SUNDAY, BlueUtil.getList(192));
        assertEquals(ResourceHelper.getString(R.string.text_sunday), BlueUtil.getRepeatLabel(192));
        // A single-use alarm with no day chosen is the marker alone.
        assertEquals(128, BlueUtil.getOnceRepeat(NONE));
        assertEquals("", BlueUtil.getRepeatLabel(128));
        assertEquals("", BlueUtil.upToAlarm(128));
    }

    @Test
    public void unitConversionsRoundAndIgnoreTheLocalesSeparator() {
        Locale locale = Locale.getDefault();
        // Under the German locale, formatted numbers would use a comma; the results must still
        // come back as plain floats.
        Locale.setDefault(Locale.GERMANY);
        try {
            // 36.5 × 1.8 + 32 = 97.7; −40 is the same on both scales.
            assertEquals(97.7f, BlueUtil.getTemp(36.5f), 0f);
            assertEquals(-40f, BlueUtil.getTemp(-40f), 0f);
            assertEquals(6.21f, BlueUtil.getDistance(10f), 0f);
            assertEquals(0f, BlueUtil.getDistance(0f), 0f);
            // 170 / 30.48 = 5.577…, rounded to one decimal as 5.6.
            assertEquals(5.6f, BlueUtil.getLengthFt(170.0), 0f);
            assertEquals(132.3f, BlueUtil.getWeight(60f), 0f);
        } finally {
            Locale.setDefault(locale);
        }
        // Back from feet the centimetres are cut, not rounded: 171 cm comes back as 170.
        assertEquals(170, BlueUtil.getLengthFtToCm((double) BlueUtil.getLengthFt(171.0)));
        // 132.3 lb comes back as about 60.011 kg, so a tolerance of 0.005 is used instead of exact
        // equality.
        assertEquals(60.01f, BlueUtil.getWeightLbToKg(132.3f), 0.005f);
    }
}
