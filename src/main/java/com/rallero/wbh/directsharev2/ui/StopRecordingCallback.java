/*
 * On a successful stop, clears the recording state, stores the recorded video info on the view and
 * schedules the video preview. A failed stop gets the same cleanup as a failed start.
 */
package com.rallero.wbh.directsharev2.ui;

import com.facebook.camera.CameraCallback;
import com.facebook.camera.RecordedVideoInfo;

final class StopRecordingCallback implements CameraCallback<RecordedVideoInfo> {
    private final DirectCameraView view;

    StopRecordingCallback(final DirectCameraView view) {
        this.view = view;
    }

    public void onSuccess(final RecordedVideoInfo info) {
        view.cameraPreview.setRecording(false);
        view.videoInfo = info;
        view.postVideoPreview();
    }

    public void onFailure(final Exception e) {
        new StartRecordingCallback(view).onFailure(e);
    }
}
