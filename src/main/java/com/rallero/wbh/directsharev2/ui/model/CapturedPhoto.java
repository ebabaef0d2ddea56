/*
 * Holds the file that a captured photo was saved to.
 */
package com.rallero.wbh.directsharev2.ui.model;

import java.io.File;

public class CapturedPhoto {
    public final File file;

    public CapturedPhoto(final int width, final int height, final File file) {
        this.file = file;
    }
}
