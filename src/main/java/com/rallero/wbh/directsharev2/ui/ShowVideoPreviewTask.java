/*
 * Once recording has stopped, builds the send data from the temp video file, the recorded info and
 * the camera facing. It then plays that file in the video preview, hands the media to sendMedia
 * and tells the host that a preview is shown.
 */
package com.rallero.wbh.directsharev2.ui;

import android.view.View;

import com.rallero.wbh.directsharev2.ui.model.CapturedVideo;

final class ShowVideoPreviewTask implements Runnable {
    private final DirectCameraView view;

    ShowVideoPreviewTask(final DirectCameraView view) {
        this.view = view;
    }

    public void run() {
        final CapturedVideo video = DirectCameraView.createVideoPreviewData(view.tempVideoFile, view.videoInfo, view.cameraFacing);
        view.videoPreview.setVideoPath(video.file.getPath());
        view.videoPreview.setVisibility(View.VISIBLE);
        view.videoPreview.start();
        view.sendMedia(new PendingMedia(video), false);
        if (view.mediaPreviewListener != null) {
            view.mediaPreviewListener.onPreviewShown();
        }
    }
}
