/*
 * Each time the camera preview starts, records which camera now faces the user and removes any
 * photo preview still covering the live image.
 */
package com.rallero.wbh.directsharev2.ui;

import com.facebook.camera.CameraFacing;
import com.instagram.creation.capture.IgCameraPreviewView;

final class PreviewStartedHandler implements IgCameraPreviewView.OnPreviewStartedListener {
    private final DirectCameraView view;

    PreviewStartedHandler(final DirectCameraView view) {
        this.view = view;
    }

    public void onPreviewStarted(final CameraFacing facing) {
        view.cameraFacing = facing;
        if (view.isPhotoPreviewShown()) {
            view.hidePhotoPreview();
        }
    }
}
