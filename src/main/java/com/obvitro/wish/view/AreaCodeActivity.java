/*
 * Shows a list of area codes and closes once one is chosen. A tap in the list reaches OnAreaCode,
 * which saves the code in the shared settings and then finishes the screen. The title's left menu
 * closes the screen without saving anything.
 */
package com.obvitro.wish.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.util.SPCommonSettings;

public class AreaCodeActivity extends BaseActivity implements View.OnClickListener, AreaCodeAdapter.AreaCodeListener {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_areacode;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView=findView(R.id.recycler_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        AreaCodeAdapter adapter=new AreaCodeAdapter(this);
        adapter.setAreaCodeListener(this);
        recyclerView.setAdapter(adapter);
        findView(R.id.tv_title_left_menu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_left_menu://返回
                finish();
                break;
        }
    }

    @Override
    public void OnAreaCode(String areacode) {
        // The code is saved before finishing, so anything that reads the setting after this screen
        // closes sees the new choice.
        SPCommonSettings.newInstance().setAreaCode(areacode);
        finish();
    }
}
