/*
 * Shows one list of headline cards. The adapter takes its row styles from the sign in the Intent,
 * and a single request to the content_url of the ModMixListStyle12Card module fills it.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.util.HGLNet;

/**
 * 头条卡片页（模块 ModMixListStyle12Card）：取模块的 content_url 列表，用列表（Intent 的 sign）的样式显示
 */
public class ModMixListStyle12CardActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mix12_headline);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.mix12_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        final ModMixListStyle12Adapter adapter = new ModMixListStyle12Adapter(this, getSupportFragmentManager());
        // The sign is handed to each row UI the adapter builds; a missing extra passes null.
        adapter.setParams(getIntent().getStringExtra("sign"));
        list.setAdapter(adapter);
        setContentView(list);
        String url = ConfigureUtils.getUrl(ConfigureUtils.getModuleApi("ModMixListStyle12Card"), "content_url");
        // The response is parsed into cards and appended, so the list stays empty until this
        // callback runs.
        DataRequestUtil.getInstance(this).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                adapter.appendData(ModMixListStyle12JsonUtil.getMix12CardList(response));
            }
        }, null);
    }
}
