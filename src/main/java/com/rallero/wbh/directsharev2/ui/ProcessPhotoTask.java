/*
 * Two-pass runnable. The first run saves the bitmap, with its rotation and flip flag, through
 * savePhoto, then posts itself to the view. The second run finds the saved photo and points the
 * photo preview at that file's path.
 */
package com.rallero.wbh.directsharev2.ui;

import android.graphics.Bitmap;

import com.rallero.wbh.directsharev2.ui.model.CapturedPhoto;

final class ProcessPhotoTask implements Runnable {
    private final DirectCameraView view;
    private final Bitmap bitmap;
    private final int rotation;
    private final boolean flip;
    private final boolean saveFile;
    private CapturedPhoto photo;

    ProcessPhotoTask(final DirectCameraView view, final Bitmap bitmap, final int rotation, final boolean flip, final boolean saveFile) {
        this.view = view;
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.flip = flip;
        this.saveFile = saveFile;
    }

    public void run() {
        // Only the first pass sets photo, so a non-null photo marks the second pass.
        if (photo != null) {
            view.showPhotoPreview(null, rotation, photo.file.getPath());
        } else if (saveFile) {
            photo = DirectCameraView.savePhoto(bitmap, rotation, flip);
            // view.post queues this same task on the view's UI thread.
            view.post(this);
        }
    }
}
