/*
 * Turns links into Intents and starts them. join builds module links such as "news/12?title=a";
 * goTo parses them, resolves the first path segment through the modules section of the
 * configuration, and copies the rest of the path and the query parameters into extras.
 * getModuleIntent is the shared resolver for goTo, goToComment and startDetailActivity: a
 * configured activity class wins over an action, and a sign with neither produces no navigation.
 * Every launch passes through start, which also swallows the case where no app can handle the
 * Intent.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * 页面跳转：模块链接为 "sign?key=value&..."（或 "sign/id?..."），sign 按配置 modules/&lt;sign&gt; 的
 * activity（本工程的页面）或 action（其他模块的 Intent）打开；http(s) 外链用浏览器打开
 */
public class Go2Util {

    /**
     * encodedPath does not escape, so sign and path go in verbatim; only query parameters are
     * encoded, and null values are left out. Example: join("news", "12", {title=a b}) gives
     * "news/12?title=a%20b".
     */
    public static String join(String sign, String path, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder().encodedPath(sign + (TextUtils.isEmpty(path) ? "" : "/" + path));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * outlink 不为空时优先：http(s) 用浏览器打开，否则当作模块链接；参数和 extras 都放进 Intent
     */
    public static void goTo(Context context, String moduleLink, String outlink, String title, Bundle extras) {
        if (!TextUtils.isEmpty(outlink)) {
            if (outlink.startsWith("http://") || outlink.startsWith("https://")) {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(outlink)));
                return;
            }
            // A non-http outlink replaces moduleLink entirely, so it has to be a module link
            // itself.
            moduleLink = outlink;
        }
        if (TextUtils.isEmpty(moduleLink)) {
            return;
        }
        Uri uri = Uri.parse(moduleLink);
        // For a scheme-less link like "news/12?x=1" the path is "news/12": the text before the
        // first slash is the sign, and the rest becomes the "id" extra.
        String path = uri.getPath() == null ? "" : uri.getPath();
        int slash = path.indexOf('/');
        Intent intent = getModuleIntent(context, slash < 0 ? path : path.substring(0, slash));
        if (intent == null) {
            return;
        }
        if (slash >= 0) {
            intent.putExtra("id", path.substring(slash + 1));
        }
        // Query values overwrite same-named extras set earlier, "sign" and "id" included, and
        // extras, put last, overwrite them in turn.
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * 系统分享：标题和链接作为文本，分享参数一并带上
     */
    public static void goShareActivity(Context context, String sign, Bundle shareBundle, Object callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (shareBundle != null) {
            send.putExtras(shareBundle);
            String title = shareBundle.getString("title", "");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, title + " " + shareBundle.getString("content_url", ""));
        }
        // The chooser has no title; with a null shareBundle an empty text share is still offered.
        start(context, Intent.createChooser(send, null));
    }

    /**
     * 评论模块：showInput 为 true 时直接打开评论输入
     */
    public static void goToComment(Context context, String sign, boolean showInput, Bundle bundle) {
        Intent intent = getModuleIntent(context, "comment");
        if (intent != null) {
            intent.putExtra("sign", sign);
            intent.putExtra("showInput", showInput);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            start(context, intent);
        }
    }

    /**
     * 按详情名（配置中的模块）打开详情页
     */
    public static void startDetailActivity(Context context, String sign, String className, String id, Bundle bundle) {
        // className is looked up as a module sign, as in goTo; the sign argument then overwrites
        // the "sign" extra that getModuleIntent set to className.
        Intent intent = getModuleIntent(context, className);
        if (intent != null) {
            intent.putExtra("sign", sign);
            intent.putExtra("id", id);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            start(context, intent);
        }
    }

    private static Intent getModuleIntent(Context context, String sign) {
        Map<String, String> module = ConfigureUtils.getModuleData(sign);
        String activity = ConfigureUtils.getMultiValue(module, "activity", "");
        String action = ConfigureUtils.getMultiValue(module, "action", "");
        Intent intent;
        if (!TextUtils.isEmpty(activity)) {
            intent = new Intent().setClassName(context, activity);
        } else if (!TextUtils.isEmpty(action)) {
            intent = new Intent(action);
        } else {
            return null;
        }
        // Put first, so callers can overwrite it afterwards.
        intent.putExtra("sign", sign);
        return intent;
    }

    /**
     * 打开 intent；context 不是 Activity 时加 NEW_TASK，没有能处理的页面时忽略
     */
    public static void start(Context context, Intent intent) {
        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
