/*
 * Forwards events to a cloud statistics client that is reached only by reflection. Each helper
 * looks up the client through a static getInstance(Context, apiUrl) on a class named by string,
 * then invokes connect, sendEvent or disconnect on it by name. init must run first, because it
 * stores the context and records whether connect succeeded. onEvent sends the event map as JSON
 * only after that success. Reflection failures are caught and printed, never thrown to the caller.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.util.StatsConstants;
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatisticsCloudAccess extends StatisticsAccess {
    private final static String PLAT_TAG = "mxu_cloud_statistics";
    private boolean isInit = false;

    public StatisticsCloudAccess(String apiUrl, String apiSiteId) {
        super(apiUrl, apiSiteId);
        platTag = PLAT_TAG;
    }

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        // True only when the lookup returned an instance and its connect ran without throwing.
        isInit = connect(mContext);
    }

    @Override
    public void onAppStart(HashMap<String, Object> dataParams) {
    }

    @Override
    public void onModuleReset() {
        // isInit is not changed here, so isInitSucc still reports true after a reset.
        disConnect(mContext);
    }

    @Override
    public boolean isInitSucc() {
        return isInit;
    }

    @Override
    public void onEvent(String msgType, HashMap<String, Object> dataParams) {
        // Events need a non-empty msgType and a content_type entry in the map; a null map throws
        // here.
        if (isInitSucc() && !TextUtils.isEmpty(msgType) && dataParams.get(StatsConstants.KEY_CONTENT_TYPE) != null) {
            sendEvent(mContext, StatsJsonUtil.map2json(dataParams));
        }
    }

    private void sendEvent(Context mContext, String message) {
        try {
            // The client is looked up again on every send. A null result makes getClass throw, and
            // that is caught below.
            Object instance = statisticsWebsockt(mContext);
            // getDeclaredMethod finds only methods declared on the instance's own runtime class,
            // not inherited ones.
            Method method = instance.getClass().getDeclaredMethod(
                    "sendEvent", String.class);
            method.invoke(instance, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object statisticsWebsockt(Context mContext) {
        Object instance = null;
        try {
            // Any exception from the lookup is printed and leaves instance null for the caller to
            // handle.
            instance = StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUCloudStatisticsUtil",
                    "getInstance",
                    new Class[]{Context.class, String.class}, new Object[]{mContext, apiUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    private boolean connect(Context mContext) {
        boolean isSucc = false;
        try {
            Object instance = statisticsWebsockt(mContext);
            if (instance != null) {
                Method method = instance.getClass().getDeclaredMethod("connect");
                method.invoke(instance);
                isSucc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucc;
    }

    private void disConnect(Context mContext) {
        try {
            Object instance = statisticsWebsockt(mContext);
            // A null instance throws here and is swallowed by the catch.
            Method method = instance.getClass().getDeclaredMethod("disconnect");
            method.invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
