/*
 * Builds the read-aloud queue off the main thread and hands it to the speech service by
 * reflection. The constructor takes a snapshot of the list. doInBackground walks that snapshot
 * from the first item onward, and onPostExecute, which runs on the main thread, passes the
 * finished list to InitNewsList.
 */
package com.zenbefen.android.factory.beans;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;

/**
 * 听新闻的朗读队列：从新加载的第一条起，按列表顺序取有 id 和标题的内容（不含广告），
 * 每条为 {id, column_id, module_id, title}，交给朗读服务（ReflectServices.InitNewsList）
 */
public class NewsAsyncTask extends AsyncTask<Void, Void, ArrayList<String[]>> {
    private static final String REFLECT_SERVICE = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";

    private final ItemBaseBean firstItem;
    private final ArrayList<Mix12Bean> items;
    private final String columnId;

    public NewsAsyncTask(ItemBaseBean firstItem, ArrayList<Mix12Bean> allItems, String columnId) {
        this.firstItem = firstItem;
        // 列表在主线程上会变，这里取快照
        this.items = new ArrayList<>(allItems);
        this.columnId = columnId;
    }

    @Override
    protected ArrayList<String[]> doInBackground(Void... voids) {
        ArrayList<String[]> list = new ArrayList<>();
        // indexOf compares with equals. If firstItem is absent it returns -1, and Math.max turns
        // that into 0, so the whole list is used. Example: firstItem at index 3 of 10 queues
        // indices 3 to 9.
        for (int i = Math.max(0, items.indexOf(firstItem)); i < items.size(); i++) {
            Mix12Bean bean = items.get(i);
            // Items with an empty id or title are skipped, as are items whose module_id is "ad". A
            // null module_id passes, since "ad".equals(null) is false.
            if (!TextUtils.isEmpty(bean.getId()) && !TextUtils.isEmpty(bean.getTitle()) && !"ad".equals(bean.getModule_id())) {
                // The item's own column id wins; the task's columnId is only a fallback when the
                // item's is empty.
                String column = TextUtils.isEmpty(bean.getColumn_id()) ? columnId : bean.getColumn_id();
                list.add(new String[]{bean.getId(), column, bean.getModule_id(), bean.getTitle()});
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<String[]> list) {
        // The target is looked up by class and method name, with the Class array naming its single
        // ArrayList parameter, rather than through a direct reference.
        ReflectUtil.invoke(REFLECT_SERVICE, "InitNewsList", new Class[]{ArrayList.class}, list);
    }
}
