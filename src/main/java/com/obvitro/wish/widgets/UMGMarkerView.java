/*
 * Fills the chart marker's text from the highlighted entry.
 */
package com.obvitro.wish.widgets;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.obvitro.wish.R;

import java.text.DecimalFormat;

/**
 * The marker over a chart's touched point: its value, with up to two decimals.
 */
public class UMGMarkerView extends MarkerView {
	private final TextView tv_content;

	public UMGMarkerView(Context context) {
		super(context, R.layout.marker_view);
		tv_content = findViewById(R.id.tv_content);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// "0.##" drops trailing zeros: 37.0 shows as "37", 36.5 as "36.5".
		tv_content.setText(new DecimalFormat("0.##").format(e.getY()));
		// The text is set first, so the base class measures and lays out the marker with the new
		// value.
		super.refreshContent(e, highlight);
	}
}
