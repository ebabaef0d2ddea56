/*
 * Process-wide registry that pairs each pending media object with the listener to run when it is
 * sent. send removes the pair, so each registration fires once.
 */
package com.rallero.wbh.directsharev2.ui;

import java.util.HashMap;
import java.util.Map;

final class MediaSender {
    private static final MediaSender instance = new MediaSender();
    private final Map<PendingMedia, PreviewStartedListener> listeners = new HashMap<PendingMedia, PreviewStartedListener>();

    static MediaSender getInstance() {
        return instance;
    }

    void addListener(final PendingMedia media, final PreviewStartedListener listener) {
        listeners.put(media, listener);
    }

    void send(final PendingMedia media) {
        // PendingMedia keeps Object's equals, so send needs the very instance that was passed to
        // addListener.
        listeners.remove(media).onPreviewStarted(media);
    }
}
