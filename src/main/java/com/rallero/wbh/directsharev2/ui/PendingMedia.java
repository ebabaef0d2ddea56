/*
 * Media ready to send: a file path, plus the recorded video when the media came from recording;
 * for photos, video stays null.
 */
package com.rallero.wbh.directsharev2.ui;

import com.rallero.wbh.directsharev2.ui.model.CapturedVideo;

public class PendingMedia {
    public final String file;
    public final CapturedVideo video;

    public PendingMedia(final String file) {
        this.file = file;
        video = null;
    }

    public PendingMedia(final CapturedVideo video) {
        file = video.file.getPath();
        this.video = video;
    }
}
