// Stand-in for the umg library's NumberAnimTextView: a TextView that counts up or down to a number.
package com.umg.library.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberAnimTextView extends TextView {
    private ValueAnimator animator;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberString(String number) {
        setNumberString("0", number);
    }

    /** Counts from one number to the other in a second; text that is not a number is shown at once. */
    public void setNumberString(String from, String to) {
        if (animator != null) animator.cancel();
        BigDecimal start, end;
        try {
            start = new BigDecimal(from);
            end = new BigDecimal(to);
        } catch (NumberFormatException e) {
            setText(to);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(a -> setText(a.getAnimatedFraction() == 1f ? to : start.add(end.subtract(start)
                .multiply(BigDecimal.valueOf(a.getAnimatedFraction()))).setScale(end.scale(), RoundingMode.HALF_UP).toPlainString()));
        animator.start();
    }
}
