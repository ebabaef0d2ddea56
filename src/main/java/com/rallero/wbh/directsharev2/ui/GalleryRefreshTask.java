/*
 * Runnable that makes the gallery grid rebuild and redraw its visible cells.
 */
package com.rallero.wbh.directsharev2.ui;

final class GalleryRefreshTask implements Runnable {
    private final DirectCameraView view;

    GalleryRefreshTask(final DirectCameraView view) {
        this.view = view;
    }

    public void run() {
        view.galleryGrid.invalidateViews();
    }
}
