/*
 * Application startup: stores the instance for static access and loads configuration. It then
 * registers a statistics platform for each one configured and finally initializes statistics.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.StatisticsCloudAccess;
import com.zenbefen.android.statistics.StatisticsTrafficAccess;

/**
 * 应用入口：读取配置，按配置注册统计平台
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        ConfigureUtils.init(this);
        HGLNewsReport.onAppStart();
        String trafficKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "statistics/traffic/api_key", "");
        // Each platform is registered only if its key or URL is non-empty, and its site id
        // defaults to "". Both platforms can be registered.
        if (!trafficKey.isEmpty()) {
            HGLNewsReport.setStatisticsPlat(new StatisticsTrafficAccess(trafficKey,
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "statistics/traffic/site_id", "")));
        }
        String cloudUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "statistics/cloud/api_url", "");
        if (!cloudUrl.isEmpty()) {
            HGLNewsReport.setStatisticsPlat(new StatisticsCloudAccess(cloudUrl,
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "statistics/cloud/site_id", "")));
        }
        // Runs after every configured platform has been set.
        HGLNewsReport.initStatistics(this);
    }
}
