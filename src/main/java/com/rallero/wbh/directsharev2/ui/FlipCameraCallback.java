/*
 * Shows the frame delivered during a camera flip as a still, mirrored when the outgoing camera
 * faces front, then switches cameras; facing is read before the switch.
 */
package com.rallero.wbh.directsharev2.ui;

import android.graphics.Bitmap;

import com.facebook.camera.CameraFacing;
import com.instagram.creation.capture.IgCameraPreviewView;

final class FlipCameraCallback implements IgCameraPreviewView.PreviewFrameCallback {
    private final DirectCameraView view;

    FlipCameraCallback(final DirectCameraView view) {
        this.view = view;
    }

    public void onPreviewFrame(final Bitmap frame, final int rotation) {
        view.showPreview(frame, rotation, view.cameraFacing == CameraFacing.FRONT, false);
        view.cameraPreview.switchCamera();
    }
}
