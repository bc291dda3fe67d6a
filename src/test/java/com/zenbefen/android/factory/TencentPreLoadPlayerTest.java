/*
 * Exercises TencentPreLoadPlayer under Robolectric. It drives the player through its public calls
 * and its onPlayEvent callback, then checks the results through its listeners, its position
 * getters, its layout params and, by reflection, its internal TXVodPlayer slots. A shared calls
 * list records every listener callback in order, so each test can compare the exact sequence.
 * Time-based behaviour, such as the playback ticks and seek coalescing, is driven by advancing the
 * main looper's clock with idle. Positions and event order therefore depend on simulated
 * milliseconds, not real time.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.rtmp.TXVodPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentPreLoadPlayerTest {
    private TencentPreLoadPlayer player;
    /**
     * Holds listener output in arrival order: "prepared", "completed", progress as a percent
     * string such as "25%", and, in the capture test, the saved file path or "failed".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test gets a fresh player and an empty calls list. The progress listener appends the
        // percent with a trailing %, so percents and lifecycle events share one list.
        player = new TencentPreLoadPlayer(RuntimeEnvironment.getApplication());
        player.setPlayerListener(new VideoPlayerListener() {
            @Override
            public void prepared() {
                calls.add("prepared");
            }

            @Override
            public void completed() {
                calls.add("completed");
            }
        });
        player.setVideoProgressListener(percent -> calls.add(percent + "%"));
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due; the player's
     * ticks and delayed seeks only happen through this call.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds the extras of a progress event, with elapsed and total seconds under the keys
     * onPlayEvent reads; progress(30, 120) yields 25%.
     */
    private static Bundle progress(int seconds, int duration) {
        Bundle bundle = new Bundle();
        bundle.putInt("EVT_PLAY_PROGRESS", seconds);
        bundle.putInt("EVT_PLAY_DURATION", duration);
        return bundle;
    }

    @Test
    public void setUrlPlaysAndIsplayFollowsPauseResumeStop() {
        player.setUrl("http://media.test/a.mp4");
        assertTrue(player.isplay());
        // the SDK's ticks: elapsed seconds, no duration, so prepared() but no percent
        idle(3000);
        assertEquals(3000, player.getCurrentPos());
        assertEquals(0, player.getTime());
        assertEquals(List.of("prepared"), calls);

        // Pausing freezes the position: it is 3000 ms before and after two idle seconds, and one
        // more second after resume gives 4000.
        player.onpause();
        assertFalse(player.isplay());
        idle(2000);
        assertEquals(3000, player.getCurrentPos());
        player.onresume();
        assertTrue(player.isplay());
        idle(1000);
        assertEquals(4000, player.getCurrentPos());
        // After onstop, neither onresume nor play restarts playback, so isplay stays false.
        player.onstop();
        assertFalse(player.isplay());
        player.onresume();
        player.play();
        assertFalse(player.isplay());
    }

    @Test
    public void setIsPlayNextMovesBothWaysAndStopsTheOldSlot() throws Exception {
        // Reads the private mVodPlayers array so each slot's own isPlaying can be checked; the
        // loops below index three slots.
        Field field = TencentPreLoadPlayer.class.getDeclaredField("mVodPlayers");
        field.setAccessible(true);
        TXVodPlayer[] slots = (TXVodPlayer[]) field.get(player);
        // In the forward walk, setIsPlayNext(-1) pauses playback and moves to the next slot, and
        // setUrl then plays only that slot. Starting from slot 0, the order 1, 2, 0 shows the
        // index wrapping from 2 back to 0.
        int[] order = {1, 2, 0};
        player.setUrl("u0");
        for (int next : order) {
            player.setIsPlayNext(-1);
            assertFalse(player.isplay());
            player.setUrl("u" + next);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == next, slots[i].isPlaying());
            }
        }
        // An argument of 0 keeps the current slot, so slot 0 is still playing.
        player.setIsPlayNext(0);
        assertTrue(slots[0].isPlaying());
        // backwards: 0 wraps to 2, then 1
        player.setIsPlayNext(1);
        assertFalse(slots[0].isPlaying());
        player.setUrl("u2");
        player.setIsPlayNext(1);
        player.setUrl("u1");
        // After the two backward steps only slot 1 plays, because each move stopped the slot it
        // left.
        assertArrayEquals(new boolean[]{false, true, false},
                new boolean[]{slots[0].isPlaying(), slots[1].isPlaying(), slots[2].isPlaying()});
    }

    @Test
    public void seeksWithin100msApplyOnlyTheLastInWholeSeconds() {
        player.setUrl("u");
        // In this trace the seek at 850 ms is replaced by the one at 940 ms, 90 ms later. The
        // later seek applies 100 ms after its call, at 1040 ms, so at 1010 ms the position still
        // reflects only the 1000 ms tick.
        idle(850);
        player.seek(5000);
        idle(90);
        player.seek(65400);
        // the first seek would have landed at 950 ms, before the tick at 1000 ms
        idle(70);
        assertEquals(1000, player.getCurrentPos());
        // The 65400 ms target is applied as 65 whole seconds, and the tick at 2000 ms adds one
        // more second, giving 66000.
        idle(1000);
        assertEquals(66000, player.getCurrentPos());
    }

    @Test
    public void progressGivesPercentPreparedOncePerUrlAndEndCompletes() {
        player.setUrl("a");
        // 30 of 120 seconds gives 25%, and prepared follows only that first percent. The second
        // progress event adds 50% without another prepared.
        player.onPlayEvent(null, 2005, progress(30, 120));
        player.onPlayEvent(null, 2005, progress(60, 120));
        // The event after the two progress events produces completed.
        player.onPlayEvent(null, 2006, new Bundle());
        // A new url makes prepared due again, so 1 of 4 seconds yields 25% followed by prepared.
        player.setUrl("b");
        player.onPlayEvent(null, 2005, progress(1, 4));
        assertEquals(List.of("25%", "prepared", "50%", "completed", "25%", "prepared"), calls);
    }

    @Test
    public void startScalesAPortraitViewOnlyToAFixedHeight() {
        // A portrait view measured at 540x960, with a fixed layout height of 1920, gets width
        // 540*1920/960 = 1080 on event 2004.
        player.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1920));
        player.onPlayEvent(null, 2004, new Bundle());
        assertEquals(1080, player.getLayoutParams().width);
        // With height MATCH_PARENT there is no fixed height to scale to, and the width stays
        // MATCH_PARENT.
        player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.onPlayEvent(null, 2004, new Bundle());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
    }

    /**
     * Native graphics mode lets the view draw into a real bitmap, so the saved PNG can be decoded
     * and measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureScreenWritesPngUnderScreenshotFolder() throws Exception {
        // The view must be measured and laid out first, so the capture has a 320x180 size.
        player.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 320, 180);
        player.captureScreen(new VideoPlayerUtil.ICaptureCallBack() {
            @Override
            public void onSuccess(String path) {
                calls.add(path);
            }

            @Override
            public void onFaild() {
                calls.add("failed");
            }
        });
        // The callback has already fired when captureScreen returns, so exactly one entry, the
        // saved path, is present.
        assertEquals(1, calls.size());
        File file = new File(calls.get(0));
        assertEquals(new File(Util.getScreenShotPath()), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(file.toPath());
        // Checks the first four bytes of the PNG signature, then a decoded width of 320 that
        // matches the laid-out view.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertEquals(320, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }
}
