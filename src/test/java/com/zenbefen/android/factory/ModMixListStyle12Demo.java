/*
 * Starts the launcher list against a per-test server, waits for rows, logs one line per row and
 * writes a PNG of the laid-out window. Native graphics mode makes the draw produce real pixels.
 * The qualifiers fix the screen at 360×720 dp at xhdpi, that is 720×1440 px.
 */
package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zenbefen.android.StandIn;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * README's start: the stand-in server with the sample data in stubs/, the launcher activity under Robolectric; prints
 * the titles the list shows and saves the screen to target/mix12-list.png. Run on its own with -Dtest=ModMixListStyle12Demo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ModMixListStyle12Demo {
    /**
     * A per-test rule: the server starts before showList and stops after it.
     */
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void showList() throws Exception {
        ActivityController<ModMixListStyle12Activity> controller = Robolectric.buildActivity(ModMixListStyle12Activity.class).setup();
        try {
            View decor = controller.get().getWindow().getDecorView();
            // Reuses the view-tree search from the list test class.
            CCRecyclerViewLayout layout = ModMixListStyle12SubFragmentTest.find(decor, CCRecyclerViewLayout.class);
            ModMixListStyle12Adapter adapter = (ModMixListStyle12Adapter) layout.getRecyclerview().getAdapter();
            StandIn.await(() -> adapter.getAdapterItemCount() > 0);
            // One more second of looper time lets delayed main-thread tasks run before rows are
            // read and the window drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
                Mix12Bean bean = adapter.getItemBean(i);
                // Rows are printed by kind: marquee pairs, subscribe-card sources, or a plain
                // title.
                if (bean.getMarqueeList() != null) {
                    // Marquee entries come in pairs whose second member may be null.
                    for (Mix12Bean[] pair : bean.getMarqueeList()) {
                        System.out.println("[list] 头条 " + pair[0].getTitle() + (pair[1] == null ? "" : " / " + pair[1].getTitle()));
                    }
                } else if (bean.getSubscribeBeans() != null) {
                    for (Mix12SubscribeListBean source : bean.getSubscribeBeans()) {
                        System.out.println("[list] 推荐关注 " + source.getTitle());
                    }
                } else {
                    System.out.println("[list] " + bean.getTitle());
                }
            }
            // Measured and laid out at the display size by hand so the decor has that size when
            // drawn.
            int width = decor.getResources().getDisplayMetrics().widthPixels;
            int height = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must already exist, or the stream throws.
            try (FileOutputStream out = new FileOutputStream("target/mix12-list.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[list] screenshot target/mix12-list.png");
        } finally {
            // Torn down in finally so a failed wait still destroys the activity.
            controller.pause().stop().destroy();
        }
    }
}
