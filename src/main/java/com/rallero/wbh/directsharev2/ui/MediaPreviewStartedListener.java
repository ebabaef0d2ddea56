/*
 * Runs when queued media is sent: it hands the media to the host's onSendMedia, then hides the
 * photo preview if one is shown and otherwise the video preview.
 */
package com.rallero.wbh.directsharev2.ui;

final class MediaPreviewStartedListener implements PreviewStartedListener {
    private final DirectCameraView view;

    MediaPreviewStartedListener(final DirectCameraView view) {
        this.view = view;
    }

    public void onPreviewStarted(final PendingMedia media) {
        view.cameraActionListener.onSendMedia(media);
        if (view.isPhotoPreviewShown()) {
            view.hidePhotoPreview();
        } else {
            view.hideVideoPreview();
        }
    }
}
