/*
 * Video detail built on DetailBaseActivity. onCreate sets a default sign and the layout, calls
 * initView and requests the detail. The response is parsed both as a raw JSONObject and as a
 * NewsDetailBean; showSuccessPage uses the bean for state, cover and comment count, and the raw
 * object to fill the HTML template. The view fields used by setView and showSuccessPage, and
 * LOCAL_PATH, are not assigned here, so a subclass has to set them before those run. The player is
 * made on the first play and then follows the activity's resume, pause and destroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视频详情：上方封面和播放按钮（点击后在封面上播放），下方正文和底栏。
 * 正文取 assets 中的模板 getTemplate()，其中的 {{字段}} 换成详情接口的同名字段，以 LOCAL_PATH 为基地址显示。
 */
public abstract class VideoAudioDetailBaseActivity extends DetailBaseActivity<NewsDetailBean> {
    /**
     * Matches {{name}} where name is word characters only; group 1 holds the field name.
     */
    private static final Pattern FIELD = Pattern.compile("\\{\\{(\\w+)\\}\\}");

    // 模板所在的 assets 目录，子类设置
    protected String LOCAL_PATH;
    protected ImageView video_back;
    protected ImageView video_more;
    protected ImageView video_play_img;
    protected ImageView video_img;
    protected SimpleBridgeWebView mWebView;
    /**
     * Null until the first play; the lifecycle methods below skip it while it is null.
     */
    protected TencentPreLoadPlayer mPlayer;
    private ViewGroup mVideoLayout;
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty sign falls back to the vod module.
        if (Util.isEmpty(sign)) {
            sign = "vod";
        }
        setContentView(getResId());
        initView();
        // The detail is requested right after initView, so whatever showSuccessPage uses has to be
        // found by then.
        getDetailData();
    }

    protected abstract String getTemplate();

    @Override
    protected void initView() {
        // playVideo adds the player's view into this layout.
        mVideoLayout = findViewById(R.id.video_layout);
    }

    protected void initBaseViews() {
        // The loading view found here is hidden on both success and failure.
        mLoadingView = findViewById(R.id.detail_loading);
    }

    protected void setView() {
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // Shares with an empty extra bundle, to which share adds the title and link.
                    share(new Bundle(), bean.getContent_url());
                }
            }
        });
        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        detailBottomView.setStyle(false);
        detailBottomView.setCallBackListener(this);
    }

    private void getDetailData() {
        mDataRequestUtil.request(getApiUrl("detail"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONObject json;
                NewsDetailBean detail;
                try {
                    // Both parses sit in one try, so invalid JSON from either shows the failure
                    // page instead of a half-filled one.
                    json = new JSONObject(response);
                    detail = JSON.parseObject(response, NewsDetailBean.class);
                } catch (Exception e) {
                    showFailurePage(e.getMessage());
                    return;
                }
                showSuccessPage(json, detail, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showFailurePage(error);
            }
        });
    }

    public void showSuccessPage(JSONObject jsonObj, NewsDetailBean bean, boolean isNet) {
        // The bean is stored and the praise and favor state read before the rest of the page is
        // filled.
        showDetailState(bean);
        Util.setVisibility(mLoadingView, View.GONE);
        detailBottomView.setCommentNum(bean.getComment_num());
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, ImageLoaderUtil.loading_50);
        Matcher matcher = FIELD.matcher(readTemplate());
        StringBuffer html = new StringBuffer();
        while (matcher.find()) {
            // Each {{field}} becomes that key's value from the raw JSON, or "" if it is absent;
            // quoteReplacement keeps $ and \ literal, e.g. "<h1>{{title}}</h1>" with title "A$1"
            // gives "<h1>A$1</h1>".
            matcher.appendReplacement(html, Matcher.quoteReplacement(jsonObj.optString(matcher.group(1))));
        }
        matcher.appendTail(html);
        // The base is the assets folder plus "/", so relative links inside the template resolve
        // there.
        mWebView.loadDataWithBaseURL(LOCAL_PATH + "/", html.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public void showFailurePage(String error) {
        Util.setVisibility(mLoadingView, View.GONE);
        super.showFailurePage(error);
    }

    private String readTemplate() {
        try (InputStream in = getAssets().open(getTemplate()); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token; an empty file yields "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            e.printStackTrace();
            // A template that cannot be read gives an empty page instead of an exception.
            return "";
        }
    }

    /**
     * 在封面上播放本条视频
     */
    private void playVideo() {
        // With no detail yet or no video address, the tap does nothing.
        if (bean == null || Util.isEmpty(bean.getVideo())) {
            return;
        }
        if (mPlayer == null) {
            mPlayer = new TencentPreLoadPlayer(this);
            // Index 1 places the player view right after the layout's first child; this happens
            // only once.
            mVideoLayout.addView(mPlayer.getView(), 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Later taps reuse the same player and set the URL again.
        mPlayer.setUrl(bean.getVideo());
        video_play_img.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.onresume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onpause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
    }
}
