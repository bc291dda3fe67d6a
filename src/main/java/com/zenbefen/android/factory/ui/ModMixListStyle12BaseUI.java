/*
 * Binds one item of a mixed content list (Mix12Bean) into a RecyclerView row and handles the row's
 * taps. Call the methods in this order: assignView looks up the child views, setParams reads
 * display flags from the module config named by sign, setData fills the views, and setListener
 * wires the click handlers. The handlers read itemBean when the tap happens, so after each setData
 * they act on the newly bound item. Taps open the detail page, change the subscription, share,
 * comment or praise, refresh, or send "don't like" feedback. Speech actions are called by
 * reflection through REFLECT_SERVICE.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Position;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ModMix12Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixListDeleteLikePopupWindow;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Child views come from retrieveView, which RVBaseViewHolder provides. Subclasses can override
 * needChangeTextColorWhenClick to turn on read tracking, and can set imgWidth and imgHeight.
 */
public class ModMixListStyle12BaseUI extends RVBaseViewHolder {

    /**
     * The context is kept for loading images, reading resources, navigating and the permission
     * checks; the item view goes to the base holder.
     */
    public ModMixListStyle12BaseUI(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    protected ImageView avatar;
    protected RelativeLayout index_layout;//头图 和 播放 头图tag 父布局
    protected ImageView index_pic;//头图
    protected ImageView play_icon;//播放
    protected RelativeLayout bottomLayout2;
    private LinearLayout picnum_layout;

    private TextView pic_nums;//图集
    private TextView video_duration;//视频时长
    private TextView type_tv;//专题

    protected TextView title_tv;
    protected LinearLayout bottomLayout1;
    protected LinearLayout bottomLayout3;
    protected RelativeLayout headerLayout;

    /**
     * These are the subscription header's source name, its time-and-brief line and its subscribe
     * toggle button.
     */
    protected TextView mHarvestName, mHarvestInfo, subscribeBtn;
    protected TextView mInfo;
    protected TextView mKeyWords;
    protected ImageView mPraiseImg;


    protected String currentReadingNewsId;

    //刷新
    protected LinearLayout mRefreshLayout;
    protected TextView mRefreshText;
    protected View line;
    //朗读
    protected ImageView ivPlayNews;

    protected TextView mTimeInfo;

    /**
     * Both icons open the same delete popup. setData shows them only when the item has feedback
     * reasons.
     */
    protected ImageView closeIcon1, closeIcon2;

    /**
     * The read listener uses this to show the speech download dialog, so call setFragmentManager
     * before that listener can fire.
     */
    public FragmentManager fragmentManager;

    /**
     * Corner radius in pixels, converted from the dp value in attrs/indexPicRadian. loadIndexPic
     * draws square images when it is 0.
     */
    private int indexPicRadian;


    /**
     * Each speech call passes this class name to ReflectUtil.invoke. A Boolean result is checked
     * for null before it is cast.
     */
    private static final String REFLECT_SERVICE ="com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";

    /**
     * Called with no arguments when the refresh row is tapped.
     */
    protected DoNextListener refreshListener;
    /**
     * removePosition notifies this so the adapter can drop the row.
     */
    protected OnItemRemoveListener onItemRemoveListener;

    /**
     * The bean bound by the latest setData. Click handlers read this field at tap time, so they
     * act on the current item rather than the one bound when setListener ran.
     */
    protected Mix12Bean itemBean;
    //头图宽高
    protected int imgWidth, imgHeight;

    //模块标识
    protected String sign;

    /**
     * Adapter position saved by setData and passed to removeItem when the item is dismissed.
     */
    protected int position;
    protected Context mContext;
    /**
     * Config map for this module, filled by setParams or replaced by setModule_data.
     */
    protected Map<String, String> module_data;

    /**
     * When non-empty, tapping a "vod" item opens this module instead of the generic detail route.
     */
    protected String relation_vod_module_sign;
    //是否显示置顶标签
    private boolean isShowTopTag = true;
    /**
     * setParams sets these flags. Each one defaults to true when its attribute is missing, because
     * the default value passed is "1".
     */
    protected boolean showSubscribeBtn;
    protected boolean showNewListen;
    protected boolean showSource;
    protected boolean showKeyWords;
    protected boolean showShareClickZan;

    //听新闻：按配置先检查语音文件，再检查悬浮窗权限后开始朗读
    onItemViewNewsListener mReadListener = new onItemViewNewsListener() {
        @Override
        public void onReFrashListViewListener() {

        }

        // Reads the news item aloud. When attrs/needDownloadVoice is on, it first checks that the
        // speech file exists. It then checks the floating-window permission and starts reading
        // this item's id and column id.
        @RequiresApi(api = 16)
        @Override
        public void onReadNewsClickListener(ItemBaseBean bean) {
            // The default "0" makes this false, so the speech-file check is skipped unless the
            // module config turns it on.
            boolean needDownload = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/needDownloadVoice", "0"));
            if (needDownload) {
                // If ExitsSpeechFile returns null, this branch does nothing: no dialog appears, no
                // permission is asked for and reading does not start.
                if (ReflectUtil.invoke(REFLECT_SERVICE, "ExitsSpeechFile", new Class[]{}) != null) {
                    if (!(Boolean) ReflectUtil.invoke(REFLECT_SERVICE, "ExitsSpeechFile", new Class[]{})) {
                        // The speech file is missing, so the download dialog is shown through the
                        // stored fragmentManager and reading does not start on this tap.
                        ReflectUtil.invoke(REFLECT_SERVICE, "InitDownLoadSpeechDialog", new Class[]{FragmentManager.class}, fragmentManager);
                    } else if (FloatPermissionUtil.checkPermission(mContext)) {
                        ReflectUtil.invoke(REFLECT_SERVICE, "InitDataByIdView", new Class[]{String.class, String.class}, bean.getId(), bean.getColumn_id());
                    } else {
                        // Without the floating-window permission, this tap only asks for it.
                        // Nothing here starts reading once it is granted, so the user has to tap
                        // again.
                        FloatPermissionUtil.applyPermission(mContext);
                    }
                }
            } else if (FloatPermissionUtil.checkPermission(mContext)) {
                // This is the same start call as above. It is reached when the module config does
                // not require the speech file.
                ReflectUtil.invoke(REFLECT_SERVICE, "InitDataByIdView", new Class[]{String.class, String.class}, bean.getId(), bean.getColumn_id());
            } else {
                FloatPermissionUtil.applyPermission(mContext);
            }
        }

        @Override
        public void onConllectClickListener(ItemBaseBean bean) {

        }

        @Override
        public void onDownloadClickListener(ItemBaseBean bean) {

        }

        @Override
        public void onShareClickListener(ItemBaseBean bean) {

        }
    };

    /**
     * Stores every child view this class uses. setData and setListener read these fields, so this
     * must run first. The listen icon starts hidden.
     */
    public void assignView() {
        title_tv = retrieveView(R.id.title_tv);
        headerLayout = retrieveView(R.id.header_layout);
        bottomLayout1 = retrieveView(R.id.bottom_layout);
        bottomLayout2 = retrieveView(R.id.bottom_layout_2);
        bottomLayout3 = retrieveView(R.id.bottom_layout3);
        closeIcon1 = retrieveView(R.id.close_img_1);
        closeIcon2 = retrieveView(R.id.close_img_2);
        subscribeBtn = retrieveView(R.id.handler_subscribe);

        avatar = retrieveView(R.id.avatar);
        mHarvestName = retrieveView(R.id.harvest_name);
        mHarvestInfo = retrieveView(R.id.time_plat);
        mTimeInfo = retrieveView(R.id.time_info);
        mPraiseImg = retrieveView(R.id.praise_img);

        mInfo = retrieveView(R.id.info);
        mKeyWords = retrieveView(R.id.keywords_tv);
        mRefreshLayout = retrieveView(R.id.refresh_layout);
        mRefreshText = retrieveView(R.id.refresh_text);
        line = retrieveView(R.id.line);

        index_layout = retrieveView(R.id.index_layout);
        play_icon = retrieveView(R.id.play_icon);
        picnum_layout = retrieveView(R.id.picnum_layout);
        type_tv = retrieveView(R.id.type_tv);
        video_duration = retrieveView(R.id.video_duration);
        index_pic = retrieveView(R.id.index_pic);
        pic_nums = retrieveView(R.id.pic_nums);
        ivPlayNews = retrieveView(R.id.iv_play_news);
        Util.setVisibility(ivPlayNews, View.GONE);
    }


    /**
     * 设置头图宽高
     */
    public void setImageSize() {

    }


    /**
     * Loads the module config for sign and caches the display flags that setData and setInfo read.
     * It must run before setData, or the flags keep their field defaults.
     */
    public void setParams(String sign) {
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        relation_vod_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/relation_vod_module_sign", "");
        /**
         * @description 是否需要显示 "置顶"标签
         */
        isShowTopTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowTopTag", "1"), true);
        showSubscribeBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSubscribeBtn", "1"), true);
        // The dp value is converted to pixels once here. loadIndexPic then only compares the
        // cached result with 0.
        indexPicRadian = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/indexPicRadian", "")));
        showNewListen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showNewListen", "1"), true);
        showSource = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSource", "1"), true);
        showKeyWords = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showKeyWords", "1"), true);
        showShareClickZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showShareClickZan", "1"), true);
    }

    /**
     * Fills the row in order: title, index picture, the subscription header or the plain info
     * line, the refresh row, the close icons, the counts, the media-type badges, and finally the
     * style-3 bottom line.
     */
    public void setData(Mix12Bean bean, int position) {
        this.itemBean = bean;
        this.position = position;

        if (title_tv != null) {
            title_tv.setText(bean.getTitle());
            title_tv.setEllipsize(TextUtils.TruncateAt.END);
            // Uses the first color unless read tracking is on and this item is recorded as read.
            // In that case it uses the second color.
            setTextViewColor(bean, title_tv, Color.parseColor("#FF333333"), Color.parseColor("#FF858585"));
        }
        if (index_pic != null) {
            // The picture is requested at imgWidth x imgHeight, and the view's layout size is set
            // to the same values. Set them before binding, or both stay 0.
            loadIndexPic(index_pic, bean.getImgUrl(), imgWidth, imgHeight);
            index_pic.getLayoutParams().width = imgWidth;
            index_pic.getLayoutParams().height = imgHeight;

        }
        // Items with a subscription name show the header and the second bottom bar when
        // showSubscribeBtn is on. Otherwise they fall back to the first bottom bar, whose info
        // line carries the subscription name.
        if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
            Util.setVisibility(headerLayout, showSubscribeBtn ? View.VISIBLE : View.GONE);
            Util.setVisibility(bottomLayout2, showSubscribeBtn ? View.VISIBLE : View.GONE);

            if (showSubscribeBtn) {
                Util.setVisibility(bottomLayout1, View.GONE);
            } else {
                Util.setVisibility(bottomLayout1, View.VISIBLE);
                setInfo(bean, true);
            }

            Util.setText(mHarvestName, bean.getSubscribe_name());
            // Example: a subscribe time and the brief "Daily" become "<formatted time>  Daily",
            // with two spaces between them.
            Util.setText(mHarvestInfo, MXUTimeFormatUtil.getChangeChengTime(bean.getSubscribeTime()) + "  " + bean.getSubscribeBrief());

            if (avatar != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe_logo(), avatar, ImageLoaderUtil.default_avatar, Util.toDip(43f), Util.toDip(43f));
            }

            if (subscribeBtn != null) {
                // Any value other than "1" counts as not subscribed and gets the main-color
                // outlined button. "1" gets the grey outline and the subscribed title.
                if (!TextUtils.equals("1", itemBean.getIsSubscribe())) {
                    subscribeBtn.setText(Variable.subscribe_button_title);
                    subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                    subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20f), 0, Util.toDip(1f), Variable.MAIN_COLOR));
                } else {
                    subscribeBtn.setText(Variable.subscribed_button_title);
                    subscribeBtn.setTextColor(0xFFB7B7B7);
                    subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20f), 0, Util.toDip(1f), 0xFFB7B7B7));
                }
            }

            if (mPraiseImg != null) {
                // Praised items show the filled icon and a red count. Others show the outline icon
                // and a grey count, so a recycled row loses any earlier state.
                if (itemBean.isPraise()) {
                    mPraiseImg.setImageResource(R.drawable.mix12_list_yizan);
                    setTexColor(R.id.praise_num, 0xFFF62A2A);
                } else {
                    mPraiseImg.setImageResource(R.drawable.mix12_list_zan);
                    setTexColor(R.id.praise_num, 0xFF999999);
                }
            }


        } else {
            // Without a subscription name, only the first bottom bar shows, and its info line uses
            // the source instead of the subscription name.
            Util.setVisibility(headerLayout, View.GONE);
            Util.setVisibility(bottomLayout2, View.GONE);
            Util.setVisibility(bottomLayout1, View.VISIBLE);
            setInfo(bean, false);
        }


        // The refresh row takes the place of the divider line, so exactly one of the two is
        // visible.
        if (bean.isNeedRefresh()) {
            Util.setVisibility(mRefreshLayout, View.VISIBLE);
            Util.setVisibility(line, View.GONE);
            if (mRefreshText != null) {
                mRefreshText.setTextColor(Variable.MAIN_COLOR);
            }

            if (mRefreshLayout != null) {
                mRefreshLayout.setBackground(ShapeUtil.getDrawable(Util.toDip(20f), 0, Util.toDip(1f), Variable.MAIN_COLOR));
            }

        } else {
            Util.setVisibility(mRefreshLayout, View.GONE);
            Util.setVisibility(line, View.VISIBLE);

        }

        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without feedback
        // reasons line up the same way.
        Util.setVisibility(closeIcon1, (itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0) ? View.VISIBLE : View.INVISIBLE);
        Util.setVisibility(closeIcon2, (itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0) ? View.VISIBLE : View.INVISIBLE);

        // Empty or "0" counts are shown as blank text. For example, "0" shows nothing and "12"
        // shows "12".
        setTextView(R.id.share_num, !TextUtils.isEmpty(bean.getShare_num()) && !TextUtils.equals("0", bean.getShare_num()) ? bean.getShare_num() : "");
        setTextView(R.id.comment_num, !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num()) ? bean.getComment_num() : "");
        setTextView(R.id.praise_num, !TextUtils.isEmpty(bean.getPraise_num()) && !TextUtils.equals("0", bean.getPraise_num()) ? bean.getPraise_num() : "");
        setTextView(R.id.click_num, !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num()) ? bean.getClick_num() : "");

        // One flag hides or shows the share, click and praise blocks together.
        setVisibility(R.id.share_layout, showShareClickZan);
        setVisibility(R.id.click_layout, showShareClickZan);
        setVisibility(R.id.zan_layout, showShareClickZan);

        // The module id picks the badge on the picture: play icon and duration, picture count, or
        // the special tag.
        setType(bean.getModule_id());

        // This runs last because it can hide closeIcon1 again for subscription items, overriding
        // the visibility set above.
        setBottomStyle3(bean);
    }

    /**
     * @param bean
     * @param isSubscribe 是否订阅
     */
    private void setInfo(Mix12Bean bean, boolean isSubscribe) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        //置顶
        if (isShowTopTag && "1".equals(bean.getIsTop())) {
            // The top tag is always the first text in the builder, so the span over 0..2 covers
            // exactly its two characters.
            builder.append("置顶").append("   ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34242"));
            builder.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //标签
        if (!TextUtils.isEmpty(bean.get_ext_tag())) {
            builder.append(bean.get_ext_tag());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34242"));
            // The span covers only the text just added. For example, after "置顶   " (5 chars) a tag
            // "热点" gives a span of 5..7, so the top tag's color does not spread past it.
            builder.setSpan(colorSpan, builder.toString().length() - bean.get_ext_tag().length(), builder.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }

        //直播状态
        //预告
        if (TextUtils.equals("1", bean.getLive_status())) {
            // The two-character label stays in the text, but an image span draws the preview badge
            // over it at 38.75 x 15 dp. Live status values are compared one by one, so at most one
            // of the three badges is added.
            builder.append("预告");
            Drawable d = mContext.getResources().getDrawable(R.drawable.tag_preview);
            d.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15f));
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(d);
            builder.setSpan(imageSpan, builder.toString().length() - 2, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }
        //直播
        if (TextUtils.equals("2", bean.getLive_status())) {
            // The same badge method, used for status "2" with the live drawable.
            builder.append("直播");
            Drawable d = mContext.getResources().getDrawable(R.drawable.tag_live);
            d.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15f));
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(d);
            builder.setSpan(imageSpan, builder.toString().length() - 2, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }

        //回看
        if (TextUtils.equals("3", bean.getLive_status())) {
            // The same badge method, used for status "3" with the replay drawable.
            builder.append("回看");
            Drawable d = mContext.getResources().getDrawable(R.drawable.tag_review);
            d.setBounds(0, 0, Util.toDip(38.75f), Util.toDip(15f));
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(d);
            builder.setSpan(imageSpan, builder.toString().length() - 2, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("   ");
        }


        // Subscription items show the subscription name here. Other items show the source only
        // when showSource is on.
        if (isSubscribe) {
            if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
                builder.append(bean.getSubscribe_name()).append("   ");
            }

        } else {
            if (showSource && !TextUtils.isEmpty(bean.getSource())) {
                builder.append(bean.getSource()).append("   ");
            }
        }
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            // If formatting the time throws, the raw publish_time string is shown instead.
            try {
                builder.append(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
            } catch (Exception e) {
                builder.append(bean.getPublish_time());
            }
        }
        try {
            mInfo.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first keyword is shown. For example, "sports,local" shows "sports".
        if (!TextUtils.isEmpty(bean.getKeywords()) && bean.getKeywords().split(",") != null && bean.getKeywords().split(",").length > 0) {
            String keyword = bean.getKeywords().split(",")[0];
            if (mKeyWords != null) {
                // The grey rounded background makes the keyword look like a chip. The layout check
                // below clears it again if the text does not fit.
                mKeyWords.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(8.5f), ColorUtil.getColor("#F6F6F6")));
                Util.setText(mKeyWords, keyword);
                try {
                    // The check waits for the layout pass, because getLayout and the ellipsis
                    // count are only meaningful after the view has been measured.
                    mKeyWords.post(new Runnable() {
                        @Override
                        public void run() {
                            // Once laid out, if the first line is ellipsized, the keyword text and
                            // its background are cleared. A cut-off keyword chip is never shown.
                            // The listener removes itself at that layout, so rebinds add none.
                            mKeyWords.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    mKeyWords.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    Layout layout = mKeyWords.getLayout();
                                    if (layout != null && layout.getEllipsisCount(0) > 0) {
                                        mKeyWords.setText("");
                                        mKeyWords.setBackgroundDrawable(null);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {

                }
            }
        } else if (mKeyWords != null) {
            // A recycled row would otherwise keep the previous item's keyword and chip background.
            mKeyWords.setText("");
            mKeyWords.setBackgroundDrawable(null);
        }

        // The flag decides visibility on its own, so an empty keyword view can still be VISIBLE.
        Util.setVisibility(mKeyWords, showKeyWords ? View.VISIBLE : View.GONE);


    }

    /**
     * 设置展示图片类型，vod展示 视频时长，tuji 展示图集啊 ，special 展示 “专题”
     */
    public void setType(String type) {
        if (TextUtils.isEmpty(type)) {
            Util.setVisibility(video_duration, View.GONE);
            Util.setVisibility(play_icon, View.GONE);
            Util.setVisibility(type_tv, View.GONE);
            Util.setVisibility(picnum_layout, View.GONE);
        } else {
            switch (type) {
                // A special topic shows only the text tag, filled with the app's main color.
                case "special":
                    if (type_tv != null) {
                        Util.setVisibility(video_duration, View.GONE);
                        Util.setVisibility(play_icon, View.GONE);
                        Util.setVisibility(type_tv, View.VISIBLE);
                        Util.setVisibility(picnum_layout, View.GONE);
                        type_tv.setBackgroundColor(Variable.MAIN_COLOR);
                    }
                    break;

                case "vod":
                    if (video_duration != null) {
                        Util.setVisibility(play_icon, View.VISIBLE);
                        Util.setVisibility(picnum_layout, View.GONE);
                        Util.setVisibility(type_tv, View.GONE);
                        // A missing duration hides the duration text, but the play icon stays
                        // visible for videos.
                        if (!TextUtils.isEmpty(itemBean.getDuration())) {
                            video_duration.setText(itemBean.getDuration());
                            Util.setVisibility(video_duration, !TextUtils.isEmpty(itemBean.getDuration()) ? View.VISIBLE : View.GONE);
                        } else {
                            Util.setVisibility(video_duration, View.GONE);
                        }
                    }
                    break;
                case "tuji":
                    if (pic_nums != null) {
                        Util.setVisibility(video_duration, View.GONE);
                        Util.setVisibility(play_icon, View.GONE);
                        Util.setVisibility(picnum_layout, View.VISIBLE);
                        Util.setVisibility(type_tv, View.GONE);
                        // Gallery counts that are empty or "0" hide the count block, so "0" is
                        // never shown.
                        if (Util.isEmpty(itemBean.getChild_num()) || TextUtils.equals("0", itemBean.getChild_num())) {
                            Util.setVisibility(picnum_layout, View.GONE);
                        } else {
                            pic_nums.setText(itemBean.getChild_num());
                            Util.setVisibility(picnum_layout, View.VISIBLE);
                        }

                    }
                    break;
                // Any other module id hides all badges, just like an empty type.
                default:
                    Util.setVisibility(video_duration, View.GONE);
                    Util.setVisibility(play_icon, View.GONE);
                    Util.setVisibility(type_tv, View.GONE);
                    Util.setVisibility(picnum_layout, View.GONE);
                    break;
            }
        }

    }

    /**
     * Used only by layouts that have bottomLayout3. It writes a plain-text line (subscription name
     * and time, or source and publish time) and a 17 dp avatar that shows only when the item has a
     * logo.
     */
    private void setBottomStyle3(Mix12Bean bean) {
        if (bottomLayout3 != null) {
            TextView infoTv = retrieveView(R.id.info_style3);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getSubscribe_name())) {
                builder.append(bean.getSubscribe_name() + "   ");
                builder.append(MXUTimeFormatUtil.getChangeChengTime(bean.getSubscribeTime()));
                // Subscription items in this style never show the first close icon, even when they
                // have feedback reasons.
                Util.setVisibility(closeIcon1, View.INVISIBLE);
            } else {
                if (!TextUtils.isEmpty(bean.getSource())) {
                    builder.append(bean.getSource()).append("   ");
                }
                if (!TextUtils.isEmpty(bean.getPublish_time())) {
                    builder.append(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
                }
            }

            infoTv.setText(builder);
            // An empty logo URL removes the avatar from the layout instead of showing a
            // placeholder.
            if (TextUtils.isEmpty(bean.getSubscribe_logo())) {
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe_logo(), avatar, ImageLoaderUtil.default_avatar, Util.toDip(17f), Util.toDip(17f));
            }
        }
    }


    /**
     * Restyles the subscribe button from the bean's subscription flag, for example after the state
     * changed somewhere else. Beans without a subscription id are ignored. The labels come from
     * string resources, not from the Variable titles that setData uses.
     */
    public void setSubscribeData(Mix12Bean bean) {
        if (!TextUtils.isEmpty(bean.getSubscribe_id()) && subscribeBtn != null) {
            if (!TextUtils.equals("1", bean.getIsSubscribe())) {
                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_add_sub));
                subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20f), 0, Util.toDip(1f), Variable.MAIN_COLOR));
            } else {
                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_remove_sub));
                subscribeBtn.setTextColor(0xFFB7B7B7);
                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20f), 0, Util.toDip(1f), 0xFFB7B7B7));
            }
        }
    }


    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Installs all tap handlers for the row. Call it after assignView. The handlers read itemBean,
     * sign and module_data at tap time, so later setData calls need no rewiring.
     */
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;

        // Tapping anywhere else on the row opens the detail page with the transition animation
        // allowed.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(true);
            }
        });

        if (closeIcon1 != null) {
            closeIcon1.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showDeletePopwindow(v);
                }
            });
        }

        if (closeIcon2 != null) {
            closeIcon2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showDeletePopwindow(v);
                }
            });
        }

        if (subscribeBtn != null) {
            subscribeBtn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The bundle carries the current subscribed state as "isSubsbried". The
                    // callback then restyles the button from the state it reports.
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", sign);
                    bundle.putString("className", mContext.getClass().getName());
                    bundle.putString("id", itemBean.getSubscribe_id());
                    bundle.putBoolean("isSubsbried", TextUtils.equals(itemBean.getIsSubscribe(), "1"));
                    bundle.putBoolean("subscribeNeedSendEvent", true);
                    SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                        @Override
                        public void startSubscribe(boolean isSub) {

                        }

                        @Override
                        public void subscribeSuccess(boolean isSub, String message) {
                            // isSub false means the item is now unsubscribed, so the button goes
                            // back to the main-color "add" style.
                            if (!isSub) {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_add_sub));
                                subscribeBtn.setTextColor(Variable.MAIN_COLOR);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20f), 0, Util.toDip(1f), Variable.MAIN_COLOR));
                            } else {
                                subscribeBtn.setText(ResourceUtils.getString(R.string.mix12_remove_sub));
                                subscribeBtn.setTextColor(0xFFB7B7B7);
                                subscribeBtn.setBackground(ShapeUtil.getDrawable(Util.toDip(20f), 0, Util.toDip(1f), 0xFFB7B7B7));
                            }


                        }

                        @Override
                        public void subscribeError(boolean isSub, String message) {
                        }
                    });
                }
            });
        }

        if (retrieveView(R.id.share_layout) != null) {
            retrieveView(R.id.share_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The share screen gets a bundle built from the current item by ModMix12Util.
                    Go2Util.goShareActivity(mContext, sign, ModMix12Util.getShareBundle(itemBean), null);
                }
            });
        }

        if (retrieveView(R.id.comment_layout) != null) {
            retrieveView(R.id.comment_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Opens comments for the current item. The false argument and the bundle come
                    // straight from ModMix12Util and Go2Util.
                    Go2Util.goToComment(mContext, sign, false, ModMix12Util.getCommentBundle(itemBean));
                }
            });
        }

        if (retrieveView(R.id.zan_layout) != null) {
            retrieveView(R.id.zan_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // A praise can only be added here, never removed. A second tap on an already
                    // praised item does nothing.
                    if (!itemBean.isPraise()) {
                        itemBean.setPraise(true);
                        try {
                            // For example, "7" becomes "8" and is shown in red. If anything in
                            // this block throws, the count is not updated, but the praise flag is
                            // already set and the record below is still saved.
                            int praiseNum = ConvertUtils.toInt(itemBean.getPraise_num());
                            itemBean.setPraise_num(String.valueOf(praiseNum + 1));
                            setTextView(R.id.praise_num, itemBean.getPraise_num());
                            setTexColor(R.id.praise_num, 0xFFF62A2A);
                        } catch (Exception e) {
                        }

                        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
                        shareBean.setSite_id(itemBean.getSite_id());
                        shareBean.setBundle_id(itemBean.getBundle_id());
                        shareBean.setColumn_id(itemBean.getColumn_id());
                        shareBean.setColumn_name(itemBean.getColumn_name());
                        shareBean.setContent_fromid(itemBean.getContent_fromid());
                        shareBean.setContent_id(itemBean.getId());
                        shareBean.setPublish_time(itemBean.getPublish_time());
                        shareBean.setTitle(itemBean.getTitle());
                        shareBean.setModule_id(itemBean.getModule_id());
                        shareBean.setId(itemBean.getId());
                        shareBean.setPraise_num(itemBean.getPraise_num());
                        mPraiseImg.setImageResource(R.drawable.mix12_list_yizan);
                        // Saves the praise locally with a statistics bean that has the new count,
                        // then reports the "praise" credit action.
                        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), shareBean);
                        CCMemberCreditUtil.creditOpration("praise", null);
                    }


                }
            });
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Without a refresh listener, tapping the refresh row does nothing.
                    if (refreshListener != null) {
                        refreshListener.doNext();
                    }
                }
            });
        }

        if (headerLayout != null) {
            headerLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The header opens the subscription source's page. Its module sign comes from
                    // attrs/harvest_moudle_sign and defaults to "harvest", and the subscription id
                    // is passed as "id".
                    String harvest = ConfigureUtils.getMultiValue(module_data, "attrs/harvest_moudle_sign", "harvest");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", itemBean.getSubscribe_id());
                    Go2Util.goTo(mContext, Go2Util.join(harvest, "", map), null, null, null);
                }
            });
        }
    }

    /**
     * Opens the current item. Videos go to relation_vod_module_sign when it is set; everything
     * else uses the generic route built from module_id. Both paths stamp the user id and watch
     * time and save the bean to the extend DB before navigating. Both also send feed tracking and
     * may recolor the title as read.
     */
    public void goDetail(final boolean withAnim) {
        if (itemBean != null) {
            if (TextUtils.equals("vod", itemBean.getModule_id()) && !TextUtils.isEmpty(relation_vod_module_sign)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                bundle.putString("title", itemBean.getTitle());
                bundle.putString("content_fromid", itemBean.getContent_fromid());
                bundle.putString("from", itemBean.getFrom());
                bundle.putString("channelTag", itemBean.getChannelTag());
                bundle.putString("third_id", itemBean.getThird_id());
                bundle.putString("third_sec_id", itemBean.getThird_sec_id());
                itemBean.setUser_id(Variable.SETTING_USER_ID);
                // Any sign containing "_plus", such as "news_plus", marks the target as the plus
                // platform.
                if (!TextUtils.isEmpty(sign) && sign.contains("_plus")) {
                    bundle.putString("platformType", "plus");
                }
                // 记录观看时间戳
                itemBean.setWatch_time(System.currentTimeMillis() + "");
                ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());
                Go2Util.goTo(mContext, "", relation_vod_module_sign, "", bundle);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("title", itemBean.getTitle());
                map.put("content_fromid", itemBean.getContent_fromid());
                map.put("from", itemBean.getFrom());
                map.put("channelTag", itemBean.getChannelTag());
                map.put("third_id", itemBean.getThird_id());
                map.put("third_sec_id", itemBean.getThird_sec_id());
                if (!TextUtils.isEmpty(sign) && sign.contains("_plus")) {
                    map.put("platformType", "plus");
                }
                // The bean's rec id and info id are passed as the route parameters "rectId" and
                // "infoId".
                map.put("rectId", itemBean.getRecId());
                map.put("infoId", itemBean.getInfoId());
                itemBean.setUser_id(Variable.SETTING_USER_ID);
                itemBean.setWatch_time(System.currentTimeMillis() + "");
                ExtendDBUtil.update(JsonUtil.getJsonString(itemBean), itemBean.getId());
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                bundle.putSerializable("itemBaseBean", itemBean);
                if (withAnim) {
                    // With animation on, news and gallery items each get their own transfer type.
                    // Galleries also get the picture's on-screen position. Other modules get no
                    // transfer type.
                    if (TextUtils.equals(itemBean.getModule_id(), "news")) {
                        bundle.putInt("ActivityTransferType", 4);
                    } else if (TextUtils.equals(itemBean.getModule_id(), "tuji")) {
                        bundle.putInt("ActivityTransferType", 6);
                        if (index_pic != null) {
                            bundle.putParcelable("itemPosition", Position.from(index_pic));
                        }
                    }
                }
                // The route joins module_id with the parameter map. The outlink is passed next to
                // it for items that open an external link.
                Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", map), itemBean.getOutlink(), "", bundle);

                // Only this generic path writes browse history. Special-topic items and linked
                // items also send their own reports.
                BrowseHistoryDBUtil.save(Util.getFinalDb(), itemBean.getContent_id(), itemBean.getId(), itemBean.getContent_fromid(),
                        itemBean.getImgUrl(), itemBean.getOutlink(), itemBean.getModule_id(), itemBean.getTitle(), itemBean.getPublish_time(), "");
                if (TextUtils.equals(itemBean.getBundle_id(), "special")) {
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "专题", itemBean.getTitle()));
                }
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                    CloudStatisticsUtil.sendContent(mContext, getCloudStatiticsBean(itemBean), String.valueOf(CloudEvent.click));
                }
            }
            // Items that came from the news feed (those with a channel tag) report the click on
            // both paths.
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                HogeNewsFeedUtil.trackNewsClick(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType());
            }
            // needChangeTextColorWhenClick returns false in this class, so this call saves nothing
            // and recolors nothing unless a subclass turns it on.
            changeTextColorAfterClicked(itemBean, title_tv, Color.parseColor("#FF858585"));
        }
    }

    public void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    public void setCurrentReadingNewsId(String currentReadingNewsId) {
        this.currentReadingNewsId = currentReadingNewsId;
    }

    /**
     * Returns null for a null bean. Unlike the bean built in the praise handler, this one sets the
     * content type and leaves out the praise count.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(Mix12Bean bean) {
        CloudStatisticsShareBean shareBean = null;
        if (bean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(bean.getSite_id());
            shareBean.setBundle_id(bean.getBundle_id());
            shareBean.setColumn_id(bean.getColumn_id());
            shareBean.setColumn_name(bean.getColumn_name());
            shareBean.setContent_fromid(bean.getContent_fromid());
            shareBean.setContent_id(bean.getId());
            shareBean.setPublish_time(bean.getPublish_time());
            shareBean.setTitle(bean.getTitle());
            shareBean.setModule_id(bean.getModule_id());
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
            shareBean.setId(bean.getId());
        }
        return shareBean;
    }

    public void setVideoListener(MixList12OnVideoClicker videoListener, int position) {

    }

    /**
     * Items with feedback reasons open a popup where the user picks reasons. The choice is sent to
     * the content server when the item has no channel tag, and to the news feed tracker when it
     * does. Items without reasons are removed at once and reported without tags.
     */
    public void showDeletePopwindow(View view) {
        if (itemBean.getFeedbacks() != null && itemBean.getFeedbacks().size() > 0) {
            MixListDeleteLikePopupWindow deleteLikePopupWindow = new MixListDeleteLikePopupWindow(mContext, module_data,
                    itemBean.getFeedbacks(), new OnDeleteLikeListener() {
                @Override
                public void setOnDeleteLikeListener(ArrayList<ReasonBean> tagList) {
                    if (TextUtils.isEmpty(itemBean.getChannelTag())) {
                        deleteLikeRequest(getTags(tagList), position);
                    } else {
                        youliaoDeleteLikeRequest(tagList, position);
                    }
                }
            });
            deleteLikePopupWindow.showPopupWindow(view);
        } else {
            deleteLikeRequest(null, position);
        }
    }

    /**
     * @return 获取点击标签
     */
    public String getTags(ArrayList<ReasonBean> tags_modes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags_modes.size(); i++) {
            if (i == tags_modes.size() - 1) {
                sb.append(tags_modes.get(i));
            } else {
                sb.append(tags_modes.get(i) + ",");
            }
        }
        return sb.toString().trim();
    }

    /**
     * The row is removed first, then the reason ids go to the feed tracker in the same order as
     * the selected reasons.
     */
    public void youliaoDeleteLikeRequest(ArrayList<ReasonBean> tagList, int position) {
        removePosition(position);
        String[] reasonIds = new String[tagList.size()];
        for (int i = 0; i < tagList.size(); i++) {
            reasonIds[i] = tagList.get(i).getReason_id();
        }
        HogeNewsFeedUtil.trackNewsFeedback(itemBean.getId(), itemBean.getChannelTag(), itemBean.getInfoType(), reasonIds);
    }

    /**
     * The row is removed locally before the request is sent, so it disappears whatever the server
     * answers. Tags are sent only when they are non-empty, and the item is identified by its
     * content id as "cid".
     */
    public void deleteLikeRequest(String tags, int position) {
        removePosition(position);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/newsDontLike");

        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(tags)) {
            map.put("tags", tags);
        }
        map.put("cid", itemBean.getContent_id());
        DataRequestUtil.getInstance(mContext).post(url, null, null, map);
    }

    /**
     * Any exception from the listener is only printed, so removing a row never stops the feedback
     * request that follows.
     */
    public void removePosition(int position) {
        try {
            if (onItemRemoveListener != null) {

                onItemRemoveListener.removeItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This replaces only the config map. The flags cached by setParams keep their old values.
     */
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * When read tracking is on, records the item as read in the local DB and gives the title the
     * "read" color right away. setTextViewColor uses the same record on later binds.
     */
    public void changeTextColorAfterClicked(Mix12Bean itemBean, TextView textView, int color) {
        if (needChangeTextColorWhenClick() && itemBean != null) {
            ReadedUtil.saveReaded(Util.getFinalDb(), itemBean.getModule_id(), itemBean.getId());
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Switches read tracking on or off, both for the title color in setTextViewColor and for
     * saving the read record after a click.
     */
    public boolean needChangeTextColorWhenClick() {
        return false;
    }

    /**
     * The primary color is always set first, so a recycled view never keeps the read color from an
     * earlier item.
     */
    public void setTextViewColor(Mix12Bean itemBean, TextView textView, int primaryColor, int changeColor) {
        if (textView != null && itemBean != null) {
            textView.setTextColor(primaryColor);
            if (needChangeTextColorWhenClick()) {
                if (ReadedUtil.isReaded(Util.getFinalDb(), itemBean.getModule_id(), itemBean.getId())) {
                    textView.setTextColor(changeColor);
                }
            }
        }

    }

    /**
     * Chooses one of three load paths. A URL ending in ".gif" loads without a target size. Any
     * other URL containing "gif", or any URL when the radius is 0, loads square at the given size.
     * All others load with rounded corners. For example, "a.jpg" with an 8 px radius is rounded,
     * and an empty URL shows the placeholder image.
     */
    protected void loadIndexPic(ImageView index_img, String imageUrl, int width, int height) {
        if (index_img != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                if (indexPicRadian == 0 || imageUrl.endsWith(".gif") || imageUrl.contains("gif")) {
                    if (imageUrl.endsWith(".gif")) {
                        ImageLoaderUtil.loadingImg(mContext, imageUrl, index_img, ImageLoaderUtil.loading_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, imageUrl, index_img, ImageLoaderUtil.loading_50, width, height);
                    }
                } else {
                    ImageLoaderUtil.loadingCircleImage(mContext, imageUrl, index_img, width, height, indexPicRadian, ImageLoaderUtil.loading_50);
                }
            } else {
                ThemeUtil.setImageResource(mContext, index_img, ImageLoaderUtil.loading_50);
            }
        }
    }


    /**
     * If the speech service reports the file missing, shows the download dialog through the
     * activity's support fragment manager, which assumes mContext is a FragmentActivity. Otherwise
     * it marks the item read. It then toggles playback if this item is already being read, starts
     * reading by id, column and module if permission is granted, or asks for the permission.
     */
    protected void setReadContent(TextView changeTv, String listen, String listening) {
        if (ReflectUtil.invoke(REFLECT_SERVICE, "ExitsSpeechFile", new Class[]{}) != null
                && !(Boolean) ReflectUtil.invoke(REFLECT_SERVICE, "ExitsSpeechFile", new Class[]{})) {
            // 音频文件未下载
            FragmentActivity fragmentActivity = (FragmentActivity) mContext;
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            ReflectUtil.invoke(REFLECT_SERVICE, "InitDownLoadSpeechDialog", new Class[]{FragmentManager.class}, supportFragmentManager);
        } else {
            changeTextColorAfterClicked(itemBean, title_tv, Color.parseColor("#FF858585"));
            // 当前新闻正在听：有 TextView 时切换播放/暂停，否则只提示
            if (ReflectUtil.invoke(REFLECT_SERVICE, "mCidEqualId", new Class[]{String.class}, itemBean.getId()) != null
                    && (Boolean) ReflectUtil.invoke(REFLECT_SERVICE, "mCidEqualId", new Class[]{String.class}, itemBean.getId())) {
                // If the item is already being read, the text view toggles pause and resume.
                // Without a text view the user only sees a short toast.
                if (changeTv != null) {
                    changeListenStatus(changeTv, listen, listening, true);
                } else {
                    CustomToast.showToast(mContext, "当前新闻正在读", Toast.LENGTH_SHORT);
                }
            } else if (itemBean != null && FloatPermissionUtil.checkPermission(mContext)) {
                ReflectUtil.invoke(REFLECT_SERVICE, "InitDataByIdView", new Class[]{String.class, String.class, String.class}, itemBean.getId(), itemBean.getColumn_id(), itemBean.getModule_id());
            } else {
                FloatPermissionUtil.applyPermission(mContext);
            }
        }
    }

/**
 * 切换 听新闻状态
 *
 * @param changeTv 显示 “听新闻” / “正在听新闻” 的TextView，为空时不处理
 * @param listen   听新闻   文字
 * @param listening   正在听新闻  文字
 * @param needSendNotify 是否通知朗读服务暂停/继续
 */
    protected void changeListenStatus(TextView changeTv, String listen, String listening,boolean needSendNotify) {
        // Flips the label by comparing its current text with listening. For example, if the label
        // shows listening, it pauses and shows listen; any other text resumes and shows listening.
        // When needSendNotify is false, only the label and icon change and the speech service is
        // not called.
        if (changeTv != null) {
            if (TextUtils.equals(listening, changeTv.getText().toString())) {
                if(needSendNotify){
                    ReflectUtil.invoke(REFLECT_SERVICE, "pause", new Class[]{});
                }
                changeTv.setText(listen);
                setImageResource(R.id.new_listen_iv, R.drawable.mix12_new_listen);
            } else {
                if(needSendNotify){
                    ReflectUtil.invoke(REFLECT_SERVICE, "resume", new Class[]{});
                }
                changeTv.setText(listening);
                setImageResource(R.id.new_listen_iv,R.drawable.mix12_new_listening);
            }
        }
    }


}
