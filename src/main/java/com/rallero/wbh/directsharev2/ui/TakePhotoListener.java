/*
 * Forwards a shutter tap in shoot mode to the view's takePhoto.
 */
package com.rallero.wbh.directsharev2.ui;

final class TakePhotoListener implements CameraButton.OnTakePhotoListener {
    private final DirectCameraView view;

    TakePhotoListener(final DirectCameraView view) {
        this.view = view;
    }

    public void onTakePhoto() {
        view.takePhoto();
    }
}
