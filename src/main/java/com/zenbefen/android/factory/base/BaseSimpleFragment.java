/*
 * Base class for module fragments. onCreate reads the "sign" argument and loads that module's
 * configuration map, API map and database handle. onCreateView wraps the subclass's getContentView
 * result in a full-size RelativeLayout. onDestroy calls the subclass's destoryRequest before
 * super. onAttach stores the context before onCreateView uses it.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 模块 Fragment 基类：参数 "sign" 为模块标识，据此取模块配置和接口表；根布局 rootLayout 装着 getContentView 的内容
 */
public abstract class BaseSimpleFragment extends Fragment {

    /**
     * 栏目容器跟随子列表滚动
     */
    public interface ColumnScrollChangedListener {
        void setScrollY(int scrollY);

        void setDy(int dy);
    }

    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected RelativeLayout rootLayout;
    // 宿主的状态栏着色，由着色的容器设置
    protected Object tintManager;
    // 栏目容器设置
    protected ColumnScrollChangedListener columnScrollChangedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments sign is null, and the module and API maps are looked up with null.
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getModuleApi(sign);
        fdb = Util.getFinalDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext was set in onAttach, which runs before onCreateView.
        rootLayout = new RelativeLayout(mContext);
        View content = getContentView(inflater);
        // A null content view leaves rootLayout empty for the subclass to fill.
        if (content != null) {
            rootLayout.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return rootLayout;
    }

    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * 取消未完成的请求
     */
    protected abstract void destoryRequest();

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the fragment is torn down.
        destoryRequest();
        super.onDestroy();
    }

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 事件总线回调，子类注册后接收
     */
    public void onEventMainThread(EventBean event) {
    }
}
