/*
 * Drives the photo and video detail pages under Robolectric against the local server held in the
 * StandIn rule, checking both the views and the requests the server recorded. Each test opens an
 * activity with string extras and polls a condition, idling the main looper as it waits. It then
 * clicks views and compares icons by the resource they were created from. Requests are checked by
 * taking a path's hit count before an action and reading the first hit past it.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.StandIn;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailStyle13Test {
    /**
     * Started once for the class, so hits from earlier tests stay in the server's lists and counts
     * must be taken before each action.
     */
    @ClassRule
    public static final StandIn server = new StandIn();

    /**
     * Extras are alternating key/value pairs, so ("id", "1") puts extra id=1; an odd count fails
     * at extras[i + 1]. setup() carries the activity through create, start and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lets icons be compared by the drawable resource the shadow recorded, such as the liked or
     * collected image.
     */
    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // the bar's click filter drops a second click on the same control within 500 ms
    private static void click(View view) {
        // 600 ms of virtual looper time clears that 500 ms window even when two clicks hit the
        // same view back to back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /**
     * Returns the params of the first hit after seen: with seen = 3 it waits for a fourth hit and
     * reads index 3.
     */
    private static Map<String, String> await(String path, int seen) throws InterruptedException {
        StandIn.await(() -> server.hits(path).size() > seen);
        return server.hits(path).get(seen).params;
    }

    @Test
    public void photoPageShowsImagesAndTakesLikeAndFavour() throws Exception {
        PhotosDetailStyle13Activity activity = open(PhotosDetailStyle13Activity.class, "id", "1").get();
        // Waits until the total label reads "/ 3", that is, until the three-image detail is bound.
        StandIn.await(() -> text(activity, R.id.photo_index_total).equals("/ 3"));
        ViewPager pager = activity.findViewById(R.id.photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1", text(activity, R.id.photo_index));
        assertEquals("12", text(activity, R.id.comment_num));
        // The shown index is one-based: pager item 1 reads "2".
        pager.setCurrentItem(1);
        assertEquals("2", text(activity, R.id.photo_index));
        assertEquals("The fish market opens.", text(activity, R.id.photo_brief));
        // the related sets show on the last image
        ViewGroup relate = activity.findViewById(R.id.photo_relate_layout);
        pager.setCurrentItem(2);
        // Waits for the related block on the last page to get its one entry.
        StandIn.await(() -> relate.getChildCount() == 1);
        assertEquals(View.VISIBLE, relate.getVisibility());

        int praises = server.hits("/praise").size();
        ImageView like = activity.findViewById(R.id.like_img);
        click(like);
        assertTrue(((AnimationDrawable) like.getDrawable()).isRunning());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.like_tips_tv).getVisibility());
        assertEquals("+1", text(activity, R.id.like_tips_tv));
        assertEquals("1", await("/praise", praises).get("id"));
        // the local record keeps the count after the like
        assertEquals("8", CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), "1", "tuji").getPraiseNum());
        // a second like only shows the liked icon
        click(like);
        assertEquals(R.drawable.newsdetail13_like_23, drawableRes(like));

        ImageView favor = activity.findViewById(R.id.collect_img);
        // The favour toggles: the first click shows the collected icon, the second the uncollected
        // photo-set icon.
        click(favor);
        assertEquals(R.drawable.newsdetail13_collected, drawableRes(favor));
        click(favor);
        assertEquals(R.drawable.newsdetail13_tuji_uncollect, drawableRes(favor));
    }

    @Test
    public void shareMenuCarriesReportFields() throws Exception {
        PhotosDetailStyle13Activity activity = open(PhotosDetailStyle13Activity.class, "id", "1").get();
        StandIn.await(() -> activity.bean != null);
        // Set before the menu click so the share intent built then carries this report link.
        ConfigureUtils.config_map.put("attrs/newReportLink", "http://media.test/report");
        activity.mRightMenuImg.performClick();
        // The started intent wraps the send intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("news", send.getStringExtra("app_uniqueid"));
        assertEquals("tuji", send.getStringExtra("mod_uniqueid"));
        assertEquals("901", send.getStringExtra("content_id"));
        assertEquals("http://media.test/report", send.getStringExtra("newReportLink"));
        // Title, a space, then the share URL; the host is matched loosely while the port and path
        // are fixed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("Harbour at dawn http://[^ ]+:18787/share/tuji/1"));
    }

    @Test
    public void closingYouliaoItemReportsBrowseTime() throws Exception {
        int browse = server.hits("/newsfeed/track").size();
        int behavior = server.hits("/behavior/create").size();
        ActivityController<PhotosDetailStyle13Activity> controller = open(PhotosDetailStyle13Activity.class,
                "from", "youliao", "rectId", "r1", "infoId", "i9", "channelTag", "pic");
        PhotosDetailStyle13Activity activity = controller.get();
        StandIn.await(() -> text(activity, R.id.photo_index_total).equals("/ 2"));
        // Wall-clock sleep so the reported duration is at least 1100 ms.
        Thread.sleep(1100);
        // Finishing and then pausing the activity is what leads to the browse report awaited
        // below.
        activity.finish();
        controller.pause();

        Map<String, String> hit = await("/newsfeed/track", browse);
        assertEquals("browse", hit.get("event"));
        assertEquals("r1", hit.get("recId"));
        assertEquals("i9", hit.get("id"));
        assertEquals("picture", hit.get("infoType"));
        // Still on the first of two images, the progress reads 0.5.
        assertEquals("0.5", hit.get("progress"));
        long millis = Long.parseLong(hit.get("duration"));
        assertTrue(millis >= 1100 && millis < 10000);
        // The behaviour record takes the same duration in whole seconds: 1234 ms gives "1".
        assertEquals(String.valueOf(millis / 1000), await("/behavior/create", behavior).get("time"));
    }

    @Test
    public void videoPageFillsTemplateAndPlaysOnTap() throws Exception {
        VideoDetailStyle13Activity activity = open(VideoDetailStyle13Activity.class, "id", "5").get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // The template is loaded once the detail arrives; this waits for that load.
        StandIn.await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("file:///android_asset/newstemplate_style11/", web.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<h2>River clean-up day</h2>"));

        activity.findViewById(R.id.video_play_img).performClick();
        // Tapping play sets the player to river.mp4 on any host with that port and starts it.
        assertTrue(activity.mPlayer.getUrl().matches("http://[^/]+:18787/video/river.mp4"));
        assertTrue(activity.mPlayer.isplay());
        assertEquals(View.GONE, activity.findViewById(R.id.video_play_img).getVisibility());
    }

    @Test
    public void unknownDetailLeavesPagesWithoutCrash() throws Exception {
        PhotosDetailStyle13Activity photo = open(PhotosDetailStyle13Activity.class, "id", "404").get();
        // An unknown id makes the page toast the load-failure text.
        StandIn.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        click(photo.findViewById(R.id.like_img));
        photo.mRightMenuImg.performClick();
        // Like and menu taps on a page without data leave the activity running.
        assertFalse(photo.isFinishing());

        // Clears the photo page's toast so the wait below sees only the video page's own.
        ShadowToast.reset();
        VideoDetailStyle13Activity video = open(VideoDetailStyle13Activity.class, "id", "404").get();
        StandIn.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        click(video.findViewById(R.id.video_play_img));
        assertFalse(video.isFinishing());
    }
}
