/*
 * Shows per-app notification reminder switches and keeps their on/off state in SPCommonSettings
 * aligned with the server. On start it sets up the list and adapter, then fetches the server's app
 * reminders, writes each known type into settings and refreshes the adapter. When the user flips a
 * switch, the adapter calls onRemindersapp, which sends the change to the server and writes the
 * setting only after the server accepts it. Reminder types 7 through 15 each map to their own
 * SPCommonSettings setter, and any other type is ignored in both directions.
 */
package com.obvitro.wish.view.explore.reminder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTAPPReminder;
import com.obvitro.wish.util.PermissionSetting;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.explore.adapter.RemindersappAdapter;

import java.util.List;

/**
 * Implements the adapter's RemindersappListener so that switch changes made in rows reach
 * updateAPPRminder.
 */
public class RemindersAppActivity extends BaseActivity implements View.OnClickListener,
        RemindersappAdapter.RemindersappListener {

    private TextView tv_title;
    private RecyclerView recycler_app;
    private RemindersappAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_app_reminder;
    }

    @Override
    protected void initView() {
        PermissionSetting.openNotifiPermission(RemindersAppActivity.this
                , ResourceHelper.getString(R.string.music_notification_permission));
        tv_title = findView(R.id.tv_title);
        recycler_app = findView(R.id.recycler_app);

        recycler_app.setLayoutManager(new LinearLayoutManager(RemindersAppActivity.this));
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout when the data changes.
        recycler_app.setHasFixedSize(true);
        adapter = new RemindersappAdapter(RemindersAppActivity.this);
        adapter.setRemindersappListener(this);
        recycler_app.setAdapter(adapter);

        findView(R.id.mGoBackBtn).setOnClickListener(this);

        // Fetched on every open, so values an earlier session left in SPCommonSettings are
        // overwritten by the server's values once this succeeds.
        getNTAPPReminder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mGoBackBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * results[0] is the server's reminder list. For each entry, isClose 0 turns the matching
     * setting on and any other value turns it off; for example, an entry with type 9 and isClose 1
     * calls the type-9 setter with false. The adapter is notified once after the loop, and only
     * when the list is non-empty, so an empty or null reply leaves both the settings and the
     * display as they were.
     */
    private void getNTAPPReminder() {
        NetWorkManager.getInstance().getNTAPPReminder(RemindersAppActivity.this, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
                List<NTAPPReminder> appReminder = (List<NTAPPReminder>) results[0];
                if (appReminder != null && appReminder.size() > 0) {
                    for (int i = 0; i < appReminder.size(); i++) {
                        if (appReminder.get(i).getReminderType() == 7) {
                            SPCommonSettings.newInstance().setMobileqq(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 8) {
                            SPCommonSettings.newInstance().setTencentmm(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 9) {
                            SPCommonSettings.newInstance().setWhatsapp(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 10) {
                            SPCommonSettings.newInstance().setFacebook(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 11) {
                            SPCommonSettings.newInstance().setTwitter(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 12) {
                            SPCommonSettings.newInstance().setLine(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 13) {
                            SPCommonSettings.newInstance().setSkype(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 14) {
                            SPCommonSettings.newInstance().setInstagram(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }  else if (appReminder.get(i).getReminderType() == 15) {
                            SPCommonSettings.newInstance().setLinkedin(
                                    appReminder.get(i).getIsClose() == 0 ? true : false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(RemindersAppActivity.this).showShort(msg);
            }
        });
    }

    /**
     * Local settings change only after the server confirms. results[0] is a Boolean success flag,
     * and when it is false results[1] holds the message to toast. A network error also just
     * toasts, and in both failure cases the stored setting keeps its old value; this method does
     * not touch the switch itself.
     */
    private void updateAPPRminder(final int reminderType, final boolean isChecked) {
        NetWorkManager.getInstance().updateAPPRminder(RemindersAppActivity.this, reminderType
                , isChecked, new ResultListener() {
                    @Override
                    public void onSuccess(Object... results) {
                        Boolean result = (Boolean) results[0];
                        if (result) {
                            // Same type-to-setter mapping as in getNTAPPReminder, so a new type
                            // has to be added in both places.
                            if (reminderType == 7) {
                                SPCommonSettings.newInstance ().setMobileqq (
                                        isChecked);
                            }  else if (reminderType == 8) {
                                SPCommonSettings.newInstance ().setTencentmm (
                                        isChecked);
                            }  else if (reminderType == 9) {
                                SPCommonSettings.newInstance ().setWhatsapp (
                                        isChecked);
                            }  else if (reminderType == 10) {
                                SPCommonSettings.newInstance ().setFacebook (
                                        isChecked);
                            }  else if (reminderType == 11) {
                                SPCommonSettings.newInstance ().setTwitter (
                                        isChecked);
                            }  else if (reminderType == 12) {
                                SPCommonSettings.newInstance ().setLine (
                                        isChecked);
                            }  else if (reminderType == 13) {
                                SPCommonSettings.newInstance ().setSkype (
                                        isChecked);
                            }  else if (reminderType == 14) {
                                SPCommonSettings.newInstance ().setInstagram (
                                        isChecked);
                            }  else if (reminderType == 15) {
                                SPCommonSettings.newInstance ().setLinkedin (
                                        isChecked);
                            }
                        } else {
                            ToastUtil.getInstance(RemindersAppActivity.this).showShort((String) results[1]);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.getInstance(RemindersAppActivity.this).showShort(msg);
                    }
                });
    }

    /**
     * Called by the adapter with the row's reminder type and its new switch state.
     */
    @Override
    public void onRemindersapp(int reminderType, boolean isChecked) {
        updateAPPRminder(reminderType, isChecked);
    }
}
