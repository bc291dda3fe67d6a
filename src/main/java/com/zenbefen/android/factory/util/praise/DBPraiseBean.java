/*
 * Holds the praise count, as text, that CommomLocalPraiseUtil.checkPraise reads back from the
 * local praise table.
 */
package com.zenbefen.android.factory.util.praise;

/**
 * 本地点赞记录
 */
public class DBPraiseBean {
    private String praiseNum;

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
