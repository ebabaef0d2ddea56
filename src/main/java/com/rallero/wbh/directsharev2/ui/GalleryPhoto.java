/*
 * Holds the file path of one image listed in the gallery.
 */
package com.rallero.wbh.directsharev2.ui;

public class GalleryPhoto {
    public final String path;

    public GalleryPhoto(final String path) {
        this.path = path;
    }
}
