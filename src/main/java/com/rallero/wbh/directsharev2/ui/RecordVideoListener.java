/*
 * Connects the shutter button's recording events to the view: a long press starts recording, and
 * the end of that touch stops it.
 */
package com.rallero.wbh.directsharev2.ui;

final class RecordVideoListener implements CameraButton.OnRecordVideoListener {
    private final DirectCameraView view;

    RecordVideoListener(final DirectCameraView view) {
        this.view = view;
    }

    public void onStartRecording() {
        view.startVideoRecording();
    }

    public void onStopRecording() {
        view.stopVideoRecording();
    }
}
