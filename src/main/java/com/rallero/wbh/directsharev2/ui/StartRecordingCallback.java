/*
 * Result of starting a recording. Success does nothing. Failure logs the error under the view's
 * tag, switches the preview's recording state off and resets the shutter.
 */
package com.rallero.wbh.directsharev2.ui;

import com.facebook.camera.CameraCallback;
import com.instagram.common.logging.Logger;

final class StartRecordingCallback implements CameraCallback<Void> {
    private final DirectCameraView view;

    StartRecordingCallback(final DirectCameraView view) {
        this.view = view;
    }

    public void onSuccess(final Void result) {
        DirectCameraView.doNothing();
    }

    public void onFailure(final Exception e) {
        Logger.error(DirectCameraView.TAG.getSimpleName(), "video recording failed", e);
        view.cameraPreview.setRecording(false);
        view.resetShutter();
    }
}
