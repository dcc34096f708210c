/*
 * Shows one theme's dial plates in a paged grid of three columns and lets the user apply one of
 * them. initData reads the theme id and title from the Intent and requests page 1. Each load-more
 * raises pageNumber and requests the next page. The response either replaces the cached
 * NTMoreDiaplate (page 1) or adds its items to that object, and the whole object then goes to the
 * adapter. When the adapter reports a selection through DialplateListener, setDiaplate sends it to
 * the server and, on success, finishes with the chosen image URL as the result.
 */
package com.obvitro.wish.view.profile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTMoreDiaplate;
import com.obvitro.wish.view.profile.adapter.MoreDialplateAdapter;
import com.obvitro.wish.view.profile.listener.DialplateListener;

import java.util.List;

public class MoreDialplateActivity extends BaseActivity implements View.OnClickListener, DialplateListener, OnLoadmoreListener {


    private TextView tv_title;
    private RecyclerView recycler_dialplate;
    private SmartRefreshLayout rl_refresh;
    /**
     * The page index starts at 1 and is sent with each request. Page 1 replaces the cached result,
     * and any higher page is appended to it.
     */
    private int pageNumber = 1;
    private MoreDialplateAdapter adapter;
    /**
     * Holds all pages loaded so far. Later pages grow its data list in place, so this object must
     * already hold page 1 before a higher page arrives.
     */
    private NTMoreDiaplate ntMoreDiaplate;
    private String themeId;

    /**
     * Passed to setResult as the result code, not used as a request code, so the caller must check
     * resultCode 1025 to read the dialplatePath extra.
     */
    private int MOREREQUEST_CODE = 1025;

    @Override
    protected void initView() {
        tv_title = findView(R.id.tv_title);
        recycler_dialplate = findView(R.id.recycler_dialplate);
        recycler_dialplate.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_dialplate.setHasFixedSize(true);
        adapter = new MoreDialplateAdapter(this);
        adapter.setDialplateListener(this);
        recycler_dialplate.setAdapter(adapter);

        rl_refresh = findView(R.id.rl_refresh);
        // Pull-to-refresh is turned off, so only load-more at the bottom of the grid starts
        // another request.
        rl_refresh.setEnableRefresh(false);
        rl_refresh.setOnLoadmoreListener(this);
        findView(R.id.rtv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        themeId = getIntent().getStringExtra("themeId");
        tv_title.setText(title);
        // Both callbacks call finishRefresh and finishLoadmore, so the indicator started here
        // stops whether the request succeeds or fails.
        rl_refresh.autoRefresh();
        getMoreDiaplateList();
    }


    /**
     * 获取表盘列表
     */
    private void getMoreDiaplateList() {
        NetWorkManager.getInstance().getMoreDiaplateList(this, pageNumber,themeId, new ResultListener() {
            @Override
            public void onSuccess(Object... args) {
                rl_refresh.finishRefresh();
                rl_refresh.finishLoadmore();
                NTMoreDiaplate moreDiaplate = (NTMoreDiaplate) args[0];
                if (moreDiaplate!=null){
                    // Load-more is enabled only when the server's total is above 20. For example,
                    // a totalNumber of 20 turns it off and 21 turns it on.
                    if (moreDiaplate.getTotalNumber() > 20L){
                        rl_refresh.setEnableLoadmore(true);
                    }else {
                        rl_refresh.setEnableLoadmore(false);
                    }
                    // Page 1 keeps the response object itself. Later pages add their items to that
                    // object's list and set the list back, so the grid shows every page loaded so
                    // far.
                    if (pageNumber == 1) {
                        ntMoreDiaplate = moreDiaplate;
                    } else {
                        List<NTMoreDiaplate.ThemeList> list = ntMoreDiaplate.getData();
                        list.addAll(moreDiaplate.getData());
                        ntMoreDiaplate.setData(list);
                    }
                    // The adapter always receives the full set collected so far, not only the
                    // newest page.
                    adapter.setData(ntMoreDiaplate);
                }else {
                    // A null response turns off load-more, so no further pages are requested.
                    rl_refresh.setEnableLoadmore(false);
                }
            }

            @Override
            public void onError(String msg) {
                rl_refresh.finishRefresh();
                rl_refresh.finishLoadmore();
                ToastUtil.getInstance(MoreDialplateActivity.this).showShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_moredialplate;
    }

    @Override
    public void onDialplateAdd() {

    }

    @Override
    public void onDialplateSelect(int type, String dialBgId, String imgUrl) {
        // The listener gives type first and id second, while setDiaplate takes the id first, so
        // the first two arguments are swapped here.
        setDiaplate(dialBgId, type, imgUrl);
    }

    @Override
    public void onDialplateDelete(int position) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page number goes up before the request, so the callback treats the response as a
        // page after the first and appends it.
        pageNumber++;
        getMoreDiaplateList();
    }

    /**
     * 设置表盘，成功后返回所选表盘的路径
     */
    private void setDiaplate(String dialBgId, int dialBgType,String imgUrl) {
        NetWorkManager.getInstance().setDiaplate(this, dialBgId, dialBgType, new ResultListener() {
            @Override
            public void onSuccess(Object... args) {
                // args[0] carries the success flag. When the flag is false, args[1] is read as the
                // message to show.
                Boolean success = (Boolean) args[0];
                if (success) {
                    Intent intent=new Intent();
                    intent.putExtra("dialplatePath",imgUrl);
                    // The selected image URL goes back to the caller under the key dialplatePath,
                    // and the screen closes.
                    setResult(MOREREQUEST_CODE,intent);
                    finish();
                } else {
                    ToastUtil.getInstance(MoreDialplateActivity.this).showShort((String) args[1]);
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(MoreDialplateActivity.this).showShort(msg);
            }
        });
    }
}
