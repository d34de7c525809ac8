// Stand-in for Tencent's UGC video kit (com.tencent.qcloud.ugckit), which no registry serves: the
// editor's preview player and who listens to it. It plays nothing.
package com.tencent.qcloud.ugckit.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerManagerKit {
    private static final PlayerManagerKit INSTANCE = new PlayerManagerKit();
    private final List<OnPreviewListener> listeners = new CopyOnWriteArrayList<>();

    public static PlayerManagerKit getInstance() {
        return INSTANCE;
    }

    public void addOnPreviewLitener(OnPreviewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPreviewListener(OnPreviewListener listener) {
        listeners.remove(listener);
    }

    /** Nothing plays in this stand-in, so there is nothing to stop. */
    public void stopPlay() {
    }

    public interface OnPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinish();
    }
}
