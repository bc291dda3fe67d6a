/*
 * Builds and rebuilds the header above a CCRecyclerViewLayout list. adapterData is the entry point
 * on each data load: it clears the header, adds a city bar for local columns and a slide pager
 * when the response has slides, and installs the header only if it ended up with children. The
 * city bar's change button fetches the city list, shows it in a dialog, stores the choice and
 * posts a refresh event. Slides open their item through Go2Util, and touching the pager asks the
 * list not to intercept the gesture. header and slidePager are the only state carried across
 * calls.
 */
package com.zenbefen.android.factory.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表头部：本地栏目（mxu_params 含 localColumn=1）的城市栏，可从接口的城市列表中切换城市；接口数据中的轮播图
 */
public class ModMixListStyle12Helper {
    private final Context mContext;
    /**
     * Api table of this list; only city_url is read from it here.
     */
    private final Map<String, String> api_data;
    private final CCRecyclerViewLayout recyclerLayout;
    private final LinearLayout header;
    /**
     * Current slide pager, or null when the last load had no slides; adapterData reads it to keep
     * the page.
     */
    private ViewPager slidePager;

    public ModMixListStyle12Helper(Context context, String cityName, Map<String, String> module_data, Map<String, String> api_data,
                                   CCRecyclerViewLayout recyclerLayout) {
        this.mContext = context;
        this.api_data = api_data;
        this.recyclerLayout = recyclerLayout;
        // One vertical container is reused for the life of the helper, so the recycler is always
        // handed the same header view.
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 按接口数据重建头部；刷新时轮播图停在原来的页
     */
    public void adapterData(String response, String mxu_params, String cityName, boolean isRefresh, IOnTouchListener touchListener) {
        // The page must be read before the old pager is dropped. Example: refreshing while on page
        // index 3 of 5 restores index 3; if the new data has only 2 slides, Math.min clamps it to
        // index 1; a load that is not a refresh starts at 0.
        int page = slidePager != null && isRefresh ? slidePager.getCurrentItem() : 0;
        header.removeAllViews();
        slidePager = null;
        // Plain substring test on the raw parameter string, so "localColumn=1" anywhere in it
        // enables the city bar.
        if (!TextUtils.isEmpty(mxu_params) && mxu_params.contains("localColumn=1")) {
            header.addView(createCityView(cityName, mxu_params));
        }
        ArrayList<Mix12Bean> slides = new ArrayList<>();
        try {
            // A parse failure is logged and leaves the slide list empty, so the header then shows
            // at most the city bar.
            slides = ModMixListStyle12JsonUtil.getSlideList(new JSONObject(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!slides.isEmpty()) {
            slidePager = createSlideView(slides, touchListener);
            // Height is fixed at 9/16 of the screen width, e.g. 1080 px wide gives 607 px because
            // integer division drops the .5.
            header.addView(slidePager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getSlideHeight()));
            slidePager.setCurrentItem(Math.min(page, slides.size() - 1));
        }
        // Passing null removes the header when neither part applies.
        recyclerLayout.setHeaderView(header.getChildCount() > 0 ? header : null);
    }

    /**
     * 轮播图高度：屏宽的 9/16
     */
    public int getSlideHeight() {
        return mContext.getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    /**
     * 头部高度，没有头部时为 0
     */
    public int getHeaderHeight() {
        if (header.getChildCount() == 0) {
            return 0;
        }
        // Once laid out, the real height is used; before layout the header is measured at screen
        // width with unlimited height, which gives the height it will take.
        if (header.getHeight() > 0) {
            return header.getHeight();
        }
        header.measure(View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return header.getMeasuredHeight();
    }

    private View createCityView(String cityName, final String mxu_params) {
        LinearLayout cityView = new LinearLayout(mContext);
        cityView.setGravity(Gravity.CENTER_VERTICAL);
        cityView.setPadding(Util.dip2px(15), Util.dip2px(10), Util.dip2px(15), Util.dip2px(10));
        TextView name = new TextView(mContext);
        // An empty string stands in for a missing city name so the formatted text never reads
        // "null".
        name.setText(mContext.getString(R.string.mix12_current_city, TextUtils.isEmpty(cityName) ? "" : cityName));
        cityView.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView change = new TextView(mContext);
        change.setText(R.string.mix12_change_city);
        change.setTextColor(0xFF3F8EE8);
        change.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // mxu_params is captured here so the later event key matches this list.
                chooseCity(mxu_params);
            }
        });
        cityView.addView(change);
        return cityView;
    }

    /**
     * 取城市列表，选中后记下，并交给切换城市并刷新列表的 refresh_location_and_data
     */
    private void chooseCity(final String mxu_params) {
        // The error listener is null, so a failed city request shows nothing.
        DataRequestUtil.getInstance(mContext).request(ConfigureUtils.getUrl(api_data, "city_url"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                final List<LocationCityBean> cities = ModMixListStyle12JsonUtil.getCityDatas(response);
                // Dialog items are the city names in response order, so the clicked index maps
                // straight back into cities.
                String[] names = new String[cities.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = cities.get(i).getCity();
                }
                new AlertDialog.Builder(mContext).setTitle(R.string.mix12_change_city).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 选中的城市存为列表请求的 location_city
                        SharedPreferenceService.getInstance(mContext).put("sp_key_current_selected_location", JSON.toJSONString(cities.get(which)));
                        // The adapter has to be a ModMixListStyle12Adapter, or the cast throws;
                        // its sign plus mxu_params forms the event key.
                        String sign = ((ModMixListStyle12Adapter) recyclerLayout.getRecyclerview().getAdapter()).getSign();
                        EventUtil.getInstance().post(sign + mxu_params, "refresh_location_and_data", cities.get(which));
                    }
                }).show();
            }
        }, null);
    }

    private ViewPager createSlideView(final ArrayList<Mix12Bean> slides, final IOnTouchListener touchListener) {
        ViewPager pager = new ViewPager(mContext);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Pages are built on demand and removed in destroyItem; isViewFromObject can
                // compare directly because instantiateItem returns the page view itself.
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final Mix12Bean bean = slides.get(position);
                FrameLayout page = new FrameLayout(mContext);
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The image is requested at screen width by slide height, the same size as the
                // pager.
                ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), image, ImageLoaderUtil.loading_50,
                        mContext.getResources().getDisplayMetrics().widthPixels, getSlideHeight());
                TextView title = new TextView(mContext);
                title.setText(bean.getTitle());
                title.setTextColor(Color.WHITE);
                title.setBackgroundColor(0x66000000);
                title.setPadding(Util.dip2px(10), Util.dip2px(6), Util.dip2px(10), Util.dip2px(6));
                page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                page.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", bean.getTitle());
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        // The module link is the item's module_id with its title as a query
                        // parameter, and id travels in the extras; a non-empty outlink takes
                        // precedence inside goTo.
                        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 拖动轮播图时列表不拦截下拉
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // True on down and move, false on up or cancel, so the list regains interception
                // once the finger lifts; returning false leaves the swipe to the pager.
                touchListener.setDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
                return false;
            }
        });
        return pager;
    }
}
