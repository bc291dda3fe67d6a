/*
 * Photo-gallery detail built on DetailBaseActivity. onCreate wires the presenter and views and
 * then requests the detail. The presenter calls back showSuccessPage, which stores the bean, fills
 * the pager, shows the first image and then requests related galleries, which arrive in
 * showRelateData. Paging goes through setCurrentData, which counts distinct pages seen, updates
 * the index and caption, and shows the related list only on the last page. The caption height is
 * set after layout from heights the subclass measures, and tapping the caption switches between
 * full and clipped.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.SimpleActionBar;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图集详情：按 id 取图集，图片左右翻页，下方是序号、说明（点击展开收起）和底栏，看到最后一张时显示相关图集。
 * 顺序：启动参数 -> initModuleData -> 布局 -> initActionBar -> initView -> addShareMenu -> getDetailData，
 * 数据到达后 showSuccessPage。
 */
public abstract class PhotosDetailSimpleBaseActivity extends DetailBaseActivity<PhotosBean> implements NewsDetailPresenter.IPhotosDetailView {
    /**
     * MENU_SHARE is visible to subclasses, which add the share menu under that id; the listener in
     * initActionBar acts on it only once bean is loaded.
     */
    private static final int MENU_BACK = 1;
    protected static final int MENU_SHARE = 11;

