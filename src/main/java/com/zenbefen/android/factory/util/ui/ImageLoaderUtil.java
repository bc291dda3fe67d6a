/*
 * Loads images from URLs into ImageViews. load sets the placeholder, tags the view with the URL,
 * then downloads and decodes on a cached thread pool. It can scale the bitmap to width × height,
 * then posts back to the main thread. There the bitmap is applied, rounded when radius > 0, only
 * if the view's tag still equals this URL. The public overloads differ only in the size and radius
 * they pass.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载：先显示占位图，后台下载解码后在主线程设置；视图已换成别的地址时不再设置
 */
public class ImageLoaderUtil {
    /**
     * Drawable ids that callers pass as placeholders.
     */
    public static int loading_50 = R.drawable.loading_50;
    public static int default_avatar = R.drawable.default_avatar;

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        load(url, imageView, placeholder, 0, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        load(url, imageView, placeholder, width, height, 0);
    }

    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width, int height, int radius, int placeholder) {
        load(url, imageView, placeholder, width, height, radius);
    }

    private static void load(final String url, final ImageView imageView, int placeholder, final int width, final int height, final int radius) {
        if (imageView == null) {
            return;
        }
        // The tag is set before the empty-URL return, so a reused view switched to an empty URL
        // also ignores any download still pending for its old URL.
        imageView.setImageResource(placeholder);
        imageView.setTag(R.id.image_loader_url, url);
        // With an empty URL, only the placeholder is shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read timeouts are 10 s each; any failure leaves bitmap null and
                    // the placeholder stays.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                    // Scales only when both sizes are positive; the four-argument loadingImg
                    // passes 0 and 0, which keeps the decoded size.
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view has been given another URL meanwhile, for example a recycled
                        // list item, this result is dropped.
                        if (result == null || !url.equals(imageView.getTag(R.id.image_loader_url))) {
                            return;
                        }
                        // The radius is applied as given, in pixels; a square image with radius
                        // equal to half its side comes out as a circle.
                        if (radius > 0) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), result);
                            drawable.setCornerRadius(radius);
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }
}
