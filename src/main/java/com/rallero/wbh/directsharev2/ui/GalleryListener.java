/*
 * Host callbacks fired when the gallery grid is shown or hidden.
 */
package com.rallero.wbh.directsharev2.ui;

public interface GalleryListener {
    void onGalleryShown();

    void onGalleryHidden();
}
