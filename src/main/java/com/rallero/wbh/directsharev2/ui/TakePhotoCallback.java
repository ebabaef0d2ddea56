/*
 * Receives the frame captured for a photo, shows it at once as a still and passes the same frame
 * to processPhotoAsync.
 */
package com.rallero.wbh.directsharev2.ui;

import android.graphics.Bitmap;

import com.facebook.camera.CameraFacing;
import com.instagram.creation.capture.IgCameraPreviewView;

final class TakePhotoCallback implements IgCameraPreviewView.PreviewFrameCallback {
    private final DirectCameraView view;

    TakePhotoCallback(final DirectCameraView view) {
        this.view = view;
    }

    public void onPreviewFrame(final Bitmap frame, final int rotation) {
        // Facing is read once, so the displayed still and the processed photo agree on mirroring.
        final boolean front = view.cameraFacing == CameraFacing.FRONT;
        view.showPreview(frame, rotation, front, true);
        view.processPhotoAsync(frame, rotation, front, true);
    }
}
