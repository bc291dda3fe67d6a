// Stand-in for the player SDK's TXCloudVideoView (not served): a plain stand-in, it decodes nothing,
// so its TextureView only ever holds an empty frame.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureView(context);
        // The view's own render surface, as the SDK keeps one to hold the last frame.
        videoView.setSurfaceTexture(new SurfaceTexture(false));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // The view the player renders into; null after onDestroy.
    public TextureView getVideoView() {
        return videoView;
    }

    // Nothing renders here, so there is nothing to hold while paused; playback is paused by the player.
    public void onPause() {
    }

    // Releases the render surface and removes the video view.
    public void onDestroy() {
        if (videoView != null) {
            removeView(videoView);
            if (videoView.getSurfaceTexture() != null) {
                videoView.getSurfaceTexture().release();
            }
            videoView = null;
        }
    }
}
