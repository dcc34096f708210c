/*
 * Checks the area-code picker. Its list pairs the areaname and areacode arrays by index and
 * colours the stored code blue, and a tap on a row stores that row's code and finishes the screen.
 * The second test shrinks the window and scrolls so that rows are reused for other codes, then
 * checks that the highlight background appears on the stored code's row and on no other.
 */
package com.obvitro.wish.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AreaCodeActivityTest {

    @Test
    public void theListPairsNamesWithCodesMarksTheStoredCodeAndATapStoresItsCode() {
        // With "+65" stored, the third row, index 2, is expected to be marked.
        SPCommonSettings.newInstance().setAreaCode("+65");
        AreaCodeActivity picker = Robolectric.buildActivity(AreaCodeActivity.class, new Intent()).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_area);
        // One row for each entry in the names array.
        assertEquals(picker.getResources().getStringArray(R.array.areaname).length, list.getAdapter().getItemCount());

        int blue = ContextCompat.getColor(picker, R.color.blue50);
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView code = row.itemView.findViewById(R.id.tv_code);
            assertEquals(picker.getResources().getStringArray(R.array.areaname)[i],
                    ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(picker.getResources().getStringArray(R.array.areacode)[i], code.getText().toString());
            // Only index 2 shows the blue code colour, which also fixes "+65" as the third entry
            // of areacode.
            assertEquals(i == 2, code.getCurrentTextColor() == blue);
        }

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row's code, "+62", replaces the stored "+65".
        assertEquals("+62", SPCommonSettings.newInstance().getAreaCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void scrollingDownLeavesTheHighlightOnTheStoredCodeAlone() {
        SPCommonSettings.newInstance().setAreaCode("+65");
        // A short window, as in split screen, so that scrolled-off rows are bound again to other codes.
        RuntimeEnvironment.setQualifiers("w320dp-h240dp");
        AreaCodeActivity picker = Robolectric.buildActivity(AreaCodeActivity.class, new Intent()).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_area);
        int highlight = ContextCompat.getColor(picker, R.color.whiteSecondary);
        // Twenty scrolls of 30 pixels, 600 pixels in all, with every visible row checked after
        // each step.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 30);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                boolean stored = "+65".equals(((TextView) row.findViewById(R.id.tv_code)).getText().toString());
                // A row counts as marked when its background is a ColorDrawable in the
                // whiteSecondary colour.
                boolean marked = row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == highlight;
                // A reused row keeps a stale highlight or loses the right one unless binding
                // resets the background for every code.
                assertEquals(stored, marked);
            }
        }
    }
}
