/*
 * Shows one column of a mixed news feed as a pull-to-refresh list, with optional ads, a logo that
 * fades as the list scrolls, a back-to-top button, inline video and read-aloud support.
 * getContentView builds the list and its two adapters, reads the arguments and config, and starts
 * an animated refresh. The list layout then calls onLoadMore, which builds the query and URL, may
 * show a cached page first, and hands off to loadDataFromNet. loadDataFromNet merges top items,
 * regular items and an optional subscribe card into itemList and the adapter, using shared state:
 * the offsets, startPosition/endPosition, isDBData, topList and currentList. Lifecycle callbacks
 * and bus events re-sync subscribe states, reload on city changes, drive the video player and
 * report item exposures.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.beans.NewsAsyncTask;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMix12NewsListBDReadUtil;
import com.zenbefen.android.factory.util.ModMixListStyle12Helper;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.CustomAdUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the list's load listener in initView, so onLoadMore serves both pull-down refresh
 * and load-more; the same instance receives bus events in onEventMainThread between onCreate and
 * onDestroy.
 */
public class ModMixListStyle12SubFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private static final String TAG = "ModMixListStyle12SubFragment";

    /**
     * Side length in px of the square logo placed over the list when createLogoView is used.
     */
    private static final int LOGO_SIZE = SizeUtils.dp2px(60);
    /**
     * Scroll distance in px over which the logo shrinks, rises and fades; past it the logo stays
     * at its end state.
     */
    private static final int LOGO_DISTANCE = SizeUtils.dp2px(300);

    private CCRecyclerViewLayout mRecyclerView;
    private ImageView scrollToTopBtn;
    /**
     * Feed-mode offset sent on refresh; taken from the first regular item of each refreshed page
     * and reset to "0" when the city changes.
     */
    private String refreshOffset = "0";
    private ModMixListStyle12Adapter mAdapter;
    /**
     * Holds a copy of the items shown when a refresh starts; onLoadMore fills it for the list's
     * background view.
     */
    private ModMixListStyle12Adapter mBgAdapter;
    /**
     * Id of the first regular item of the last non-feed refresh, sent as since_id on later
     * requests.
     */
    private String lastLoadId;
    private String channelTag;
    private String containerSign;
    private String columnId;
    private String data_mode;
    private String mxu_params;
    private String cityName;
    private String selectedColumnName;
    /**
     * Feed-mode offset sent on load-more, taken from the first item of the last loaded page.
     */
    private String loadmoreOffset = "0";
    /**
     * Mirrors the adapter in feed mode: the current top items sit at indexes 0 to startPosition-1,
     * followed by regular items.
     */
    private ArrayList<Mix12Bean> itemList;
    private boolean cityChanged;
    /**
     * Copy of Variable.Mix12SubscribeRefreshTime from the last subscribe sync; refreshAllData
     * skips its full pass while the two match.
     */
    private long lastLoadTimestamp;
    /**
     * True when the current page got a subscribe card, so the non-feed load-more offset subtracts
     * that one extra row.
     */
    private boolean isSubscribeAdd = false;
    private ArrayList<Mix12Bean> adBeans = new ArrayList<>();
    public NewsAsyncTask mNewsAsyncTask;
    /**
     * Stays null unless initReadNews found the speech file; while null, loadDataFromNet starts no
     * NewsAsyncTask.
     */
    private Object isExistSpeechService;
    private int readNewsStyle;

    /**
     * True while a cached page from the database is on screen; the next successful response clears
     * the adapter and resets it.
     */
    private boolean isDBData;
    /**
     * Chooses the feed request style (offset, channelTag, device id) and the
     * insert-at-startPosition merge, instead of since_id and appending.
     */
    private boolean isNetEasyData;

    /**
     * Number of top items currently at the head of itemList and the adapter; the next refresh
     * removes that many before inserting new ones.
     */
    private int startPosition;
    /**
     * Set to startPosition after each successful response and passed to appendPreData on the next
     * feed refresh.
     */
    private int endPosition;

    private static final String REFLECT_SERVICE = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    private ModMixListStyle12Helper mixHelper;

    private boolean showBackTop = false;
    /**
     * Regular items of the latest page, including any inserted subscribe card.
     */
    private ArrayList<Mix12Bean> currentList;
    /**
     * Pinned top items parsed from the latest refresh or cached page.
     */
    private ArrayList<Mix12Bean> topList;

    private RelativeLayout mLogoLayout;
    private ImageView mLogoIv;
    /**
     * Running sum of vertical scroll deltas, used only to animate the logo.
     */
    private int currentY;
    private ModMix12NewsListBDReadUtil mNewsListBDReadUtil;

    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Both listeners come from listVideoPlayer when a video is first played; until then the scroll
     * listener stays null and no events are forwarded.
     */
    private RecyclerHeaderMoveListener headerMoveListener;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    /**
     * Container added to rootLayout and handed to the video player through setParams as the view
     * it plays in.
     */
    private ViewGroup parent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it, onEventMainThread never receives
        // city, subscribe or refresh events.
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The reflective service bind and file check run on a pooled background thread; the result
        // lands in isExistSpeechService, which loadDataFromNet checks later.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                initReadNews();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The container uses RelativeLayout params with wrap_content on both axes before it is
        // added to rootLayout.
        parent=new FrameLayout(mContext);
        RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(lp1);
        rootLayout.addView(parent);

        rootLayout.setBackgroundColor(Color.WHITE);

        // Added after parent, so the button comes later in rootLayout's child order than the video
        // container.
        initScrollToTopBtn();
        return rootLayout;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Builds the refresh list, its config-driven background, the read-aloud helper, the
        // adapters and listeners, then chooses between the bare list and a logo wrapper.
        mRecyclerView = new CCRecyclerViewLayout(mContext);// 上下拉刷新控件
        mRecyclerView.getRecyclerview().setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // Stored in a static shared field, so the last created fragment's config value applies to
        // every reader of Mix12Variable.
        Mix12Variable.headlineCount = ConfigureUtils.getMultiValue(module_data, "attrs/headlineCount", "2");
        mNewsListBDReadUtil = new ModMix12NewsListBDReadUtil(mContext);
        // Read from the global config_map rather than this module's data, defaulting to 0.
        int readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        mNewsListBDReadUtil.initReadNewsService(sign, readNewsStyle);

        // Arguments are read before initView and before the refresh starts, because onLoadMore
        // relies on mxu_params, columnId, channelTag and data_mode.
        getParams();
        initView();

        showBackTop = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBackTop", "0"));

        setListener();
        loadAdData2View();
        // Runs last, once the adapters, helper, parameters and scroll listener exist, since the
        // load path in onLoadMore uses all of them.
        mRecyclerView.startRefreshWithAnim();

        // The logo wrapper is used only when mxu_params holds both the marker text and
        // "hideNavigation=1"; otherwise the list view itself is returned.
        if (mxu_params != null && mxu_params.contains("头条") && mxu_params.contains("hideNavigation=1")) {
            // 有logo的情况
            return createLogoView();
        } else {
            return mRecyclerView;
        }
    }

    /**
     * 加载广告
     */
    private void loadAdData2View() {
        // 弹窗广告和悬浮窗广告
        boolean openWindowAD = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openWindowAD", ""));
        // Both ads come from the "adc" URL: type 2 is shown as a popup and type 3 as a floating
        // image; nothing loads when the flag is off or empty.
        if (openWindowAD) {
            String adUrl = ConfigureUtils.getUrl(api_data, "adc");
            CustomAdUtil.getAdBean(adUrl, 2, new DoNextListener() {
                @Override
                public void doNext(Object obj) {
                    final CustomAdBean bean = (CustomAdBean) obj;
                    CustomAdUtil.showPopupAd(mActivity, bean.getAd_material(), bean.getAd_outlink(), new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            // Sends an ad-action report with the ad's title and link when the
                            // popup is tapped.
                            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink()));
                        }
                    });
                }
            });

            CustomAdUtil.getAdBean(adUrl, 3, new DoNextListener() {
                @Override
                public void doNext(Object obj) {
                    final CustomAdBean bean = (CustomAdBean) obj;
                    final ImageView img = new ImageView(mContext);
                    // The floating ad is 76x70 dp, pinned to the bottom-right of the list layout
                    // with 10 dp right and bottom margins.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(76f), SizeUtils.dp2px(70f));
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins(0, 0, SizeUtils.dp2px(10f), SizeUtils.dp2px(10f));
                    img.setLayoutParams(params);
                    mRecyclerView.addView(img);
                    ImageLoaderUtil.loadingImg(mContext, bean.getAd_material(), img, R.drawable.transparent_pic, SizeUtils.dp2px(76f), SizeUtils.dp2px(70f));
                    // When the ad has no image the view is kept but hidden, so it takes no space
                    // and cannot be tapped.
                    img.setVisibility(TextUtils.isEmpty(bean.getAd_material()) ? View.GONE : View.VISIBLE);
                    img.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            // Taps do nothing without an outlink; with one, the link opens, the
                            // floating ad is removed for the rest of this view's life, and the
                            // action is reported.
                            if (!Util.isEmpty(bean.getAd_outlink())) {
                                Go2Util.goTo(mContext, null, bean.getAd_outlink(), "", null);
                                mRecyclerView.removeView(img);
                                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink()));
                            }
                        }
                    });

                }
            });

        }
    }

    private void initView() {
        // Created here, before any load, because loadDataFromNet and onLoadMore read and change
        // it.
        itemList = new ArrayList<>();
        mRecyclerView.setListLoadCall(this);
        cityName = Variable.MIX8_CITY_NAME;
        // The helper gets the city name as it is at this moment; later city changes reach it
        // through adapterMixHelper's cityName argument.
        mixHelper = new ModMixListStyle12Helper(mContext, cityName, module_data, api_data, mRecyclerView);
        mAdapter = new ModMixListStyle12Adapter(mContext, getChildFragmentManager());
        // Second adapter with the same sign, used by the list's background view; onLoadMore copies
        // the foreground items into it on refresh.
        mBgAdapter = new ModMixListStyle12Adapter(mContext, getChildFragmentManager());
        mAdapter.setParams(sign);
        mBgAdapter.setParams(sign);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBgAdapter(mBgAdapter);
        mAdapter.setVideoPlayListener(imgListener);
        // Runs when the user taps the refresh marker in the list: it clears the marker on the last
        // regular item, resets the column scroll tracker, jumps to the top without animation and
        // starts a refresh.
        mAdapter.setRefreshListener(new DoNextListener() {
            @Override
            public void doNext() {
                currentList.get(currentList.size() - 1).setNeedRefresh(false);
                if (columnScrollChangedListener == null) {
                } else {
                    columnScrollChangedListener.setScrollY(0);
                }
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager();
                manager.scrollToPositionWithOffset(0, 0);
                mRecyclerView.startRefreshWithAnim();
            }
        });
        // When the adapter starts its item animation, the inner refresh view fades from alpha 0 to
        // 1 over 350 ms.
        mAdapter.setOnAnimationStartListener(new ModMixListStyle12Adapter.OnAnimationStartListener() {
            @Override
            public void onAnimationStart() {
                mRecyclerView.getxRefreshRecycleView().setAlpha(0);
                mRecyclerView.getxRefreshRecycleView().animate().alpha(1).setDuration(350).start();
            }
        });
        mRecyclerView.setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int pos) {
                // pos is a list position; subtracting getStart maps it to the adapter's item
                // index, and items without a channelTag are not tracked.
                if (pos >= 0 && pos < mAdapter.getAdapterItemCount()) {
                    Mix12Bean itemBean = mAdapter.getItemBean(pos - mAdapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        // Stamps the start of this visit; each reattach restarts the timer, so the
                        // 500 ms rule in the detach handler counts one continuous stay.
                        itemBean.setExplosureTime(System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onChildDetachedFromWindow(int pos) {
                if (pos >= 0 && pos < mAdapter.getAdapterItemCount()) {
                    Mix12Bean itemBean = mAdapter.getItemBean(pos - mAdapter.getStart());
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                        // Reports only once per item, and only if it stayed attached at least 500
                        // ms; attached at 1000 ms and detached at 1400 ms gives 400, so nothing is
                        // sent and a later visit can still report.
                        if (!itemBean.isExplosured() && duration >= 500) {
                            HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
                            itemBean.setExplosured(true);//上报曝光以后就设置曝光值为true
                        }

                    }
                }
            }
        });
    }

    /**
     * Reads column id, channel tag, data mode, extra URL params and the list container sign from
     * the fragment arguments; with no arguments all stay null and isNetEasyData stays false.
     */
    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelTag = bundle.getString("channelTag");
            columnId = bundle.getString("column_id");
            data_mode = bundle.getString("data_mode");
            mxu_params = bundle.getString("mxu_params");
            // An explicit data_mode wins; only when it is empty is mxu_params searched, e.g.
            // data_mode null and mxu_params "&data_mode=3" makes isNetEasyData true.
            if (Util.isEmpty(data_mode) && !TextUtils.isEmpty(mxu_params)) {
                isNetEasyData = mxu_params.contains("data_mode=2") || mxu_params.contains("data_mode=3") ? true : false;
            } else {
                isNetEasyData = TextUtils.equals(data_mode, "2") || TextUtils.equals(data_mode, "3") ? true : false;
            }
            // When set, this sign replaces the fragment's own sign in the video play info.
            containerSign = bundle.getString("sign_of_listcontainer");
        }
    }

    /**
     * 事件监听
     */
    private void setListener() {
        mRecyclerView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll state reaches the video player only after a video has been played, since
                // both fields start null.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                currentY += dy;
                if (columnScrollChangedListener == null) {
                } else {
                    columnScrollChangedListener.setDy(dy);
                    // When the list can no longer scroll up while moving up, the column's shared
                    // scroll position is forced to 0 so accumulated deltas do not leave it off.
                    if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                        columnScrollChangedListener.setScrollY(0);
                    }
                }
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // Any downward scroll turns off the adapter's entry animation until a refresh
                // turns it back on in loadDataFromNet.
                if (dy > 0) {
                    mAdapter.setShowAnimation(false);
                }
                if (mLogoIv != null) {
                    if (currentY > 0) {
                        // With ratio = scroll / LOGO_DISTANCE, alpha is 2(1 - ratio) - 1 clamped
                        // at 0 and scale is 1 - ratio clamped at 0.5; at ratio 0.25 the logo has
                        // alpha 0.5 and scale 0.75, and from ratio 0.5 on it is invisible at half
                        // size.
                        int value = Math.min(currentY, LOGO_DISTANCE);
                        float ratio = (float) value / LOGO_DISTANCE;
                        mLogoIv.setAlpha(Math.max(0, (1 - ratio) * 2 - 1));
                        // The logo moves up 1.2 px per px scrolled, so it leaves slightly faster
                        // than the list content, and stops after LOGO_DISTANCE.
                        mLogoIv.setTranslationY(-value * 1.2f);
                        mLogoIv.setScaleX(Math.max(0.5f, 1 - ratio));
                        mLogoIv.setScaleY(Math.max(0.5f, 1 - ratio));
                    } else {
                        mLogoIv.setAlpha(1f);
                        mLogoIv.setTranslationY(0);
                        mLogoIv.setScaleX(1f);
                        mLogoIv.setScaleY(1f);
                    }
                }
                // Rechecked on every scroll step so the back-to-top button follows the list
                // position.
                resetTopBtn(scrollToTopBtnEnable(recyclerView));
            }
        });
    }


    /**
     * 读报处理（开关）
     */
    @SuppressLint("NewApi")
    private void initReadNews() {
        // Only read-news style 1 enables the spoken-news service; any other value leaves
        // isExistSpeechService null.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        if (readNewsStyle == 1) {
            try {
                // Binds through reflection, so no compile-time link to the speech module is
                // needed; if the class or method is absent, the exception is swallowed and the
                // feature stays off.
                ReflectUtil.invoke(REFLECT_SERVICE, "BindSercice", new Class[]{Context.class, int.class, String.class}, mContext, readNewsStyle, sign);
                Object speechFileResult = ReflectUtil.invoke(REFLECT_SERVICE, "ExitsSpeechFile", new Class[]{});
                // Any non-null result counts as present, whatever value it holds.
                if (speechFileResult != null) {
                    isExistSpeechService = true;
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 返回顶部按钮初始化和点击事件处理
     */
    private void initScrollToTopBtn() {
        // A 40 dp button at the bottom-right of rootLayout with 12 dp margins; it starts hidden
        // and only resetTopBtn shows it.
        scrollToTopBtn = new ImageView(mContext);
        Util.setVisibility(scrollToTopBtn, View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.rightMargin = Util.dip2px(12);
        lp.bottomMargin = Util.dip2px(12);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ThemeUtil.setImageResource(mContext, scrollToTopBtn, R.drawable.mix12_back_top);
        rootLayout.addView(scrollToTopBtn, lp);
        scrollToTopBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Smooth-scrolls to the first position; the scroll listener then hides the button
                // once the list reaches the top.
                mRecyclerView.getRecyclerview().smoothScrollToPosition(0);
            }
        });
    }

    /**
     * 设置返回顶部按钮是否可见
     */
    private void resetTopBtn(boolean haveScrollToTop) {
        // With showBackTop off, the button keeps its initial hidden state for good.
        if (showBackTop) {
            if (haveScrollToTop) {
                scrollToTopBtn.setVisibility(View.GONE);
            } else {
                scrollToTopBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断列表是否已在顶部
     */
    private boolean scrollToTopBtnEnable(RecyclerView recyclerView) {
        // Counts as at the top only when position 0 is the first visible item and its top edge
        // sits exactly at 0; an empty list or a non-linear layout manager counts as not at the
        // top.
        boolean haveScrollToTop = false;
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                boolean firstItemIsFirstVisible = linearLayoutManager.findFirstVisibleItemPosition() == 0;
                boolean firsetChildTopIsZero = recyclerView.getChildAt(0).getTop() == 0;
                haveScrollToTop = firstItemIsFirstVisible && firsetChildTopIsZero;
            }
        }
        return haveScrollToTop;
    }

    // 有logo的情况
    private static final float OFFSET_Y_PERCENT = 1.5f;

    /**
     * Wraps the list in a full-size layout; the logo is added after the list, so it is drawn over
     * it, centred horizontally.
     */
    private View createLogoView() {
        mLogoLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLogoLayout.setLayoutParams(layoutParams);

        mLogoIv = new ImageView(mContext);
        mLogoIv.setImageResource(R.drawable.mix12_logo);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(LOGO_SIZE, LOGO_SIZE);
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoLayoutParams.topMargin = (int) (mixHelper.getSlideHeight() - LOGO_SIZE * OFFSET_Y_PERCENT);
        mLogoLayout.addView(mRecyclerView, layoutParams);
        mLogoLayout.addView(mLogoIv, logoLayoutParams);
        return mLogoLayout;
    }

    /**
     * 监听Fragment的访问情况
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, playback is torn down and the items still on screen get their
        // exposure report before the view stops counting.
        if (!isVisibleToUser) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            calExplosure();
        }

        if (isVisibleToUser) {
            // 0 tells the adapter's visibility listener the page is shown, 1 that it is hidden.
            setOnWindowVisibilityChangedListener(0);
            //刷新订阅状态
            refreshAllData();
            refreshLocalDataList();
        } else {
            setOnWindowVisibilityChangedListener(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
        // onResume runs the same sync as becoming visible, plus a refresh of the subscribe card's
        // follow states.
        refreshAllData();
        refreshLocalDataList();
        setOnWindowVisibilityChangedListener(0);
        changeItemSubscribeViewState();

    }

    /**
     * 修改订阅推荐条目的关注状态
     */
    private void changeItemSubscribeViewState() {
        try {
            // The subscribe card sits after the top block at index 5 of the page, as
            // loadDataFromNet inserts it; shorter lists are skipped. A null subscribe list at that
            // index throws and is caught.
            int cardIndex = (topList != null ? topList.size() : 0) + 5;
            if (mAdapter != null && mAdapter.getItems() != null && mAdapter.getItems().size() > cardIndex) {
                Mix12Bean bean = mAdapter.getItems().get(cardIndex);
                ArrayList<Mix12SubscribeListBean> subscribeBeans = bean.getSubscribeBeans();
                for (int j = 0; j < subscribeBeans.size(); j++) {
                    Mix12SubscribeListBean mix12SubscribeListBean = subscribeBeans.get(j);
                    // Entries without a site id keep their current state; the rest take "1" only
                    // when subscribeMap holds true for their id, and "0" otherwise, including when
                    // the id is missing.
                    if (!TextUtils.isEmpty(mix12SubscribeListBean.getSite_id())) {
                        Boolean isSubs = SubscribeActionUtil.subscribeMap.get(mix12SubscribeListBean.getSite_id());
                        mix12SubscribeListBean.setIs_follow(isSubs != null && isSubs ? "1" : "0");
                    }
                }
                bean.setSubscribeBeans(subscribeBeans);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新订阅状态
     */
    private void refreshAllData() {
        // The timestamp is updated before the loop, so an exception inside it does not cause a
        // retry until the global time changes again.
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) {
            try {
                if (mAdapter != null && mAdapter.getItems() != null) {
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    ArrayList<Mix12Bean> list = mAdapter.getItems();
                    for (int i = 0, l = list.size(); i < l; i++) {
                        Mix12Bean itemBean = mAdapter.getItems().get(i);
                        // Items without a subscribe id are left alone; a null or false map entry
                        // marks the item as not subscribed.
                        if (!TextUtils.isEmpty(itemBean.getSubscribe_id())) {
                            Boolean isSubs = SubscribeActionUtil.subscribeMap.get(itemBean.getSubscribe_id());
                            if (isSubs != null && isSubs) {
                                itemBean.setIsSubscribe("1");
                            } else {
                                itemBean.setIsSubscribe("0");
                            }
                        }
                    }
                    // The "notifyChange" payload lets bound views update in place instead of
                    // rebinding fully.
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getAdapterItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 返回时刷新本地栏目的数据
     */
    private void refreshLocalDataList() {
        // Only columns flagged as local in mxu_params react to the global city-refresh flag, which
        // onLoadMore clears at the start of the next load.
        if (!TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1")) {
            if (Variable.Mix12NeedRefreshCityDataList) {
                cityName = Variable.MIX8_CITY_NAME;
                refreshOffset = "0";
                // Together with refreshOffset "0", this makes the next successful refresh clear
                // the adapter before showing the new city's items.
                cityChanged = true;
                mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
                mRecyclerView.startRefreshWithAnim();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait the player is destroyed; in landscape it is only paused. Any exception
            // here is ignored so onPause still finishes.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
        }
        setOnWindowVisibilityChangedListener(1);
        calExplosure();
    }

    private void setOnWindowVisibilityChangedListener(int visibility) {
        // Does nothing until the adapter has a visibility listener.
        if (mAdapter != null && mAdapter.getOnWindowVisibilityChangedListener() != null) {
            mAdapter.getOnWindowVisibilityChangedListener().setOnWindowVisibilityChangedListener(visibility);
        }
    }

    //载入历史记录
    private void loadDataFromDB(String url) {
        // The cache key is the full request URL with its query, so only an identical earlier
        // request gives a hit; a hit fills the adapter with top items then regular items and marks
        // isDBData.
        DBListBean dblistbean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dblistbean != null) {
            isDBData = true;
            // Header data from the cache is always applied as a first load, never as a refresh.
            adapterMixHelper(dblistbean.getData(), false);
            currentList = ModMixListStyle12JsonUtil.getMix12List(dblistbean.getData());
            topList = ModMixListStyle12JsonUtil.getTopList(dblistbean.getData());
            mAdapter.appendData(topList);
            mAdapter.appendData(currentList);
            mRecyclerView.showSuccess();
        }
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        if (!TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1")) {
            // Clears the global flag as soon as a load starts, so refreshLocalDataList does not
            // start the same reload again.
            Variable.Mix12NeedRefreshCityDataList = false;
        }
        mAdapter.setShowAnimation(false);
        // Removes the refresh marker from the previous page's last item before new items are
        // added.
        if (mAdapter.getAdapterItemCount() > 0 && currentList.size() > 0) {
            Mix12Bean lastitem = currentList.get(currentList.size() - 1);
            lastitem.setNeedRefresh(false);
        }
        if (isRefresh) {
            // A refresh restarts the parser's load-more offset, so the first load-more after it
            // falls back to the count-based offset until the parser records a new one.
            ModMixListStyle12JsonUtil.resetLoadOffset();
            // The background view is pushed below the tip and the header, then shows a copy of the
            // items visible when the refresh began.
            mRecyclerView.getRecycleViewBg().setPadding(0, CCRecyclerViewLayout.TIP_HEIGHT + mixHelper.getHeaderHeight(), 0, 0);
            mBgAdapter.clearData();
            mBgAdapter.appendData(mAdapter.getItems());
        }

        HashMap<String, String> params = new HashMap<>();
        if (isNetEasyData) {
            if (isRefresh) {
                // Offsets are sent only when itemList already has items, so a first load or an
                // emptied list always starts at "0".
                params.put("offset", itemList != null && itemList.size() > 0 ? refreshOffset : "0");
            } else {
                params.put("offset", itemList != null && itemList.size() > 0 ? loadmoreOffset : "0");
            }
            if (!TextUtils.isEmpty(channelTag)) {
                params.put("channelTag", channelTag);
            }
            if (!TextUtils.isEmpty(data_mode)) {
                params.put("data_mode", data_mode);
            }
            params.put("platform", "1");
            params.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));//配置设备唯一id
        } else {
            if (!isRefresh) {
                // The parser's recorded offset wins when positive; otherwise it is counted from
                // the adapter, minus top items and the subscribe card: 25 rows with 3 top items
                // and a card give offset 21. A refresh sends no offset.
                if (ModMixListStyle12JsonUtil.getLoadOffset() > 0) {
                    params.put("offset", String.valueOf(ModMixListStyle12JsonUtil.getLoadOffset()));
                } else {
                    params.put("offset", (mAdapter.getAdapterItemCount() - (topList != null && topList.size() > 0 ? topList.size() : 0) - (isSubscribeAdd ? 1 : 0)) + "");
                }
            }
            // since_id is sent on both refresh and load-more once a non-feed refresh has set it.
            if (!TextUtils.isEmpty(lastLoadId)) {
                params.put("since_id", lastLoadId);
            }
        }
        // "0" means load-more, "2" means a first load with nothing shown and no cached data, and
        // "1" is any other refresh. loadDataFromNet works out the same expression again as status,
        // after the adapter may have been cleared or filled.
        params.put("group", !isRefresh ? "0" : mAdapter.getAdapterItemCount() <= 0 && !isDBData ? "2" : "1");
        // The column id is added in both modes when present.
        if (!TextUtils.isEmpty(columnId)) {
            params.put("column_id", columnId);
        }
        //获取广告
        if (isRefresh) {
            // Ads load in parallel with the content request, with no set order; a valid reply
            // replaces adBeans and passes them to the adapter only when non-empty, and errors are
            // just logged.
            String adUrl = ConfigureUtils.getUrl(api_data, "ad_news");
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(adUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        List<Mix12Bean> ad = ModMixListStyle12JsonUtil.getAdBeans(response);
                        adBeans.clear();
                        adBeans.addAll(ad);
                        if (mAdapter != null && !ListUtils.isEmpty(adBeans)) {
                            mAdapter.setAdBeans(adBeans);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    LogUtil.i(TAG, "ad_news response error");
                }
            });
        }

        String url = ConfigureUtils.getUrl(api_data, "content_url", params);
        String columnCityModeStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel", "0");
        boolean columnCityMode = ConvertUtils.toBoolean(columnCityModeStr, false);
        // In city mode the city comes from the chosen column name, then the saved location JSON
        // (cached into selectedColumnName), then the global names when one contains the other, and
        // finally a fixed default.
        if (columnCityMode) {
            if (!TextUtils.isEmpty(selectedColumnName)) {
                url += "&location_city=" + selectedColumnName;
            } else {
                String spCurrentSelectedLocation = SharedPreferenceService.getInstance(mContext).get("sp_key_current_selected_location", "");
                if (!TextUtils.isEmpty(spCurrentSelectedLocation)) {
                    LocationCityBean cityBean = JSON.parseObject(spCurrentSelectedLocation, LocationCityBean.class);
                    if (cityBean != null) {
                        selectedColumnName = cityBean.getCity();
                        url += "&location_city=" + selectedColumnName;
                    }
                } else {
                    if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) && !TextUtils.isEmpty(Variable.CITY_NAME)
                            && Variable.LOCATION_CITY_NAME.contains(Variable.CITY_NAME)) {
                        url += "&location_city=" + Variable.MIX8_CITY_NAME; //读取市级配置
                    } else {
                        url += "&location_city=思明";
                    }
                }

            }
        } else {
            // Outside city mode the raw mxu_params string is appended to the URL as it is.
            url += TextUtils.isEmpty(mxu_params) ? "" : mxu_params;
        }
        // The cache is read only on a refresh with an empty list, so cached items show while the
        // network request runs.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0) {
            loadDataFromDB(url);
        }
        loadDataFromNet(url, isRefresh);
    }

    private void loadDataFromNet(final String url, final boolean isRefresh) {
        // Reset before every request so the load-more offset counts the card only when this page
        // actually added one.
        isSubscribeAdd = false;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A cached page or a non-feed refresh starts from an empty list; a feed refresh
                // keeps the old items and prepends the new ones.
                if (isDBData || (isRefresh && !isNetEasyData)) {
                    mAdapter.clearData();
                    itemList.clear();
                }
                // An invalid or empty reply shows the empty state when nothing is listed, still
                // letting the helper build its header; otherwise it shows a no-more-data toast.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerView.showEmpty();
                        adapterMixHelper(response, false);
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    mRecyclerView.stopRefresh();
                } else {
                    if (isRefresh) {
                        // The reply's "message" text is shown as the refresh count.
                        String num = getRefreshNum(response);
                        mRecyclerView.showRefreshNum(num);
                        // The helper is told it is a refresh only for a live reply over a list
                        // that already has items.
                        adapterMixHelper(response, isDBData ? false : mAdapter.getAdapterItemCount() > 0 ? true : false);
                        // The previous page's top items are removed from the head first: with 2
                        // old and 3 new top items, 2 are removed, 3 are inserted at index 0 and
                        // startPosition becomes 3.
                        if (startPosition > 0 && itemList.size() >= startPosition) {
                            for (int i = 0; i < startPosition; i++) {//清除顶部数据
                                itemList.remove(0);
                                mAdapter.removeTopData(0);
                            }
                        }
                        topList = ModMixListStyle12JsonUtil.getTopList(response);
                        if (topList != null && topList.size() > 0) {
                            startPosition = topList.size();
                            itemList.addAll(0, topList);//追加新数据到顶部
                            mAdapter.appendPreData(0, 0, topList);//追加新数据到顶部
                        }
                    }
                    // Worked out after any clearing above, so a refresh that just cleared the
                    // adapter and is not from the cache gets "2".
                    String status = !isRefresh ? "0" : mAdapter.getAdapterItemCount() <= 0 && !isDBData ? "2" : "1";
                    currentList = ModMixListStyle12JsonUtil.getMix12List(response);
                    if (currentList != null && currentList.size() > 0) {
                        // The subscribe card is added only on refresh ("1" or "2"), at index 5, or
                        // at the end when the page is shorter; with 3 items it lands at index 3.
                        if (!TextUtils.equals("0", status)) {//下拉或首次刷新加载订阅框
                            try {
                                JSONObject o = new JSONObject(response);
                                ArrayList<Mix12SubscribeListBean> subscribeBeans = ModMixListStyle12JsonUtil.getSubscribeList(o);
                                if (subscribeBeans != null && subscribeBeans.size() > 0) {
                                    Mix12Bean subscribebean = new Mix12Bean();
                                    subscribebean.setFuse(true);
                                    subscribebean.setSubscribeBeans(subscribeBeans);
                                    if (currentList.size() >= 5) {
                                        currentList.add(5, subscribebean);
                                    } else {
                                        currentList.add(currentList.size(), subscribebean);
                                    }
                                    isSubscribeAdd = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (isRefresh) {
                            // Each successful refresh stores its reply under the request URL, so
                            // an identical later request can show it from the cache at once.
                            refreshOffset = currentList.get(0).getOffset();
                            Util.save(fdb, DBListBean.class, response, url);
                            if (isNetEasyData) {
                                if (!isDBData) {
                                    // On a feed refresh over a list that already had regular
                                    // items, the last new item is marked as needing a refresh; the
                                    // adapter's refresh listener clears the mark.
                                    if (mAdapter.getAdapterItemCount() - (topList != null ? topList.size() : 0) > 0) {
                                        currentList.get(currentList.size() - 1).setNeedRefresh(true);
                                    }
                                }
                                // Clamps the insert point so itemList.addAll cannot throw when
                                // fewer items remain than the old top count.
                                if (startPosition > itemList.size()) {
                                    startPosition = itemList.size();
                                }
                                itemList.addAll(startPosition, currentList);
                                // A city change drops all old items from the adapter before the
                                // new page is added, while itemList still gets the new page.
                                if (cityChanged) {
                                    mAdapter.clearData();
                                    cityChanged = false;
                                }
                                mAdapter.appendPreData(startPosition, endPosition, currentList);//追加新数据;
                                mRecyclerView.setPullLoadEnable(true);
                            } else {
                                lastLoadId = currentList.get(0).getId();
                                itemList.addAll(currentList);
                                if (cityChanged) {
                                    mAdapter.clearData();
                                    cityChanged = false;
                                }
                                mAdapter.appendData(currentList);
                                mRecyclerView.setPullLoadEnable(true);
                            }
                        } else {
                            // Load-more takes the next offset from the first item of the page just
                            // received.
                            loadmoreOffset = currentList.get(0).getOffset();
                            itemList.addAll(currentList);
                            mAdapter.appendData(currentList);
                            mRecyclerView.setPullLoadEnable(true);
                        }
                    } else {
                        // An empty load-more page turns off further loading; an empty refresh
                        // leaves it unchanged.
                        if (!isRefresh) {
                            mRecyclerView.setPullLoadEnable(false);
                        }
                    }
                    //处理语音（读报）
                    if (isExistSpeechService != null && !ListUtils.isEmpty(currentList)) {
                        mNewsAsyncTask = new NewsAsyncTask(currentList.get(0), mAdapter.getItems(), columnId);
                        mNewsAsyncTask.execute();
                    }
                    // Entry animation plays only for refresh results; load-more results appear
                    // without it.
                    mAdapter.setShowAnimation(isRefresh);
                    mRecyclerView.showData(false);
                    // Records where this refresh inserted items, for the next feed refresh's
                    // appendPreData call.
                    endPosition = startPosition;
                    isDBData = false;
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the failure view only when nothing is listed; otherwise
                // the refresh just stops and the existing items stay.
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                } else {
                    mRecyclerView.stopRefresh();
                }
            }
        });
    }


    /**
     * Returns the reply's "message" field, or an empty string when the reply is not valid JSON.
     */
    private String getRefreshNum(String response) {
        String data = "";
        try {
            JSONObject o = new JSONObject(response);
            data = JsonUtil.parseJsonBykey(o, "message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void adapterMixHelper(String response, boolean isRefresh) {
        // The helper gets a callback that stops the refresh container from taking over touch
        // events; if the list's parent is not that container, the cast fails and the call is
        // ignored.
        mixHelper.adapterData(response, mxu_params, cityName, isRefresh, new IOnTouchListener() {
            @Override
            public void setDisallowInterceptTouchEvent(boolean isIntercept) {
                try {
                    ((XRefreshRecycleView) (mRecyclerView.getRecyclerview().getParent())).disallowInterceptTouchEvent(isIntercept);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Player teardown and event unregistering happen in onDestroy, after the base class has
        // run.
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void destoryRequest() {

    }

    @Override
    public void onStop() {
        // Same split as onPause: destroyed in portrait, only stopped in landscape.
        super.onStop();
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // The list is hidden in landscape, leaving the screen to the player, and shown again in
        // portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(mRecyclerView, View.VISIBLE);
        } else {
            Util.setVisibility(mRecyclerView, View.GONE);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // The event key joins sign and mxu_params, so only the fragment for that exact column
        // reacts, reloading from offset "0" at the top.
        if (EventUtil.isEvent(event, sign + mxu_params, "fresh_cityName")) {
            cityName = event.object.toString();
            refreshOffset = "0";
            cityChanged = true;
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();
        } else if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                // Updating the timestamp first makes the next refreshAllData skip its full pass,
                // since this event already covers the one changed subscription.
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                Bundle bundle = (Bundle) event.object;
                String subscribeId = bundle.getString("id", "");
                boolean isSubsbried = bundle.getBoolean("isSubsbried");
                if (mAdapter != null && mAdapter.getItems() != null) {
                    ArrayList<Mix12Bean> list = mAdapter.getItems();
                    for (int i = 0, l = list.size(); i < l; i++) {
                        Mix12Bean itemBean = list.get(i);
                        if (TextUtils.equals(subscribeId, itemBean.getSubscribe_id())) {
                            itemBean.setIsSubscribe(isSubsbried ? "1" : "0");
                        }
                    }
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) || (TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action))) {//登录状态变化后刷新订阅状态
            refreshAllData();
            changeItemSubscribeViewState();
        } else if (EventUtil.isEvent(event, "sign", Constants.RefreshData) && getUserVisibleHint()) {
            mRecyclerView.getxRefreshRecycleView().getRecyclerview().smoothScrollToPosition(0);
            mRecyclerView.startRefreshWithAnim();
        } else if (EventUtil.isEvent(event, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // A back press during vertical full-screen playback returns the player to portrait
            // instead of leaving the page.
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            }

        } else if (event.action.equals("refresh_location_and_data")) {
            LocationCityBean cityBean = (LocationCityBean) event.object;
            if (cityBean != null) {
                selectedColumnName = cityBean.getCity();
                cityName = cityBean.getCity();
                refreshOffset = "0";
                cityChanged = true;
                mRecyclerView.getxRefreshRecycleView().getRecyclerview().scrollToPosition(0);
                mRecyclerView.startRefreshWithAnim();
            }
        } else if (EventUtil.isEvent(event, "ReadNewsService", "refrashitem")) {
            mAdapter.setCurrentReadingNewsId((String) event.object);
        } else if (mNewsListBDReadUtil != null && mAdapter != null) {
            mNewsListBDReadUtil.onEventMainThreadAction(event, mAdapter);
        }
    }

    /**
     * 视频布局回调监听
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean vertical) {
            if (vertical) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(mRecyclerView, View.GONE);
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(mRecyclerView, View.VISIBLE);
            }

        }
    };
    /**
     * 列表中的视频监听回调
     */
    MixList12OnVideoClicker imgListener = new MixList12OnVideoClicker() {
        @Override
        public void onClickEffective(View v, View layout_animation) {

            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // Makes back-press events carrying this fragment's sign go to the
                // system_exit_action branch of onEventMainThread.
                Variable.InterceptSystemBackSign = sign;

                int layoutWidth = v.getMeasuredWidth();
                // 宽度取16的整数倍，高度按16:9计算
                layoutWidth = (int) (Math.round(layoutWidth * 1d / 16) * 16);
                int layoutHeight = (int) (Math.round(layoutWidth * 1d / 16) * 9);

                //配置播放器显示界面
                listVideoPlayer.initVideoView(mContext, module_data, layoutWidth, layoutHeight);
                listVideoPlayer.setParams(parent, (LinearLayoutManager) (mRecyclerView.getRecyclerview().getLayoutManager()));
                listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                listVideoPlayer.setFragmentParent(tintManager, rootLayout);
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                mRecyclerView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                // The play info comes from the tag of the animated layout, which the adapter is
                // expected to set to a ListVideoBean; any failure in this block is only logged.
                ListVideoBean videoBean = (ListVideoBean) layout_animation.getTag();
                if (Util.isEmpty(containerSign)) {
                    listVideoPlayer.setPlayInfo(videoBean, sign);
                } else {
                    listVideoPlayer.setPlayInfo(videoBean, containerSign);
                }

                // Starts the float container from the tapped view; the tap is then reported with
                // the video id.
                listVideoPlayer.startMoveFloatContainer(v,true);
                Bundle bundle = new Bundle();
                bundle.putString("id", videoBean.getId());
                //发送给统计服务
                ThirdStatisticsUtil.onListVideoPlayAction(mContext, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 上报可见条目的曝光
     */
    public void calExplosure() {
        // Reports every item on screen that has not been reported and has been visible for at
        // least 500 ms, the same rule as on detach; it runs when the page is paused or hidden.
        if (mRecyclerView != null) {
            try {
                LinearLayoutManager linearManager = (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager();
                // Visible positions are mapped to adapter indexes by subtracting getStart, as in
                // the attach listener.
                int lastItemPosition = linearManager.findLastVisibleItemPosition() - mAdapter.getStart();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition() - mAdapter.getStart();
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    Mix12Bean itemBean = mAdapter.getItemBean(i);
                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getChannelTag())) {
                        long duration = System.currentTimeMillis() - itemBean.getExplosureTime();
                        if (!itemBean.isExplosured() && duration >= 500) {
                            HogeNewsFeedUtil.trackNewsExposure(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
                            itemBean.setExplosured(true);//上报曝光以后就设置曝光值为true
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the read-aloud service created in getContentView.
        mNewsListBDReadUtil.unbindReadNewsService();
    }
}
