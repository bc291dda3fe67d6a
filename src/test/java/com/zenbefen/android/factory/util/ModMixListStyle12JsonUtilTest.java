/*
 * Checks how ModMixListStyle12JsonUtil turns feed JSON into Mix12Bean lists. The cases cover
 * merging front items with list entries and child groups, reading and keeping the static load
 * offset, pairing toutiao items for a marquee, mapping ad positions, and combining server praise
 * counts with praises saved locally. Each test builds its JSON by string concatenation, mostly
 * from the item helper, and checks the resulting beans field by field.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle12JsonUtilTest {

    /**
     * Builds one feed item whose title is "t" plus its id, so item("3", "2") has title "t3";
     * module_id is always news.
     */
    private static String item(String id, String cssid) {
        return "{\"id\":\"" + id + "\",\"cssid\":\"" + cssid + "\",\"title\":\"t" + id + "\",\"module_id\":\"news\"}";
    }

    @Test
    public void mix12ListMergesFrontAndListWithOffsetAndGroups() {
        // The load offset persists between calls as static state, so it is reset before the first
        // expectation.
        ModMixListStyle12JsonUtil.resetLoadOffset();
        String data = "{\"offset\":\"20\",\"front\":[" + item("1", "1") + "],\"list\":["
                + "{\"cssid\":\"29\",\"childs_data\":[" + item("2", "1") + "," + item("3", "2") + "]},"
                + "{\"id\":\"4\",\"cssid\":\"26\",\"childs_data\":[]}]}";
        // The expected order is the front item, then the cssid 29 entry as a group holding its two
        // childs_data items, then the cssid 26 entry: three beans in all.
        ArrayList<Mix12Bean> list = ModMixListStyle12JsonUtil.getMix12List(data);

        assertEquals(3, list.size());
        assertEquals("1", list.get(0).getId());
        // Ordinary items carry the object's offset string while the group bean has none, and the
        // parsed offset 20 becomes the load offset.
        assertEquals("20", list.get(0).getOffset());
        Mix12Bean group = list.get(1);
        assertEquals("29", group.getCssid());
        assertNull(group.getOffset());
        assertEquals(2, group.getChild_list_datas().size());
        assertEquals("t3", group.getChild_list_datas().get(1).getTitle());
        // a group cssid without children is an ordinary item
        assertEquals("4", list.get(2).getId());
        assertEquals("20", list.get(2).getOffset());
        assertEquals(20, ModMixListStyle12JsonUtil.getLoadOffset());

        // the array form reads no offset and keeps the previous one
        list = ModMixListStyle12JsonUtil.getMix12List("[" + item("5", "1") + "]");
        assertEquals("5", list.get(0).getId());
        assertNull(list.get(0).getOffset());
        assertEquals(20, ModMixListStyle12JsonUtil.getLoadOffset());

        // An offset that is not a number sets the load offset to -1 rather than keeping 20.
        ModMixListStyle12JsonUtil.getMix12List("{\"offset\":\"x\",\"list\":[]}");
        assertEquals(-1, ModMixListStyle12JsonUtil.getLoadOffset());
    }

    @Test
    public void topListPutsTopsFirstThenToutiaoPairs() {
        String data = "{\"offset\":\"9\",\"tops\":[" + item("1", "1") + "],\"toutiao\":["
                + item("a", "1") + "," + item("b", "1") + "," + item("c", "1") + "]}";
        // Top items come first, marked isTop "1" and given the offset, and all toutiao items go
        // into a single bean with cssid toutiao.
        ArrayList<Mix12Bean> list = ModMixListStyle12JsonUtil.getTopList(data);

        assertEquals(2, list.size());
        assertEquals("1", list.get(0).getIsTop());
        assertEquals("9", list.get(0).getOffset());
        Mix12Bean toutiao = list.get(1);
        assertEquals("toutiao", toutiao.getCssid());
        // Three toutiao items make two pairs, [a, b] and [c, null], so the odd item leaves the
        // second slot of the last pair empty.
        assertEquals(2, toutiao.getMarqueeList().size());
        assertEquals("tb", toutiao.getMarqueeList().get(0)[1].getTitle());
        assertEquals("tc", toutiao.getMarqueeList().get(1)[0].getTitle());
        assertNull(toutiao.getMarqueeList().get(1)[1]);
    }

    @Test
    public void adBeansTakeCssidAndZeroBasedPosition() {
        String data = "[{\"id\":\"a1\",\"link\":\"http://ad\",\"param\":{\"pos\":{\"cssid\":\"2\",\"position\":\"3\"}}},"
                + "{\"id\":\"a2\",\"param\":{\"pos\":{\"cssid\":\"1\",\"position\":\"0\"}}}]";
        // Each ad gets module_id ad, its link as outlink, and its cssid and position from
        // param.pos.
        ArrayList<Mix12Bean> ads = ModMixListStyle12JsonUtil.getAdBeans(data);

        assertEquals(2, ads.size());
        assertEquals("ad", ads.get(0).getModule_id());
        assertEquals("http://ad", ads.get(0).getOutlink());
        assertEquals("2", ads.get(0).getCssid());
        // Position 3 becomes index 2, while position 0 stays 0 rather than becoming -1.
        assertEquals(2, ads.get(0).getAdPos());
        assertEquals(0, ads.get(1).getAdPos());
    }

    @Test
    public void praiseCountKeepsTheLargerOfServerAndLocal() {
        CloudStatisticsShareBean praised = new CloudStatisticsShareBean();
        praised.setId("7");
        praised.setModule_id("news");
        praised.setPraise_num("15");
        // Before parsing, records a local praise for id 7 in module news with count 15 in the
        // database from Util.getFinalDb.
        CommomLocalPraiseUtil.onPraiseAction(BaseApplication.getInstance(), Util.getFinalDb(), praised);

        String subscribed = "{\"id\":\"7\",\"module_id\":\"news\",\"praise_num\":\"12\",\"subscribe\":{\"name\":\"s\"}}";
        Mix12Bean bean = ModMixListStyle12JsonUtil.getMix12List("[" + subscribed + "]").get(0);
        // The server reports 12 and the local record 15, so the larger 15 is kept and the item is
        // marked praised.
        assertEquals("15", bean.getPraise_num());
        assertTrue(bean.isPraise());

        Mix12Bean other = ModMixListStyle12JsonUtil.getMix12List("[{\"id\":\"8\",\"module_id\":\"news\",\"praise_num\":\"12\"}]").get(0);
        // Id 8 has no local record, so the server count of 12 stands and isPraise is false.
        assertEquals("12", other.getPraise_num());
        assertFalse(other.isPraise());
    }
}
