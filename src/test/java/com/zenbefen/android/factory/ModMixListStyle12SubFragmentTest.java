/*
 * Runs the mix list through its launcher activity under Robolectric against one server for the
 * whole class. Routes installed before each test read the static list and ads fields on every
 * request, so a test reassigns them, even mid-test, to serve new pages or failures. Pages are
 * written as single-quoted JSON by item and page and turned into JSON by j. open builds the
 * activity and waits, layout forces a measure and layout so rows get views, and row scrolls an
 * item into view by index. Requests are read through hits(), which skips those earlier tests left.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.StandIn;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI1;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The list module through its launcher activity against the stand-in server; each test serves its own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle12SubFragmentTest {
    /**
     * Detail activity class names, compared as strings with the components of started intents.
     */
    static final String PHOTO = "com.zenbefen.android.factory.PhotosDetailStyle13Activity";
    static final String VIDEO = "com.zenbefen.android.factory.VideoDetailStyle13Activity";
    /**
     * Server kept for the class; its per-path hit lists grow across tests.
     */
    @ClassRule
    public static final StandIn server = new StandIn();
    /**
     * volatile because the thread serving a request reads what the test thread last assigned.
     */
    static volatile StandInServer.Route list;
    static volatile String ads = "[]";
    String listPath;
    /**
     * Size of the list path's hits when the test began; hits() starts here.
     */
    int base;
    ActivityController<ModMixListStyle12Activity> controller;
    ModMixListStyle12Activity activity;
    CCRecyclerViewLayout layout;
    RecyclerView rv;
    ModMixListStyle12Adapter adapter;

    @Before
    public void routes() {
        // Only the path of the configured content URL is routed, so host, port and query do not
        // matter.
        listPath = path(ConfigureUtils.getModuleApi("mixlist12"), "content_url");
        // Delegates per hit so a later assignment of list takes effect at once.
        server.route(listPath, hit -> list.handle(hit));
        base = server.hits(listPath).size();
        server.route(path(ConfigureUtils.getModuleApi("mixlist12"), "ad_news"), hit -> ads);
        // Ads default to an empty array; tests that want an ad set it before open.
        ads = "[]";
    }

    @After
    public void close() {
        // Null when a test fails before opening; tests that reopen destroy the earlier controller
        // themselves.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static String path(Map<String, String> api, String key) {
        return Uri.parse(ConfigureUtils.getUrl(api, key)).getPath();
    }

    /**
     * Single quotes become double quotes, so JSON is written without escapes; the data may not
     * contain an apostrophe.
     */
    static String j(String s) {
        return s.replace('\'', '"');
    }

    /** A list item; extra is more JSON fields in single quotes. */
    static String item(String id, String cssid, String extra) {
        // Stays single-quoted for page or j to convert. item("n1", "1", "") gives id n1, cssid 1,
        // title Tn1, module news and content_id cn1, which is why tests expect titles like Tp and
        // the cid cd1.
        return "{'id':'" + id + "','cssid':'" + cssid + "','title':'T" + id + "','module_id':'news','content_id':'c" + id + "'"
                + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    /**
     * page("1", "", a, b) gives {"offset":"1","list":[a,b]}; more is spliced in before list, and
     * an empty offset is still sent as an empty string.
     */
    static String page(String offset, String more, String... items) {
        return j("{'offset':'" + offset + "'," + (more.isEmpty() ? "" : more + ",") + "'list':[" + String.join(",", items) + "]}");
    }

    static void setAttr(String sign, String key, String value) throws Exception {
        // Reaches ConfigureUtils' private static modules object by reflection and writes into the
        // attrs of the module with that sign; the change lives in static state.
        Field f = ConfigureUtils.class.getDeclaredField("modules");
        f.setAccessible(true);
        ((JSONObject) f.get(null)).getJSONObject(sign).getJSONObject("attrs").put(key, value);
    }

    List<StandInServer.Hit> hits() {
        List<StandInServer.Hit> hits = server.hits(listPath);
        // This test's requests only, in order; index 0 is the first load.
        return hits.subList(base, hits.size());
    }

    void open(BooleanSupplier loaded, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModMixListStyle12Activity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() carries the activity to resumed before the views are looked up.
        controller = Robolectric.buildActivity(ModMixListStyle12Activity.class, intent).setup();
        activity = controller.get();
        layout = find(activity.getWindow().getDecorView(), CCRecyclerViewLayout.class);
        rv = layout.getRecyclerview();
        adapter = (ModMixListStyle12Adapter) rv.getAdapter();
        await(loaded);
    }

    void open(String... extras) throws Exception {
        // The lambda reads adapter when polled, after open has assigned it.
        open(() -> adapter.getAdapterItemCount() > 0, extras);
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        // Polls, then lays the window out so rows added by the response are bound before tests
        // read them.
        StandIn.await(condition);
        layout();
    }

    void layout() {
        View decor = activity.getWindow().getDecorView();
        // Measures at the decor's current size and then runs the looper, so the RecyclerView
        // attaches views for the visible rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void later(long ms) {
        // Advances virtual time, running main-looper tasks due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Scrolls the row into view and returns its view. */
    View row(int index) {
        // Adds the header count: with one slide header, item 0 sits at position 1.
        // findViewByPosition gives null if the row is not laid out.
        int position = index + adapter.getStart();
        rv.scrollToPosition(position);
        layout();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    View child(int index, String idName) {
        // Resolves the id by name at run time.
        return row(index).findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    void click(View view) {
        // 600 ms of looper time passes first, as in the detail test, so repeated clicks on one
        // view register; the assert checks that a listener took the click.
        later(600);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    int index(String id) {
        for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
            if (id.equals(adapter.getItemBean(i).getId())) {
                return i;
            }
        }
        // -1 when no bean has the id.
        return -1;
    }

    String ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
            Mix12Bean bean = adapter.getItemBean(i);
            // A subscribe card shows as card and a bean without id as its cssid, which is how the
            // marquee bean appears as toutiao.
            ids.add(bean.getSubscribeBeans() != null ? "card" : bean.getId() == null ? bean.getCssid() : bean.getId());
        }
        return String.join(",", ids);
    }

    Intent nextActivity() {
        // Each call consumes one started intent, so read it once per expected start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLoadShowsRowsByStyleWithTopsMarqueeGroupsCardAndAdsAndIsCached() throws Exception {
        // One top, three headlines, two follow sources for the card, and seven page rows, one of
        // them a cssid 29 group with two children.
        list = hit -> page("8", "'tops':[" + item("t1", "1", "") + "],'toutiao':[" + item("a", "1", "") + "," + item("b", "1", "")
                        + "," + item("c", "1", "") + "],'fuse':[{'site_id':'s1','name':'源一'},{'site_id':'s2','name':'源二'}]",
                item("n1", "1", ""), item("n2", "2", ""), "{'cssid':'29','childs_data':[" + item("g1", "1", "") + "," + item("g2", "19", "") + "]}",
                item("n3", "13", ""), item("n4", "19", ""), item("n5", "20", ""), item("n6", "7", ""));
        // An ad asking for cssid 2 at position 3.
        ads = j("[{'id':'ad1','title':'AD','link':'http://media.test/ad','param':{'pos':{'cssid':'2','position':'3'}}}]");
        // Ads arrive in their own request, so the wait covers both the ad and the last row.
        open(() -> index("ad1") >= 0 && index("n6") >= 0);

        // tops first, then the marquee bean, the page with the group opened up and the card at page index 5,
        // the ad at its position
        assertEquals("t1,toutiao,ad1,n1,n2,g1,g2,n3,n4,card,n5,n6", ids());
        // The index given to getItemBean matches the position in getItems.
        assertEquals(1, adapter.getItems().indexOf(adapter.getItemBean(1)));
        // Expected holder class suffix per row; for the card, the holder name starts with
        // SubscribeCard instead.
        String[] holders = {"UI1", "UI11", "UI2", "UI1", "UI2", "UI1", "UI19", "UI13", "UI19", "Card", "UI20", "UI1"};
        for (int i = 0; i < holders.length; i++) {
            // Creates a holder per view type without binding, to check the type mapping alone.
            String name = adapter.createViewHolder(rv, adapter.getItemViewType(i)).getClass().getSimpleName();
            assertTrue(i + " " + name, name.endsWith(holders[i]) || name.startsWith("Subscribe" + holders[i]));
        }
        // The marquee shows the first two headlines, Ta and Tb.
        assertEquals("Ta", ((TextView) child(1, "marquee_item1_layout")).getText().toString());
        assertEquals("Tb", ((TextView) child(1, "marquee_item2_layout")).getText().toString());
        assertNotNull(adapter.getOnWindowVisibilityChangedListener());
        // The first load sends group 2; a pull refresh sends 1 and load-more 0, as the next tests
        // check.
        assertEquals("2", hits().get(0).params.get("group"));
        assertEquals("1", hits().get(0).params.get("column_id"));
        controller.pause().stop().destroy();

        // the next start shows the cached response while the network fails
        list = hit -> null;
        ads = "[]";
        open();
        // The cached start shows the page rows but neither the ad nor the card.
        assertEquals("t1,toutiao,n1,n2,g1,g2,n3,n4,n5,n6", ids());
    }

    @Test
    public void emptyResponseShowsEmptyViewAndFailureShowsRetry() throws Exception {
        // A bare empty array rather than a page object counts as empty.
        list = hit -> "[]";
        open(() -> hits().size() > 0 && shownText(layout, "暂无内容") != null, "column_id", "empty");
        controller.pause().stop().destroy();
        list = hit -> null;
        // A null from the route makes the request fail.
        open(() -> shownText(layout, "加载失败，点击重试") != null, "column_id", "down");
        // Reassigned before tapping retry so the retry gets a page.
        list = hit -> page("1", "", item("r1", "1", ""));
        click(shownText(layout, "加载失败，点击重试"));
        await(() -> index("r1") == 0);
        assertNull(shownText(layout, "加载失败，点击重试"));
    }

    @Test
    public void pullRefreshesWithTipAndLoadMoreGoesByOffsetUntilAnEmptyPage() throws Exception {
        // No offset marks a first load or refresh and answers with group-named rows, a message and
        // two slides; offset 3 gives d, e, f with offset 6; any other offset gives an empty page.
        list = hit -> {
            String offset = hit.params.get("offset");
            if (offset == null) {
                String n = hit.params.get("group");
                return page("3", "'message':'M" + n + "','slide':[" + item("s1", "1", "") + "," + item("s2", "1", "") + "]",
                        item("a" + n, "1", ""), item("b" + n, "1", ""), item("c" + n, "1", ""));
            }
            return "3".equals(offset) ? page("6", "", item("d", "1", ""), item("e", "1", ""), item("f", "1", "")) : page("9", "");
        };
        open();
        assertEquals("a2,b2,c2", ids());
        // the slide header heads the list
        assertEquals(1, adapter.getStart());
        ViewPager slides = find(rv, ViewPager.class);
        assertEquals(2, slides.getAdapter().getCount());
        // Slides are 9/16 of the list width: 320 px wide gives 180.
        assertEquals(rv.getWidth() * 9 / 16, slides.getLayoutParams().height);
        assertEquals("M2", ((TextView) shownText(layout, "M2")).getText().toString());

        // Dragging down 400 px on the refresh view starts a pull refresh.
        drag(layout.getxRefreshRecycleView(), 100, 500);
        // The refresh replaces a2 to c2 with a1 to c1.
        await(() -> index("a1") == 0);
        assertEquals("1", hits().get(1).params.get("group"));
        // since_id is the id of the row that headed the list.
        assertEquals("a2", hits().get(1).params.get("since_id"));
        // the background list shown during the refresh sits below the tip and the header
        assertEquals(CCRecyclerViewLayout.TIP_HEIGHT + slides.getHeight(), layout.getRecycleViewBg().getPaddingTop());
        assertNotNull(shownText(layout, "M1"));
        // The tip message is gone within 2.1 s of looper time.
        later(2100);
        assertNull(shownText(layout, "M1"));

        rv.scrollBy(0, 5000);
        // d, e, f follow the three refreshed rows, so f is at index 5.
        await(() -> index("f") == 5);
        StandInServer.Hit more = hits().get(2);
        // The offset sent is the one from the last page, with group 0.
        assertEquals("3", more.params.get("offset"));
        assertEquals("0", more.params.get("group"));
        rv.scrollBy(0, 5000);
        // Offset 6 gets the empty page.
        await(() -> hits().size() == 4);
        assertEquals("6", hits().get(3).params.get("offset"));
        // Scrolling back and to the end again gives a fresh reach-end; after an empty page no
        // request follows.
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 5000);
        later(100);
        assertEquals(4, hits().size());
    }

    @Test
    public void openingRowsGoesToDetailsAndRecordsReadHistoryAndStatistics() throws Exception {
        // A photo set flagged special, a video, an outlink, a feed article and a special-module
        // row.
        list = hit -> page("1", "", item("p", "1", "'module_id':'tuji','bundle_id':'special'"),
                item("v", "1", "'module_id':'vod'"), item("o", "1", "'outlink':'http://media.test/o'"),
                item("f", "1", "'channelTag':'feed','type':'article'"), item("s", "1", "'module_id':'special'"));
        open();
        int traffic = server.hits("/traffic").size();
        int cloud = server.hits("/cloud").size();
        TextView title = (TextView) child(0, "title_tv");
        // Unread title colour; after opening, it turns to the read grey.
        assertEquals(0xFF333333, title.getCurrentTextColor());
        click(row(0));
        Intent photo = nextActivity();
        assertEquals(PHOTO, photo.getComponent().getClassName());
        assertEquals("Tp", photo.getStringExtra("title"));
        assertEquals(0xFF858585, title.getCurrentTextColor());
        StandIn.await(() -> server.hits("/traffic").size() > traffic);
        // The photo set with bundle_id special is counted under the special category.
        assertEquals("专题", server.hits("/traffic").get(traffic).params.get("category"));

        click(row(1));
        assertEquals(VIDEO, nextActivity().getComponent().getClassName());
        // With relation_vod_module_sign set and the list reopened, the video row opens the photo
        // page with the same id.
        setAttr("mixlist12", "relation_vod_module_sign", "tuji");
        controller.pause().stop().destroy();
        open();
        click(row(1));
        Intent related = nextActivity();
        assertEquals(PHOTO, related.getComponent().getClassName());
        assertEquals("v", related.getStringExtra("id"));

        click(row(2));
        Intent browser = nextActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://media.test/o", browser.getDataString());
        // An outlink open reports to /cloud with the row's title in the body.
        StandIn.await(() -> server.hits("/cloud").stream().skip(cloud).anyMatch(h -> h.body.contains("\"To\"")));

        int feed = server.hits("/newsfeed/track").size();
        click(row(3));
        StandIn.await(() -> server.hits("/newsfeed/track").size() > feed);
        assertEquals("click", server.hits("/newsfeed/track").get(feed).params.get("event"));
        // browse_history holds read rows; the photo, outlink and feed titles must all be there, in
        // any order.
        Cursor c = Util.getFinalDb().getReadableDatabase()
                .rawQuery("SELECT title FROM browse_history ORDER BY browse_time", null);
        List<String> titles = new ArrayList<>();
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Tp", "To", "Tf")));

        click(row(4));
        assertEquals("com.zenbefen.android.action.SPECIAL", nextActivity().getAction());
    }

    @Test
    public void vodPictureOpensFloatingPlayerThatFollowsGoesFullScreenAndDiesOnPause() throws Exception {
        // The video fields join host, dir, filepath and filename into the URL checked below.
        String video = "'module_id':'vod','video':{'host':'http://media.test/','dir':'','filepath':'v/','filename':'a.mp4'}";
        // The feed detail answers with a video named after the requested infoId.
        server.route("/newsfeed/detail", hit -> j("{'video':'http://media.test/v/" + hit.params.get("infoId") + ".mp4'}"));
        list = hit -> page("1", "", item("v1", "13", video), item("v2", "19", "'module_id':'vod','channelTag':'feed','infoId':'f2'"),
                item("n2", "1", ""), item("n3", "1", ""));
        open();
        View pic = child(0, "index_pic");
        click(pic);
        // The inline player is searched for in the whole window, since it floats above the list.
        VideoPlayerOfRecyclerView.ListVideoView player = find(layout.getRootView(), VideoPlayerOfRecyclerView.ListVideoView.class);
        assertEquals("http://media.test/v/a.mp4", player.getPlayer().getUrl());
        assertTrue(player.getPlayer().isplay());
        View floating = (View) player.getParent();
        // The width is the picture width rounded to a multiple of 16: 300 px gives round(18.75) ×
        // 16 = 304.
        assertEquals(Math.round(pic.getMeasuredWidth() / 16d) * 16, player.getLayoutParams().width);
        float y = floating.getTranslationY();
        rv.scrollBy(0, 40);
        // Scrolling the list 40 px moves the floating container up by 40, within 1 px.
        assertEquals(y - 40, floating.getTranslationY(), 1);

        // The player's first ImageView serves as the full-screen toggle.
        click(find(player, ImageView.class));
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        assertTrue(player.isVerticalFull());
        click(find(player, ImageView.class));
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Leaving full screen puts the player back into its floating container.
        assertEquals(floating, player.getParent());

        // a news-feed video gets its address from the feed detail and reports its id too
        int cloud = server.hits("/cloud").size();
        click(child(1, "index_pic"));
        // The feed row's URL comes from the detail route for infoId f2.
        assertEquals("http://media.test/v/f2.mp4", player.getPlayer().getUrl());
        StandIn.await(() -> server.hits("/cloud").stream().skip(cloud).anyMatch(h -> h.body.contains("\"v2\"")));

        // Pausing detaches and stops the player; the resume after it lets close() pause, stop and
        // destroy in turn.
        controller.pause();
        assertNull(player.getParent());
        assertFalse(player.getPlayer().isplay());
        controller.resume();
    }

    @Test
    public void aFeedVideoAnsweredAfterItsRowIsReboundStaysWithItsItem() throws Exception {
        // Holds every detail answer until the list has been refreshed to other rows.
        CountDownLatch answer = new CountDownLatch(1);
        server.route("/newsfeed/detail", hit -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The route may throw IOException, so the interrupt is passed on as one.
                throw new IOException(e);
            }
            return j("{'video':'http://media.test/v/" + hit.params.get("infoId") + ".mp4'}");
        });
        String feed = "'module_id':'vod','channelTag':'feed','infoId':'f'";
        list = hit -> page("1", "", item("a13", "13", feed), item("a19", "19", feed), item("a20", "20", feed));
        open();
        // The beans whose rows ask for a video, kept to check where the answers land.
        List<Mix12Bean> asked = new ArrayList<>(adapter.getItems());
        // Scrolling rows 2 and 0 into view binds them, which sends their detail requests.
        row(2);
        row(0);
        list = hit -> page("1", "", item("b13", "13", ""), item("b19", "19", ""), item("b20", "20", ""));
        drag(layout.getxRefreshRecycleView(), 100, 500);
        await(() -> index("b13") == 0);
        answer.countDown();
        // Late answers fill the beans that asked, while the beans now bound to those rows stay
        // without a video.
        StandIn.await(() -> asked.stream().allMatch(bean -> bean.getVideo() != null));
        for (int i = 0; i < 3; i++) {
            assertNull(adapter.getItemBean(i).getVideo());
        }
        // Without a video, the picture opens a page instead of the inline player.
        click(child(0, "index_pic"));
        assertNotNull(nextActivity());
        assertNull(find(layout.getRootView(), VideoPlayerOfRecyclerView.ListVideoView.class));
    }

    @Test
    public void keywordOfAReboundRowGoesWithItsItem() throws Exception {
        // Two rows with keywords; the keyword shown is the first of the comma list.
        list = hit -> page("1", "", item("k1", "1", "'keywords':'城建,交通'"), item("k2", "1", "'keywords':'教育'"));
        open();
        assertEquals("城建", ((TextView) child(0, "keywords_tv")).getText().toString());
        // Three rebinds, each followed by 100 ms so layout callbacks can run.
        for (int i = 0; i < 3; i++) {
            adapter.notifyDataSetChanged();
            later(100);
        }
        // each ellipsis check removes itself after the layout it waits for: at most one per keyword row waits
        Object listeners = ReflectionHelpers.getField(rv.getViewTreeObserver(), "mOnGlobalLayoutListeners");
        assertTrue((int) ReflectionHelpers.callInstanceMethod(listeners, "size") <= 2);

        list = hit -> page("1", "", item("n1", "1", ""), item("n2", "1", ""));
        drag(layout.getxRefreshRecycleView(), 100, 500);
        await(() -> index("n1") == 0);
        TextView keywords = (TextView) child(0, "keywords_tv");
        // The row rebound to an item without keywords shows no text and no background.
        assertEquals("", keywords.getText().toString());
        assertNull(keywords.getBackground());
    }

    @Test
    public void praiseShareAndComment() throws Exception {
        // praise_num is 4, so one like shows 5.
        list = hit -> page("1", "", item("z", "1", "'praise_num':'4','content_url':'http://media.test/z','subscribe':{'name':'S','site_id':'s1'}"));
        open();
        int praise = server.hits("/praise").size();
        int credit = server.hits("/credit").size();
        click(child(0, "zan_layout"));
        assertEquals("5", ((TextView) child(0, "praise_num")).getText().toString());
        assertEquals(R.drawable.mix12_list_yizan,
                shadowOf(((ImageView) child(0, "praise_img")).getDrawable()).getCreatedFromResId());
        // A like sends both a praise and a credit request.
        StandIn.await(() -> server.hits("/praise").size() > praise && server.hits("/credit").size() > credit);
        assertEquals("z", server.hits("/praise").get(praise).params.get("id"));
        assertEquals("praise", server.hits("/credit").get(credit).params.get("action"));
        click(child(0, "zan_layout"));
        // A second tap does not count again.
        assertEquals("5", ((TextView) child(0, "praise_num")).getText().toString());

        click(child(0, "share_layout"));
        // The started intent wraps an ACTION_SEND intent holding the title.
        Intent send = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("Tz"));
        click(child(0, "comment_layout"));
        Intent comment = nextActivity();
        assertEquals("com.zenbefen.android.action.COMMENT", comment.getAction());
        assertEquals("z", comment.getStringExtra("id"));
    }

    @Test
    public void marqueeTapOpensHeadlineCardPageWithTheSameRows() throws Exception {
        list = hit -> page("1", "'toutiao':[" + item("a", "1", "") + "," + item("b", "1", "") + "]", item("n", "1", ""));
        open();
        // Row 0 is the marquee bean built from the two headlines.
        click(row(0));
        Intent card = nextActivity();
        assertEquals(ModMixListStyle12CardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("mixlist12", card.getStringExtra("sign"));

        // The card page requests its own module's content_url.
        server.route(path(ConfigureUtils.getModuleApi("ModMixListStyle12Card"), "content_url"),
                hit -> j("{'list':[{'id':'k1','title':'K1','module_id':'news','person_num':'7'},{'id':'k2','title':'K2','module_id':'tuji'}]}"));
        // Built from the intent the list started, so it gets the same sign.
        ModMixListStyle12CardActivity page = Robolectric.buildActivity(ModMixListStyle12CardActivity.class, card).setup().get();
        RecyclerView cards = page.findViewById(R.id.mix12_content);
        StandIn.await(() -> cards.getAdapter().getItemCount() == 2);
        ModMixListStyle12Adapter cardAdapter = (ModMixListStyle12Adapter) cards.getAdapter();
        assertEquals("K1", cardAdapter.getItemBean(0).getTitle());
        // person_num comes back as the praise count.
        assertEquals("7", cardAdapter.getItemBean(0).getPraise_num());
        assertTrue(cardAdapter.createViewHolder(cards, cardAdapter.getItemViewType(1)) instanceof ModMixListStyle12UI1);
    }

    @Test
    public void netEasyPagesSendTheirOffsetsAndMarkWhereTheRefreshStopped() throws Exception {
        list = hit -> {
            String g = hit.params.get("group");
            // Counts this hit too: the first request gets n = 1, rows 2x1 and 2y1, and offset o1.
            int n = hits().size();
            return page("o" + n, "", item(g + "x" + n, "1", ""), item(g + "y" + n, "1", ""));
        };
        open("data_mode", "3", "channelTag", "feed");
        StandInServer.Hit first = hits().get(0);
        assertEquals("0", first.params.get("offset"));
        assertEquals("feed", first.params.get("channelTag"));
        assertEquals("3", first.params.get("data_mode"));
        assertEquals("1", first.params.get("platform"));
        assertNotNull(first.params.get("deviceId"));
        assertEquals("2", first.params.get("group"));

        drag(layout.getxRefreshRecycleView(), 100, 500);
        await(() -> adapter.getAdapterItemCount() == 4);
        // The refresh sends the first page's offset o1 and, at n = 2, returns 1x2 and 1y2 with
        // offset o2.
        assertEquals("o1", hits().get(1).params.get("offset"));
        // the new page goes on top and its last row offers to refresh again
        assertEquals("1x2,1y2,2x1,2y1", ids());
        // Row 1, the last of the new page, carries the refresh marker.
        View here = child(1, "refresh_layout");
        assertEquals(View.VISIBLE, here.getVisibility());
        click(here);
        // The marker's request repeats group 1 with offset o2 and adds two rows.
        await(() -> hits().size() == 3 && adapter.getAdapterItemCount() == 6);
        assertEquals("1", hits().get(2).params.get("group"));
        assertEquals("o2", hits().get(2).params.get("offset"));
        // Once it has been used, no marker stays on the row at index 3.
        assertFalse(adapter.getItemBean(3).isNeedRefresh());

        rv.scrollBy(0, 5000);
        await(() -> adapter.getAdapterItemCount() == 8);
        rv.scrollBy(0, 5000);
        // The fourth request returned offset o4, and the fifth, a load-more with group 0, sends
        // it.
        await(() -> hits().size() == 5);
        assertEquals("0", hits().get(4).params.get("group"));
        assertEquals("o4", hits().get(4).params.get("offset"));
    }

    @Test
    public void subscribeCardGoesAtPageIndexFiveOrLastAndLoadMoreOffsetFallsBackToShownRows() throws Exception {
        String fuse = "'fuse':[{'site_id':'s1','name':'A'}]";
        // Two tops, six page rows and one follow source; the empty offset makes load-more count
        // rows instead.
        list = hit -> page("", "'tops':[" + item("t", "1", "") + "," + item("u", "1", "") + "]," + fuse,
                item("1", "1", ""), item("2", "1", ""), item("3", "1", ""), item("4", "1", ""), item("5", "1", ""), item("6", "1", ""));
        open();
        // The card goes after page row 5, at index 5 within the page.
        assertEquals("t,u,1,2,3,4,5,card,6", ids());
        // after two top rows the card sits at index 7, where onResume applies the shared follow states
        SubscribeActionUtil.subscribeMap.put("s1", true);
        controller.pause().resume();
        // The follow state from subscribeMap is applied to the card's source.
        assertEquals("1", adapter.getItems().get(7).getSubscribeBeans().get(0).getIs_follow());
        rv.scrollBy(0, 5000);
        await(() -> hits().size() == 2);
        // no offset in the response: shown rows less the top block and the card
        assertEquals("6", hits().get(1).params.get("offset"));
        controller.pause().stop().destroy();

        // With only three page rows, the card goes last.
        list = hit -> page("1", fuse, item("1", "1", ""), item("2", "1", ""), item("3", "1", ""));
        open("column_id", "short");
        assertEquals("1,2,3,card", ids());
    }

    @Test
    public void channelRowsReportExposureOnceAfterHalfASecondOnScreen() throws Exception {
        // Only e1 carries a channelTag, so it is the single row reported.
        list = hit -> page("1", "", item("e1", "1", "'channelTag':'feed','type':'article'"), item("e2", "1", ""),
                item("e3", "1", ""), item("e4", "1", ""), item("e5", "1", ""), item("e6", "1", ""), item("e7", "1", ""));
        open();
        int feed = server.hits("/newsfeed/track").size();
        // the list's exposure clock is the wall clock
        controller.pause();
        // Pausing soon after opening reports nothing, checked 300 ms on.
        Thread.sleep(300);
        assertEquals(feed, server.hits("/newsfeed/track").size());
        Thread.sleep(300);
        // By now the row has been up for more than half a second, so the next resume and pause
        // report it.
        controller.resume();
        controller.pause();
        StandIn.await(() -> server.hits("/newsfeed/track").size() == feed + 1);
        StandInServer.Hit hit = server.hits("/newsfeed/track").get(feed);
        assertEquals("exposure", hit.params.get("event"));
        assertEquals("e1", hit.params.get("id"));
        assertEquals("article", hit.params.get("infoType"));
        controller.resume();
        rv.scrollBy(0, 5000);
        // Scrolling away and waiting brings no second report for e1.
        Thread.sleep(300);
        assertEquals(feed + 1, server.hits("/newsfeed/track").size());
    }

    @Test
    public void cityColumnAsksForTheChosenCity() throws Exception {
        // Turns on the city column mode in the shared config.
        ConfigureUtils.config_map.put("attrs/columnCityModel", "1");
        server.route(path(ConfigureUtils.getModuleApi("mixlist12"), "city_url"),
                hit -> j("[{'id':'1','name':'思明'},{'id':'2','name':'湖里'},{'id':'3','name':'集美'}]"));
        // The row id follows the hit count, this hit included: the first load gives c1.
        list = hit -> page("1", "", item("c" + hits().size(), "1", ""));
        open("mxu_params", "&localColumn=1");
        // The first load asks for the first city in the list.
        assertEquals("思明", hits().get(0).params.get("location_city"));
        String[] picks = {"", "湖里", "集美"};
        for (int pick = 1; pick < picks.length; pick++) {
            // Kept so the wait below sees a newly shown dialog.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            click(shownText(layout, "切换城市"));
            StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            // Item pick is the city at that index, and the hit at that index asks for it.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
            String id = "c" + (pick + 1);
            await(() -> index(id) == 0);
            assertEquals(picks[pick], hits().get(pick).params.get("location_city"));
            assertNotNull(shownText(layout, "当前城市：" + picks[pick]));
        }

        controller.pause().stop().destroy();
        // Reopened, the list asks again for the city chosen last.
        open(() -> hits().size() == 4, "mxu_params", "&localColumn=1");
        assertEquals("集美", hits().get(3).params.get("location_city"));
    }

    @Test
    public void backTopButtonAndFadingLogo() throws Exception {
        String[] items = new String[12];
        for (int i = 0; i < items.length; i++) {
            items[i] = item("r" + i, "1", "");
        }
        list = hit -> page("1", "", items);
        // These mxu_params hide the navigation; the logo is found below by its drawable.
        open("mxu_params", "头条&hideNavigation=1");
        View top = null;
        ImageView logo = null;
        // The back-to-top button and the logo are told apart by the resource their drawables came
        // from.
        for (ImageView v : images(activity.getWindow().getDecorView())) {
            int res = shadowOf(v.getDrawable()).getCreatedFromResId();
            top = res == R.drawable.mix12_back_top ? v : top;
            logo = res == R.drawable.mix12_logo ? v : logo;
        }
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(1f, logo.getAlpha(), 0);
        // Scrolling 200 px down shows the button and fades and shrinks the logo.
        rv.scrollBy(0, 200);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertTrue(logo.getAlpha() < 1f);
        assertTrue(logo.getScaleX() < 1f);
        click(top);
        layout();
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }

    static List<ImageView> images(View view) {
        // Drops ImageViews without a drawable, as callers read drawable shadows.
        List<ImageView> found = all(view, ImageView.class, new ArrayList<>());
        found.removeIf(v -> v.getDrawable() == null);
        return found;
    }

    @Test
    public void dislikeRemovesTheRowAndReportsTheReasons() throws Exception {
        // Two reasons, each with a name and a value.
        String reasons = "'feedbacks':[{'name':'重复','value':'r1'},{'name':'不喜欢','value':'r2'}]";
        list = hit -> page("1", "", item("d1", "1", reasons), item("d2", "1", reasons + ",'channelTag':'feed'"), item("d3", "1", ""));
        open();
        // Path of the configured dislike endpoint, read from the shared API map.
        String dontLike = Uri.parse(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/newsDontLike")).getPath();
        int posts = server.hits(dontLike).size();
        int feed = server.hits("/newsfeed/track").size();
        assertEquals(View.INVISIBLE, child(2, "close_img_1").getVisibility());

        click(child(0, "close_img_1"));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup choices = popup.findViewById(R.id.mix12_delete_like_reasons);
        // Reasons are picked second one first: tags list names in pick order, giving "不喜欢,重复".
        click(choices.getChildAt(1));
        click(choices.getChildAt(0));
        click(popup.findViewById(R.id.mix12_delete_like_confirm));
        assertEquals("d2,d3", ids());
        StandIn.await(() -> server.hits(dontLike).size() > posts);
        assertEquals("不喜欢,重复", server.hits(dontLike).get(posts).params.get("tags"));
        // cid is the row's content_id, c followed by d1.
        assertEquals("cd1", server.hits(dontLike).get(posts).params.get("cid"));

        // d2 now heads the list; as a feed row, it also reports a feedback event whose reasons
        // hold the value r2 rather than the name.
        click(child(0, "close_img_1"));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(((ViewGroup) popup.findViewById(R.id.mix12_delete_like_reasons)).getChildAt(1));
        click(popup.findViewById(R.id.mix12_delete_like_confirm));
        assertEquals("d3", ids());
        StandIn.await(() -> server.hits("/newsfeed/track").size() > feed);
        assertEquals("feedback", server.hits("/newsfeed/track").get(feed).params.get("event"));
        assertEquals("r2", server.hits("/newsfeed/track").get(feed).params.get("reasons"));

        // a row without reasons goes at once
        click(child(0, "close_img_1"));
        assertEquals("", ids());
        StandIn.await(() -> server.hits(dontLike).size() > posts + 1);
        // Without reasons, no tags are sent.
        assertNull(server.hits(dontLike).get(posts + 1).params.get("tags"));
    }

    @Test
    public void subscribeFollowsTheSourceAndEveryRowOfItShowsIt() throws Exception {
        // Two rows share source x, which is not yet followed.
        String source = "'subscribe':{'name':'源','site_id':'x','is_subscribe':'0'}";
        list = hit -> page("1", "'fuse':[{'site_id':'y','name':'Y'}]", item("s1", "1", source), item("s2", "1", source), item("s3", "1", ""));
        open();
        String subscribe = Uri.parse(ConfigureUtils.getUrl(ConfigureUtils.api_map, "subscribe")).getPath();
        int posts = server.hits(subscribe).size();
        TextView button = (TextView) child(0, "handler_subscribe");
        assertEquals("+ 关注", button.getText().toString());
        click(button);
        // Following on row 0 shows on row 1 too, since it has the same source.
        StandIn.await(() -> "已关注".equals(((TextView) child(1, "handler_subscribe")).getText().toString()));
        assertEquals("已关注", button.getText().toString());
        assertEquals("x", server.hits(subscribe).get(posts).params.get("site_id"));
        assertEquals("1", server.hits(subscribe).get(posts).params.get("is_subscribe"));
        assertEquals("1", adapter.getItemBean(1).getIsSubscribe());
        // A follow stamps the shared subscribe refresh time.
        assertTrue(Variable.Mix12SubscribeRefreshTime > 0);
        // the subscribe card's entries follow the same way
        TextView follow = shownText(row(3), "+ 关注");
        click(follow);
        StandIn.await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("y", server.hits(subscribe).get(posts + 1).params.get("site_id"));

        // The row header opens the source page for site x.
        click(child(0, "header_layout"));
        Intent harvest = nextActivity();
        assertEquals("com.zenbefen.android.action.HARVEST", harvest.getAction());
        assertEquals("x", harvest.getStringExtra("id"));
    }

    @Test
    public void listenAsksForOverlayPermissionThenReadsTheRowAndMarksIt() throws Exception {
        list = hit -> page("1", "", item("l1", "1", ""), item("l2", "2", ""));
        // Detail for the read-aloud text: title T followed by the id, and a paragraph body.
        server.route(path(ConfigureUtils.api_map, "content_detail"), hit -> j("{'title':'T" + hit.params.get("id") + "','content':'<p>正文</p>'}"));
        open();
        // Without the overlay permission, the tap starts the overlay settings action, the same one
        // FloatPermissionUtil.applyPermission starts.
        click(child(0, "iv_play_news"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity().getAction());
        // Makes Settings.canDrawOverlays return true, so the permission check passes.
        ShadowSettings.setCanDrawOverlays(true);
        click(child(0, "iv_play_news"));
        // The tapped row turns to the listening icon, while the other row keeps the idle icon.
        StandIn.await(() -> shadowOf(((ImageView) child(0, "iv_play_news")).getDrawable()).getCreatedFromResId()
                == R.drawable.mix12_new_listening);
        assertEquals(R.drawable.mix12_new_listen,
                shadowOf(((ImageView) child(1, "iv_play_news")).getDrawable()).getCreatedFromResId());
        StandIn.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // the system engine is ready
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The title of l1 is read, ending in a full stop.
        StandIn.await(() -> "Tl1。".equals(tts.getLastSpokenText()));
    }

    @Test
    public void windowAdsPopUpAndFloatAndReportTheirClicks() throws Exception {
        // Turns on window ads for the module.
        setAttr("mixlist12", "openWindowAD", "1");
        // One type 2 ad shown as a pop-up dialog and one type 3 ad shown floating on the list.
        server.route(path(ConfigureUtils.getModuleApi("mixlist12"), "adc"), hit -> j("[{'type':2,'ad_title':'P','ad_material':'http://media.test/p.png',"
                + "'ad_outlink':'http://media.test/pop'},{'type':3,'ad_title':'F','ad_material':'http://media.test/f.png','ad_outlink':'http://media.test/float'}]"));
        list = hit -> page("1", "", item("a", "1", ""));
        int traffic = server.hits("/traffic").size();
        // Waits for the dialog and for an image beyond the first in the list layout.
        open(() -> ShadowDialog.getLatestDialog() != null && images(layout).size() > 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        click(find(popup.getWindow().getDecorView(), ImageView.class));
        assertEquals("http://media.test/pop", nextActivity().getDataString());
        // Tapping the pop-up image opens its link and dismisses the pop-up.
        assertFalse(popup.isShowing());

        ImageView floating = null;
        for (ImageView v : images(layout)) {
            // The floating ad is the image placed directly in the layout.
            floating = v.getParent() == layout ? v : floating;
        }
        click(floating);
        assertEquals("http://media.test/float", nextActivity().getDataString());
        assertNull(floating.getParent());
        // Each ad tap adds one traffic record in the ad category.
        StandIn.await(() -> server.hits("/traffic").stream().skip(traffic).filter(h -> "广告".equals(h.params.get("category"))).count() == 2);
    }

    static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        // Pre-order walk that includes the starting view itself.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    static <T extends View> T find(View view, Class<T> type) {
        List<T> found = all(view, type, new ArrayList<>());
        // First match in that order, or null.
        return found.isEmpty() ? null : found.get(0);
    }

    static TextView shownText(View view, String text) {
        for (TextView v : all(view, TextView.class, new ArrayList<>())) {
            // isShown needs the view and all its ancestors visible and attached.
            if (v.isShown() && text.equals(v.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    static void drag(View view, float fromY, float toY) {
        // Every event uses the same down time and event time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Moves go in 40 px steps: 100 to 500 gives 11 moves.
        for (float y = fromY; y <= toY; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
