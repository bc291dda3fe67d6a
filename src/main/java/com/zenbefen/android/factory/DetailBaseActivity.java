/*
 * Shared base for the gallery and video detail screens. onCreate reads the launch extras (id,
 * sign) and gets the request helper. A subclass later hands the parsed detail to showDetailState,
 * which stores it as bean and reads the local praise and favor state. Until then bean is null, and
 * the comment, praise and favor callbacks return without doing anything, while share and
 * getCommentBundle read bean directly and so belong after arrival. Praise state is held in
 * praiseStatus for the screen's life, but favor state is read again from the local favor table
 * each time.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;

/**
 * 图集和视频详情的公共部分：启动参数、底栏的点赞、收藏、评论和分享。
 * 点赞记在本地并提交点赞接口，收藏记在本地 favor 表；结果交给 onLikeQuickCommentActn / onFavorAction 显示。
 */
public abstract class DetailBaseActivity<B extends CloudStatisticsShareBean> extends Activity implements MixBottomLayoutListener {
    /**
     * Both point to this same activity once onCreate runs.
     */
    protected Context mContext;
    protected Activity mActivity;
    // 启动参数（Intent 的 extras），可能为空
    protected Bundle bundle;
    protected String id;
    protected String sign;
    protected DataRequestUtil mDataRequestUtil;
    protected NewsDetailBottomBaseView detailBottomView;
    /**
     * Set from the local praise record when the detail arrives and set to true after a new praise;
     * nothing here resets it to false.
     */
    protected boolean praiseStatus;
    /**
     * Null until showDetailState runs, which is what the null checks in the bottom-bar callbacks
     * test.
     */
    protected B bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = mActivity = this;
        // Extras are read before any subclass code runs, so subclasses can fill in a default sign
        // after super.onCreate when this one is empty.
        bundle = getIntent().getExtras();
        id = getIntent().getStringExtra("id");
        sign = getIntent().getStringExtra("sign");
        mDataRequestUtil = DataRequestUtil.getInstance(this);
    }

    protected abstract int getResId();

    protected abstract void initView();

    /**
     * isPraise true means the item was already praised and no tip is given; false comes with the
     * tip text after a new praise.
     */
    protected abstract void onLikeQuickCommentActn(String commentContext, boolean isPraise);

    /**
     * Called with the stored state when the detail arrives and with the new state after each
     * toggle.
     */
    protected abstract void onFavorAction(boolean isFavor);

    /**
     * 详情到达后：本地点赞和收藏状态
     */
    protected void showDetailState(B bean) {
        this.bean = bean;
        // The praise record is looked up by the item's id together with its module id.
        praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        // Favor comes from the favor table, so the bottom bar starts with whatever state was
        // stored earlier.
        onFavorAction(isFavor());
    }

    public void showFailurePage(String error) {
        Toast.makeText(this, R.string.detail13_load_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * 本模块 api 中 key 的地址，带上内容 id
     */
    protected String getApiUrl(String key) {
        // Only the content id is added; the module api for sign supplies the base address for key.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        return ConfigureUtils.getUrl(ConfigureUtils.getModuleApi(sign), key, params);
    }

    /**
     * 系统分享，带上标题和链接；详情到达后才可调用
     */
    protected void share(Bundle shareBundle, String link) {
        shareBundle.putString("title", bean.getTitle());
        shareBundle.putString("content_url", link);
        Go2Util.goShareActivity(mContext, sign, shareBundle, null);
    }

    /**
     * Subclasses add further keys on top of these three.
     */
    protected Bundle getCommentBundle() {
        Bundle extras = new Bundle();
        extras.putString("id", bean.getId());
        extras.putString("module_id", bean.getModule_id());
        extras.putString("title", bean.getTitle());
        return extras;
    }

    @Override
    public void onCommentAction() {
        if (bean != null) {
            // Differs from goCommentList only in the boolean passed to goToComment.
            Go2Util.goToComment(mContext, sign, true, getCommentBundle());
        }
    }

    @Override
    public void goCommentList() {
        if (bean != null) {
            Go2Util.goToComment(mContext, sign, false, getCommentBundle());
        }
    }

    /**
     * 已赞过只显示已赞；否则记下点赞、提交点赞和积分，再播放点赞动画和提示
     */
    @Override
    public void onLikeQuickCommentAction() {
        if (bean == null) {
            return;
        }
        // A second tap does not count again; it only reports the already-praised state, with no
        // tip.
        if (praiseStatus) {
            onLikeQuickCommentActn(null, true);
            return;
        }
        // 本地记下点赞后的数量
        bean.setPraise_num(String.valueOf(ConvertUtils.toInt(bean.getPraise_num()) + 1));
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), bean);
        CCMemberCreditUtil.creditOpration("praise", null);
        // Set after recording, so any later tap takes the early return above.
        praiseStatus = true;
        onLikeQuickCommentActn(getString(R.string.detail13_like_tip), false);
    }

    @Override
    public void onFaverAction() {
        if (bean == null) {
            return;
        }
        // The new state is the opposite of what the table holds right now, not of a cached flag.
        boolean isFavor = !isFavor();
        SQLiteDatabase db = Util.getFinalDb().getWritableDatabase();
        // Both values go through String.valueOf so the placeholders bind as text, the same way
        // isFavor binds them.
        Object[] args = {String.valueOf(bean.getModule_id()), String.valueOf(bean.getId())};
        if (isFavor) {
            // On a key conflict, INSERT OR REPLACE replaces the existing row instead of failing.
            db.execSQL("INSERT OR REPLACE INTO favor (module_id, id) VALUES (?, ?)", args);
        } else {
            // Removes every row for this module id and id pair.
            db.execSQL("DELETE FROM favor WHERE module_id = ? AND id = ?", args);
        }
        onFavorAction(isFavor);
    }

    /**
     * True when at least one row matches the bean's module id and id; the finally block closes the
     * cursor even if moveToFirst throws.
     */
    private boolean isFavor() {
        Cursor cursor = Util.getFinalDb().getReadableDatabase().rawQuery("SELECT 1 FROM favor WHERE module_id = ? AND id = ?",
                new String[]{String.valueOf(bean.getModule_id()), String.valueOf(bean.getId())});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
