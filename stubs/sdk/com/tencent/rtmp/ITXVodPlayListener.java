// Stand-in for the player SDK's ITXVodPlayListener (not served): a plain stand-in, it decodes nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    // event: 2004 begin, 2005 progress (bundle EVT_PLAY_PROGRESS / EVT_PLAY_DURATION, whole seconds), 2006 end
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
