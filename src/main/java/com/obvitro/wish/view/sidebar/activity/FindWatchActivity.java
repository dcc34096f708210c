/*
 * Sends a find request to the connected device through AirSdk.findBand and shows a ten-second
 * progress state while it runs. A tap on the button starts the search only if a device is
 * connected and no search is already running. It then hides the button, shows a shaking icon and
 * animated text, and starts a 500 ms timer. The timer counts time down from 20 and cycles the
 * trailing dots on each tick. At zero it stops itself and restores the starting views. isfind is
 * true only between dStartTimer and dStopTimer.
 */
package com.obvitro.wish.view.sidebar.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.milink.air.ProductList.sdk.AirSdk;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.util.blue.BluetoothUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FindWatchActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_shake,iv_startshake;
    private TextView tv_title,tv_shaketext;
    private AppCompatButton rtv_watchshake;
    private String text_watchshake;
    private ObjectAnimator rotationGuide;
    /**
     * Dot phase used by change(): the values 0, 1 and 2 produce one, two and three dots in turn.
     */
    private int position = 0;
    private Timer dTimer;
    private TimerTask dTimerTask;
    private boolean isfind;
    /**
     * Remaining ticks. At 500 ms per tick, 20 ticks last 10 seconds.
     */
    private int time = 20;

    @Override
    protected void initView() {
        text_watchshake = getString(R.string.text_watchshake);
        iv_shake = findView(R.id.iv_shake);
        tv_title = findView(R.id.tv_title);
        iv_startshake = findView(R.id.iv_startshake);
        tv_shaketext = findView(R.id.tv_shaketext);
        rtv_watchshake = findView(R.id.rtv_watchshake);
        rtv_watchshake.setOnClickListener(this);
        findView(R.id.tv_funcation).setOnClickListener(this);
    }

    /**
     * Swings iv_shake to +20 and -20 degrees four times each, returning to 0 between swings,
     * linearly over 1500 ms. Each time it ends it restarts itself 1000 ms later, so it keeps
     * repeating. The animator is created once and reused.
     */
    private void rotationGuide() {
        if(rotationGuide ==null) {
            rotationGuide = ObjectAnimator.ofFloat(iv_shake, "rotation", 0, 20,0, -20,0, 20,0, -20, 0, 20,0, -20, 0,20,0, -20, 0);
            rotationGuide.setInterpolator(new LinearInterpolator());
            rotationGuide.setDuration(1500);
            rotationGuide.addListener(new AnimatorListenerAdapter() {//设置过程动画
                @Override
                public void onAnimationEnd(Animator animation) {
                    iv_shake.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rotationGuide();
                        }
                    },1000);
                }
            });
        }
        rotationGuide.start();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_find_watch;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_funcation:
                this.finish();
                break;
            case R.id.rtv_watchshake:
                // isfind blocks a second timer while one is running. Nothing happens without a
                // connected device.
                if(AirSdk.getInstance().isDevConnected()&&!isfind) {
                    rtv_watchshake.setEnabled(false);
                    // Reset so that each search lasts the full 20 ticks.
                    time = 20;
                    dStartTimer();
                    rotationGuide();
                    rtv_watchshake.setVisibility(View.INVISIBLE);
                    iv_shake.setVisibility(View.VISIBLE);
                    iv_startshake.setVisibility(View.GONE);
                    tv_shaketext.setVisibility(View.VISIBLE);
                    AirSdk.getInstance().findBand(0);
                }
                break;
        }
    }

    private void change() {
        // change() is called from the timer thread, so the text update is moved onto the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (position == 0) {
                    position = 1;
                    tv_shaketext.setText(text_watchshake + ".");
                } else if (position == 1) {
                    position = 2;
                    tv_shaketext.setText(text_watchshake + "..");
                } else if (position == 2) {
                    position = 0;
                    tv_shaketext.setText(text_watchshake +"...");
                }
            }
        });
    }

    /**
     * The timer and task are created only if null, and dStopTimer nulls them because cancelled
     * ones cannot be scheduled again. Ticks start 500 ms after the call and repeat every 500 ms.
     * The 20th tick, at 10,000 ms, brings time to 0, stops the timer and resets the views.
     */
    private void dStartTimer() {
        if (dTimerTask == null) {
            dTimerTask = new TimerTask() {
                @Override
                public void run() {
                    time--;
                    change();
                    if(time<=0) {
                        // The view reset is posted through the handler from BluetoothUtils instead
                        // of running on the timer thread.
                        dStopTimer();
                        BluetoothUtils.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                rtv_watchshake.setVisibility(View.VISIBLE);
                                iv_shake.setVisibility(View.GONE);
                                iv_startshake.setVisibility(View.VISIBLE);
                                tv_shaketext.setVisibility(View.INVISIBLE);
                                rtv_watchshake.setEnabled(true);
                            }
                        });
                    }
                }
            };
        }

        if (dTimer == null) {
            dTimer = new Timer();
        }
        // Set before scheduling; dStopTimer clears it again.
        isfind =true;
        dTimer.schedule(dTimerTask, 500, 500);

    }

    private void dStopTimer() {
        if (dTimer != null) {
            dTimer.cancel();
            dTimer = null;
        }

        if (dTimerTask != null) {
            dTimerTask.cancel();
            dTimerTask = null;
        }
        isfind =false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the shake animation if it was ever created, and stops the countdown timer.
        super.onDestroy();
        if(rotationGuide!=null)
            rotationGuide.cancel();
        dStopTimer();
    }
}
