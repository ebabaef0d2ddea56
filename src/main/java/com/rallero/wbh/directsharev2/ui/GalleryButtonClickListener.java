/*
 * Click handler that opens the gallery by calling the view's showGallery.
 */
package com.rallero.wbh.directsharev2.ui;

import android.view.View;

final class GalleryButtonClickListener implements View.OnClickListener {
    private final DirectCameraView view;

    GalleryButtonClickListener(final DirectCameraView view) {
        this.view = view;
    }

    public void onClick(final View v) {
        view.showGallery();
    }
}
