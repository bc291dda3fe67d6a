/*
 * Sends events through HGLNewsReport.sendNewsReportWithDict and checks the requests that reach two
 * paths of a StandIn class rule. The /traffic path receives flat parameter calls and the /cloud
 * path receives JSON bodies. The rule lives for the whole class and its hits accumulate, so each
 * test counts the hits first and inspects only those after that count. Conditions are polled with
 * StandIn.await, and a short sleep before exact comparisons gives late, unexpected requests time
 * to appear.
 */
package com.zenbefen.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.StandIn;
import com.zenbefen.android.statistics.util.StatsConstants;
import com.zenbefen.standin.StandInServer;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class HGLNewsReportTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    /**
     * Builds one event map. The action goes into both the op type and the action type keys, and
     * null or empty values are passed through as given.
     */
    private static HashMap<String, Object> event(String action, String contentType, String tab, String column, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StatsConstants.KEY_OP_TYPE, action);
        params.put(StatsConstants.KEY_ACTION_TYPE, action);
        params.put(StatsConstants.KEY_CONTENT_TYPE, contentType);
        params.put(StatsConstants.KEY_DATA_TAB_NAME, tab);
        params.put(StatsConstants.KEY_DATA_COLUMN_NAME, column);
        params.put(StatsConstants.KEY_DATA_TITLE, title);
        return params;
    }

    /**
     * Returns the hits on path after the first count entries, meaning only those the current test
     * caused.
     */
    private static List<StandInServer.Hit> since(String path, int count) {
        List<StandInServer.Hit> hits = server.hits(path);
        return hits.subList(count, hits.size());
    }

    /**
     * Each traffic hit must carry site_id zenbefen. That key is then dropped and the remaining
     * parameters are copied into a TreeMap, whose string form lists keys in sorted order, e.g.
     * {category=News, title=Local, type=trackEvent]. Calls can then be compared as plain strings
     * whatever the order of their parameters.
     */
    private static Set<String> trafficCalls(int count) {
        Set<String> calls = new HashSet<>();
        for (StandInServer.Hit hit : since("/traffic", count)) {
            assertEquals("zenbefen", hit.params.get("site_id"));
            TreeMap<String, String> p = new TreeMap<>(hit.params);
            p.remove("site_id");
            calls.add(p.toString());
        }
        return calls;
    }

    @Test
    public void columnClickReachesTrafficAndCloudStandIns() throws Exception {
        int traffic = server.hits("/traffic").size();
        int cloud = server.hits("/cloud").size();
        HGLNewsReport.sendNewsReportWithDict(event("menu_click", "column", "News", "Local", null));

        // A column click that has a column name maps to trackEvent, with the tab as category and
        // the column as title.
        StandIn.await(() -> trafficCalls(traffic).contains("{category=News, title=Local, type=trackEvent}"));
        StandIn.await(() -> !since("/cloud", cloud).isEmpty());
        // The body of the first new cloud hit is parsed as JSON and must carry the column name and
        // content type from the event.
        JSONObject sent = new JSONObject(since("/cloud", cloud).get(0).body);
        assertEquals("Local", sent.getString(StatsConstants.KEY_DATA_COLUMN_NAME));
        assertEquals("column", sent.getString(StatsConstants.KEY_CONTENT_TYPE));
    }

    @Test
    public void trafficMappingFollowsActionAndContentType() throws Exception {
        int traffic = server.hits("/traffic").size();
        // a column click without a column name is not reported
        HGLNewsReport.sendNewsReportWithDict(event("menu_click", "column", "Skip", "", null));
        // a menu click is reported as "tab/column" with the title
        HGLNewsReport.sendNewsReportWithDict(event("menu_click", "menu", "News", "Local", "Weather"));
        // a content page is a detail page whose view title carries the share url
        HashMap<String, Object> page = event("page", "content", "News", "News", "Flood");
        page.put(StatsConstants.KEY_DATA_SHARE_URL, "http://s/1");
        HGLNewsReport.sendNewsReportWithDict(page);
        // a home page (no tab) is two screens
        HGLNewsReport.sendNewsReportWithDict(event("page", "column", null, "Home", "Top"));
        // login sets the user and reports the version and launch screens
        HashMap<String, Object> login = event("login", "user", null, null, null);
        login.put(StatsConstants.KEY_DATA_USER_ID, "u7");
        login.put(StatsConstants.KEY_DATA_VERSION_NAME, "2.1");
        HGLNewsReport.sendNewsReportWithDict(login);

        Set<String> expected = new HashSet<>(List.of(
                "{category=News/Local, title=Weather, type=trackEvent}",
                "{title=News, type=trackDetailPage, view_title=Floodhttp://s/1}",
                "{screen=Home, type=trackScreen}",
                "{screen=Top, type=trackScreen}",
                "{type=trackUser, user_id=u7}",
                "{screen=版本号/2.1, type=trackScreen}",
                "{screen=启动次数, type=trackScreen}"));
        StandIn.await(() -> trafficCalls(traffic).size() >= expected.size());
        // Waiting only for the count could miss an extra call. After a further 200 ms the whole
        // set is compared, so any unexpected traffic call fails the equality.
        Thread.sleep(200);
        assertEquals(expected, trafficCalls(traffic));
    }

    @Test
    public void cloudSendsOnlyEventsWithTypeAndContentType() throws Exception {
        int cloud = server.hits("/cloud").size();
        // An empty action and a missing content type both keep an event out of /cloud. Only the
        // third event, recognised by its title last, is sent.
        HGLNewsReport.sendNewsReportWithDict(event("", "column", "A", "B", null));
        HGLNewsReport.sendNewsReportWithDict(event("menu_click", null, "A", "B", null));
        HGLNewsReport.sendNewsReportWithDict(event("menu_click", "menu", "A", "B", "last"));

        StandIn.await(() -> !since("/cloud", cloud).isEmpty());
        // The pause gives the two skipped events time to arrive if they had been sent, so the
        // count of exactly one is meaningful.
        Thread.sleep(200);
        List<StandInServer.Hit> sent = since("/cloud", cloud);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body.contains("\"last\""));
    }
}
