/*
 * Adapter for the mixed list. It keeps three lists: items from the caller, adBeans sorted by
 * position, and rows, which update rebuilds by flattening group items into their children and then
 * inserting ads. Every data change, including a row removing itself, ends in update, which calls
 * notifyDataSetChanged. Adapter positions are rows indices shifted by getStart when a header is
 * set. onCreateViewHolder builds and configures a style UI for each view type, and
 * onBindViewHolder gives it the row bean plus the shared listeners and the current reading id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI1;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI11;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI13;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI19;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI2;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI20;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 混排列表：条目按 cssid 选样式（1、2、11/toutiao、13、19、20，其他有图用 2、无图用 1），组条目展开为其子条目，
 * 订阅推荐卡片单独一行，广告插在各自的位置；可有一个头部（轮播图、城市）
 */
public class ModMixListStyle12Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called during one bind after setShowAnimation(true), and not again until the flag is set
     * once more.
     */
    public interface OnAnimationStartListener {
        void onAnimationStart();
    }

    /**
     * Negative so they can never clash with the style numbers used as view types.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_CARD = -2;

    private final Context mContext;
    private final FragmentManager fragmentManager;
    // 列表数据（不含广告）
    private final ArrayList<Mix12Bean> items = new ArrayList<>();
    /**
     * Ads sorted by ascending ad position in setAdBeans.
     */
    private final ArrayList<Mix12Bean> adBeans = new ArrayList<>();
    // 显示的行：组展开、插入广告后
    private final ArrayList<Mix12Bean> rows = new ArrayList<>();
    private View headerView;
    private String sign;
    private MixList12OnVideoClicker videoListener;
    private DoNextListener refreshListener;
    private OnAnimationStartListener animationStartListener;
    private OnWindowVisibilityChangedListener windowVisibilityListener;
    private boolean showAnimation;
    private String currentReadingNewsId;

    /**
     * Handed to every row; position is an adapter position, so the header offset is subtracted
     * first.
     */
    private final OnItemRemoveListener removeListener = new OnItemRemoveListener() {
        @Override
        public void removeItem(int position) {
            Mix12Bean bean = getItemBean(position - getStart());
            // Tries the ads first and then top-level items; if neither holds the bean it came from
            // a group, and it is taken out of the first group whose children contain it.
            if (bean != null && !adBeans.remove(bean) && !items.remove(bean)) {
                for (Mix12Bean item : items) {
                    if (item.getChild_list_datas() != null && item.getChild_list_datas().remove(bean)) {
                        break;
                    }
                }
            }
            // Rebuilds the rows even when nothing matched.
            update();
        }
    };

    public ModMixListStyle12Adapter(Context context, FragmentManager fragmentManager) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    public void setParams(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setVideoPlayListener(MixList12OnVideoClicker listener) {
        this.videoListener = listener;
    }

    public void setRefreshListener(DoNextListener listener) {
        this.refreshListener = listener;
    }

    public void setOnAnimationStartListener(OnAnimationStartListener listener) {
        this.animationStartListener = listener;
    }

    /**
     * 显示动画：打开后下一次绑定时通知一次
     */
    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * Rebinds every row so the listening icon moves to the new id.
     */
    public void setCurrentReadingNewsId(String id) {
        this.currentReadingNewsId = id;
        notifyDataSetChanged();
    }

    /**
     * 跑马灯行的可见性监听（页面显示 0、隐藏 1），还没有跑马灯行时为 null
     */
    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return windowVisibilityListener;
    }

    public void setHeaderView(View header) {
        this.headerView = header;
        // Full refresh, since adding or removing the header shifts every position.
        notifyDataSetChanged();
    }

    public int getStart() {
        // The header takes adapter position 0 and shifts all rows down by one.
        return headerView == null ? 0 : 1;
    }

    public int getAdapterItemCount() {
        return rows.size();
    }

    public Mix12Bean getItemBean(int index) {
        // An out-of-range index returns null instead of throwing, which removeItem checks for.
        return index >= 0 && index < rows.size() ? rows.get(index) : null;
    }

    public ArrayList<Mix12Bean> getItems() {
        // The live list; changes made through it reach rows only at the next update.
        return items;
    }

    public void clearData() {
        items.clear();
        update();
    }

    public void appendData(List<Mix12Bean> list) {
        // A null list adds nothing but still refreshes.
        if (list != null) {
            items.addAll(list);
        }
        update();
    }

    /**
     * 在 startPosition 处插入一批（顶部或置顶块之后）
     */
    public void appendPreData(int startPosition, int endPosition, List<Mix12Bean> list) {
        if (list != null) {
            // The index is clamped to 0..items.size(), e.g. startPosition 10 on a 4-item list
            // inserts at 4.
            items.addAll(Math.max(0, Math.min(startPosition, items.size())), list);
        }
        update();
    }

    public void removeTopData(int index) {
        // An index past the end removes nothing, but the rows are still rebuilt.
        if (index < items.size()) {
            items.remove(index);
        }
        update();
    }

    /**
     * 广告按位置从小到大排好，插入时依次就位
     */
    public void setAdBeans(ArrayList<Mix12Bean> ads) {
        adBeans.clear();
        adBeans.addAll(ads);
        // Sorted so earlier ads are inserted first; each adPos is a final row index counting ads
        // already placed, e.g. rows A–F with ads at 2 and 5 give A B ad C D ad E F.
        Collections.sort(adBeans, new Comparator<Mix12Bean>() {
            @Override
            public int compare(Mix12Bean a, Mix12Bean b) {
                return a.getAdPos() - b.getAdPos();
            }
        });
        update();
    }

    private void update() {
        rows.clear();
        for (Mix12Bean bean : items) {
            // A group with children is replaced by them; the group bean itself is not a row.
            if (bean.getChild_list_datas() != null && !bean.getChild_list_datas().isEmpty()) {
                rows.addAll(bean.getChild_list_datas());
            } else {
                rows.add(bean);
            }
        }
        // 广告按位置从小到大插入，位置超出已有条数的等加载更多后再出现
        for (Mix12Bean ad : adBeans) {
            // No ads show while items is empty; adPos equal to rows.size() appends at the end, so
            // with 3 rows an ad at 3 shows and one at 4 waits.
            if (!items.isEmpty() && ad.getAdPos() <= rows.size()) {
                rows.add(ad.getAdPos(), ad);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getStart() + rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getStart()) {
            return TYPE_HEADER;
        }
        Mix12Bean bean = rows.get(position - getStart());
        // Any row carrying a subscribe list becomes a card, whatever its cssid.
        if (bean.getSubscribeBeans() != null) {
            return TYPE_CARD;
        }
        // "toutiao" uses the same style as cssid 11.
        String cssid = TextUtils.equals("toutiao", bean.getCssid()) ? "11" : bean.getCssid();
        switch (cssid == null ? "" : cssid) {
            case "1":
            case "2":
            case "11":
            case "13":
            case "19":
            case "20":
                // The view type is the style number, so onCreateViewHolder switches on the same
                // values.
                return Integer.parseInt(cssid);
            default:
                // Unknown or missing cssid: type 1 without an image, 2 with one.
                return TextUtils.isEmpty(bean.getImgUrl()) ? 1 : 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The one header view can have only one parent, so it is detached from any earlier one
            // before being wrapped again.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RVBaseViewHolder(headerView);
        }
        if (viewType == TYPE_CARD) {
            return new SubscribeCardHolder(new LinearLayout(mContext));
        }
        ModMixListStyle12BaseUI ui;
        switch (viewType) {
            case 2:
                ui = new ModMixListStyle12UI2(mContext, parent);
                break;
            case 11:
                ui = new ModMixListStyle12UI11(mContext, parent);
                // The marquee row's visibility listener is kept for the host; a later type-11
                // holder replaces the stored one.
                windowVisibilityListener = ((ModMixListStyle12UI11) ui).getOnWindowVisibilityChangedListener();
                break;
            case 13:
                ui = new ModMixListStyle12UI13(mContext, parent);
                break;
            case 19:
                ui = new ModMixListStyle12UI19(mContext, parent);
                break;
            case 20:
                ui = new ModMixListStyle12UI20(mContext, parent);
                break;
            default:
                ui = new ModMixListStyle12UI1(mContext, parent);
                break;
        }
        // 配置先于查找视图（听新闻按钮按配置显示），图片尺寸先于绑定数据
        ui.setParams(sign);
        ui.assignView();
        ui.setImageSize();
        ui.setFragmentManager(fragmentManager);
        return ui;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A "notifyChange" payload only refreshes subscribe state on style rows; cards, the header
        // and other payloads get a full bind.
        if (payloads.contains("notifyChange") && holder instanceof ModMixListStyle12BaseUI) {
            ((ModMixListStyle12BaseUI) holder).setSubscribeData(rows.get(position - getStart()));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding; its content belongs to the view that was set.
        if (position < getStart()) {
            return;
        }
        Mix12Bean bean = rows.get(position - getStart());
        if (holder instanceof SubscribeCardHolder) {
            ((SubscribeCardHolder) holder).setData(bean.getSubscribeBeans());
            return;
        }
        ModMixListStyle12BaseUI ui = (ModMixListStyle12BaseUI) holder;
        ui.setCurrentReadingNewsId(currentReadingNewsId);
        ui.setData(bean, position);
        // The listeners are set again on every bind because holders are reused for other rows.
        ui.setListener(removeListener);
        ui.setRefreshListener(refreshListener);
        ui.setVideoListener(videoListener, position);
        // 正在朗读的条目
        ui.setImageResource(R.id.iv_play_news, TextUtils.equals(currentReadingNewsId, bean.getId())
                ? R.drawable.mix12_new_listening : R.drawable.mix12_new_listen);
        // The flag is cleared before the callback, so a bind started from inside it does not fire
        // again.
        if (showAnimation && animationStartListener != null) {
            showAnimation = false;
            animationStartListener.onAnimationStart();
        }
    }

    /**
     * 订阅推荐卡片：横排的订阅号，每个可关注或取消
     */
    private class SubscribeCardHolder extends RVBaseViewHolder {
        /**
         * Horizontal row of subscription entries inside the scroll view, refilled on each bind.
         */
        private final LinearLayout list;

        SubscribeCardHolder(LinearLayout root) {
            super(root);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setPadding(Util.toDip(15), Util.toDip(10), Util.toDip(15), Util.toDip(10));
            TextView title = new TextView(mContext);
            title.setText(R.string.mix12_subscribe_card);
            root.addView(title);
            HorizontalScrollView scroll = new HorizontalScrollView(mContext);
            list = new LinearLayout(mContext);
            scroll.addView(list);
            root.addView(scroll);
        }

        void setData(ArrayList<Mix12SubscribeListBean> beans) {
            // Cleared each time because the holder is reused for other cards.
            list.removeAllViews();
            for (final Mix12SubscribeListBean bean : beans) {
                LinearLayout entry = new LinearLayout(mContext);
                entry.setOrientation(LinearLayout.VERTICAL);
                entry.setGravity(Gravity.CENTER_HORIZONTAL);
                entry.setPadding(Util.toDip(8), Util.toDip(8), Util.toDip(8), 0);
                ImageView avatar = new ImageView(mContext);
                entry.addView(avatar, new LinearLayout.LayoutParams(Util.toDip(48), Util.toDip(48)));
                ImageLoaderUtil.loadingCircleImage(mContext, bean.getImgUrl(), avatar, Util.toDip(48), Util.toDip(48), Util.toDip(24), ImageLoaderUtil.default_avatar);
                TextView name = new TextView(mContext);
                name.setText(bean.getTitle());
                entry.addView(name);
                final TextView follow = new TextView(mContext);
                // is_follow "1" means followed; any other value shows the follow action.
                setFollow(follow, TextUtils.equals("1", bean.getIs_follow()));
                follow.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sign", sign);
                        bundle.putString("className", mContext.getClass().getName());
                        bundle.putString("id", bean.getSite_id());
                        // The follow state is read at tap time, so it reflects earlier successful
                        // toggles.
                        bundle.putBoolean("isSubsbried", TextUtils.equals("1", bean.getIs_follow()));
                        bundle.putBoolean("subscribeNeedSendEvent", true);
                        SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                            @Override
                            public void startSubscribe(boolean isSub) {
                            }

                            @Override
                            public void subscribeSuccess(boolean isSub, String message) {
                                // On success the bean and the button are updated in place without
                                // rebinding the row; start and error leave both unchanged.
                                bean.setIs_follow(isSub ? "1" : "0");
                                setFollow(follow, isSub);
                            }

                            @Override
                            public void subscribeError(boolean isSub, String message) {
                            }
                        });
                    }
                });
                entry.addView(follow);
                list.addView(entry);
            }
        }

        private void setFollow(TextView follow, boolean followed) {
            follow.setText(followed ? R.string.mix12_remove_sub : R.string.mix12_add_sub);
            // Grey for an entry already followed, blue for the follow action.
            follow.setTextColor(followed ? 0xFFB7B7B7 : 0xFF3F8EE8);
        }
    }
}
