/*
 * Host callbacks for a back press on the camera and for sending captured media.
 */
package com.rallero.wbh.directsharev2.ui;

public interface CameraActionListener {
    void onBackPressed();

    void onSendMedia(PendingMedia media);
}
