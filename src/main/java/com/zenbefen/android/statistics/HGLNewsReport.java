/*
 * Keeps a static set of registered statistics platforms and fans each call out to every one of
 * them. Platforms are added through setStatisticsPlat, and initStatistics initializes those not
 * yet ready. sendNewsReportWithDict takes the op-type string from the event map and passes it,
 * along with the whole map, to each platform's onEvent. onReset runs each platform's module reset,
 * while onAppStart empties the set, so platforms must be registered again before later events
 * reach anyone.
 */
package com.zenbefen.android.statistics;

import android.content.Context;

import com.zenbefen.android.statistics.util.StatsConstants;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 事件统计接口
 */
public class HGLNewsReport {
    /**
     * A HashSet, so a platform equal to one already present is not added twice, and the order in
     * which platforms receive events is unspecified.
     */
    private static HashSet<StatisticsAccess> statisticsPlat = new HashSet<>();

    public static void initStatistics(Context context) {
        for (StatisticsAccess plat : statisticsPlat) {
            // Calling this again only retries platforms whose isInitSucc still reports false.
            if (!plat.isInitSucc()) {
                plat.init(context);
            }
        }
    }

    public static void setStatisticsPlat(StatisticsAccess statisticsPlatAccess) {
        if (statisticsPlatAccess != null) {
            statisticsPlat.add(statisticsPlatAccess);
        }
    }

    /**
     * 将事件分发给所有已注册的统计平台
     *
     * @param dataParams
     */
    public static void sendNewsReportWithDict(HashMap<String, Object> dataParams) {
        // A missing or non-String op_type leaves msgType empty, yet every platform is still called
        // and decides for itself what to do.
        Object obj = dataParams.get(StatsConstants.KEY_OP_TYPE);
        String msgType = "";
        if (obj instanceof String) {
            msgType = (String) obj;
        }
        for (StatisticsAccess statisticPlat : statisticsPlat) {
            statisticPlat.onEvent(msgType, dataParams);
        }
    }

    /**
     * 应用启动统计初始化
     */
    public static void onAppStart() {
        //如果应用重启 则初始化
        statisticsPlat.clear();
    }

    /**
     * 调用每个平台监测代码指定的
     * 切换应用
     */
    public static void onReset() {
        for (StatisticsAccess plat : statisticsPlat) {
            plat.onModuleReset();
        }
    }
}
