// Stand-in for the host app's event bus: it logs.
package com.instagram.common.events;

import android.util.Log;

public class MediaPreviewNotifier {
    private static final MediaPreviewNotifier instance = new MediaPreviewNotifier();

    public static MediaPreviewNotifier getInstance() {
        return instance;
    }

    public void notifyPreviewShown() {
        Log.d("MediaPreviewNotifier", "preview shown");
    }
}
