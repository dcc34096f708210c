// Stand-in for MPAndroidChart's Legend: the chart's legend part (only its switch is used).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
