package com.obvitro.wish.view.explore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.view.explore.reminder.AddDrinkingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    @Test
    public void aRowsQuantityComesFromTheCountDialogRowsCanBeAddedAndAReminderOfTheKindIsAdded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("type", "water");
        ReminderActivity screen = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.water_reminders), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView rows = screen.findViewById(R.id.rv_item);
        screen.findViewById(R.id.tv_add_item).performClick();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_label_qty).performClick();
        screen.OnUserInfoListener(14, "2;cup");
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        TextView qty = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_qty);
        assertEquals("2 cup", qty.getText().toString());
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_qty);
        assertEquals("- ", first.getText().toString());

        screen.findViewById(R.id.btn_add).performClick();
        assertEquals(AddDrinkingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
