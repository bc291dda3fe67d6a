/*
 * Hosts one ModMixListStyle12SubFragment in a plain FrameLayout. The fragment's arguments are
 * built from the launch extras, with fallbacks from the module config.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 启动页：显示配置中的列表模块（attrs/list_module）；sign 和列表参数可由 Intent 带入，否则取模块配置的 attrs
 */
public class ModMixListStyle12Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The fragment is added into this id, so the container needs it.
        content.setId(R.id.mix12_content);
        setContentView(content);
        // After a restore the fragment manager brings the fragment back itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            // Works on a copy so the added fallback keys don't change the Intent's own bundle.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            String sign = args.getString("sign", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/list_module", ""));
            Map<String, String> module = ConfigureUtils.getModuleData(sign);
            args.putString("sign", sign);
            for (String key : new String[]{"column_id", "mxu_params", "data_mode", "channelTag"}) {
                // A key sent by the Intent wins even when its value is null; only absent keys get
                // the attrs value, which may itself be null.
                if (!args.containsKey(key)) {
                    args.putString(key, ConfigureUtils.getMultiValue(module, "attrs/" + key, null));
                }
            }
            ModMixListStyle12SubFragment fragment = new ModMixListStyle12SubFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.mix12_content, fragment).commit();
        }
    }
}