    protected String id_2;
    protected String channelTag;
    // 分享放在评论流程里时，标题栏不加分享菜单
    protected boolean shareFollowIsComment;
    protected SimpleActionBar actionBar;
    protected ImageView mRightMenuImg;
    protected NewsDetailPresenter mNewsDetailPresenter;
    protected TextView mBrief;
    protected TextView mIndexTotal;
    // 底栏高度（px），0 表示还没测量
    protected int bottomLayoutHeight;
    /**
     * Number of images in the loaded gallery; both the pager count and the last-page check read
     * it.
     */
    protected int size;
    // 看过的图片张数（不重复计）
    protected int watchedCount;
    /**
     * Positions already viewed; a set, so coming back to a page does not raise watchedCount.
     */
    private final Set<Integer> watched = new HashSet<>();
    private ViewPager mViewPager;
    private TextView mIndex;
    private TextView mTitle;
    private View mBriefLayout;
    private LinearLayout mRelateLayout;
    private boolean briefExpanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id_2 = getIntent().getStringExtra("id_2");
        // Created before getDetailData, which calls through it.
        mNewsDetailPresenter = new NewsDetailPresenter(this, this);
        // Runs before the layout is set, so sign has its default and shareFollowIsComment is known
        // before the views and menus are built.
        initModuleData();
        setContentView(getResId());
        initActionBar();
        initView();
        addShareMenu(false);
        getDetailData();
    }

    protected void initModuleData() {
        if (TextUtils.isEmpty(sign)) {
            // A null or empty sign falls back to the gallery module.
            sign = "tuji";
        }
        // Defaults to "0", so the flag is false unless the module config sets it.
        shareFollowIsComment = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),
                "attrs/shareFollowIsComment", "0"));
    }

    protected void initActionBar() {
        actionBar = findViewById(R.id.photo_actionbar);
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.newsdetail13_back);
        actionBar.addMenu(MENU_BACK, back, true);
        actionBar.setMenuListener(new SimpleActionBar.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, View view) {
                // A share tap does nothing until the detail has loaded.
                if (id == MENU_BACK) {
                    finish();
                } else if (id == MENU_SHARE && bean != null) {
                    share(getShareBundle(), bean.getContent_url());
                }
            }
        });
    }

    protected void initView() {
        mViewPager = findViewById(R.id.photo_pager);
        mIndex = findViewById(R.id.photo_index);
        mIndexTotal = findViewById(R.id.photo_index_total);
        mTitle = findViewById(R.id.photo_title);
        mBrief = findViewById(R.id.photo_brief);
        mBriefLayout = findViewById(R.id.photo_brief_layout);
        mRelateLayout = findViewById(R.id.photo_relate_layout);
        detailBottomView = findViewById(R.id.detail_bottom_layout);
        // The bottom bar is set to photo mode before this activity becomes its listener.
        detailBottomView.initPhotoView();
        detailBottomView.setCallBackListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each swipe refreshes the index, the caption and whether the related list shows.
                setCurrentData(position);
            }
        });
        mBrief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the full and the clipped caption.
                briefExpanded = !briefExpanded;
                resizeBrief();
            }
        });
    }

    protected abstract void addShareMenu(boolean realAdd);

    protected abstract Bundle getShareBundle();

    protected abstract Bundle getBottomShareBundle();

    protected abstract int getBriefHeight();

    protected abstract int getBriefDefaultHeight();

    protected void getDetailData() {
        mNewsDetailPresenter.getPhotoDetailData(getApiUrl("detail"));
    }

    protected void getRelateData() {
        mNewsDetailPresenter.getPhotoRelateData(getApiUrl("relate"));
    }

    @Override
    public void showSuccessPage(PhotosBean bean, boolean isNet) {
        showDetailState(bean);
        // Taken before the adapter is set, since getCount reads size.
        size = bean.getImgs().size();
        mTitle.setText(bean.getTitle());
        mViewPager.setAdapter(new PhotoAdapter());
        // An empty gallery skips setCurrentData, which would read the first image.
        if (size > 0) {
            setCurrentData(0);
        }
        checkComment();
        // Related galleries are requested only after the detail has arrived.
        getRelateData();
    }

    protected void setCurrentData(int position) {
        // Viewing pages 0, 1, 0 leaves watched as {0, 1} and watchedCount as 2.
        watched.add(position);
        watchedCount = watched.size();
        // The index is shown 1-based: position 0 displays "1".
        mIndex.setText(String.valueOf(position + 1));
        mBrief.setText(bean.getImgs().get(position).getBrief());
        // With 5 images, only position 4 shows the related list.
        Util.setVisibility(mRelateLayout, position == size - 1 ? View.VISIBLE : View.GONE);
        // A newly selected page always starts with the caption collapsed.
        briefExpanded = false;
        // Posted so resizing runs after the new text has been laid out and can be measured.
        mBrief.post(new Runnable() {
            @Override
            public void run() {
                resizeBrief();
            }
        });
    }

    /**
     * 展开时放下全部说明，收起时最多四行
     */
    private void resizeBrief() {
        // Records the bottom bar's current height for subclasses; it is 0 if the bar has not been
        // laid out yet.
        bottomLayoutHeight = detailBottomView.getHeight();
        ViewGroup.LayoutParams lp = mBriefLayout.getLayoutParams();
        // Collapsed uses the smaller of the full and default heights, so a short caption is not
        // padded; e.g. 80 full against 120 default gives 80.
        lp.height = briefExpanded ? getBriefHeight() : Math.min(getBriefHeight(), getBriefDefaultHeight());
        mBriefLayout.setLayoutParams(lp);
    }

    protected void checkComment() {
        // The comment count on the bottom bar comes from the loaded detail.
        detailBottomView.setCommentNum(bean.getComment_num());
    }

    @Override
    protected Bundle getCommentBundle() {
        Bundle extras = super.getCommentBundle();
        // Adds the third-party ids on top of the base id, module_id and title.
        extras.putString("third_id", bean.getThird_id());
        extras.putString("third_sec_id", bean.getThird_sec_id());
        return extras;
    }

    @Override
    public void showRelateData(List<PhotosBean> list) {
        // Cleared first, so a repeated callback doesn't duplicate the entries.
        mRelateLayout.removeAllViews();
        for (final PhotosBean item : list) {
            TextView view = new TextView(this);
            view.setText(item.getTitle());
            view.setTextColor(Color.WHITE);
            view.setPadding(0, Util.toDip(6), 0, Util.toDip(6));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is built from the tapped item's module id and id, with its
                    // outlink passed alongside.
                    Go2Util.goTo(mContext, Go2Util.join(item.getModule_id(), "", Collections.singletonMap("id", item.getId())),
                            item.getOutlink(), "", null);
                }
            });
            mRelateLayout.addView(view);
        }
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Stays 0 until showSuccessPage sets size, which also attaches this adapter.
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a new ImageView, and destroyItem removes it, so no views are
            // recycled.
            ImageView imageView = new ImageView(mContext);
            ImageLoaderUtil.loadingImg(mContext, bean.getImgs().get(position).getUrl(), imageView, ImageLoaderUtil.loading_50);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Matches instantiateItem, which returns the view itself as the page key.
            container.removeView((View) object);
        }
    }
}
