/*
 * Immutable description of a recorded video for sending: pixel size, crop rectangle, orientation,
 * whether the front camera recorded it, the video file and a cover-frame image file.
 */
package com.rallero.wbh.directsharev2.ui.model;

import android.graphics.Rect;

import java.io.File;

public class CapturedVideo {
    public final int width;
    public final int height;
    public final Rect cropRect;
    public final int orientation;
    public final boolean frontFacing;
    public final File file;
    public final File coverFrame;

    public CapturedVideo(final int width, final int height, final Rect cropRect, final int orientation, final boolean frontFacing, final File file, final File coverFrame) {
        this.width = width;
        this.height = height;
        this.cropRect = cropRect;
        this.orientation = orientation;
        this.frontFacing = frontFacing;
        this.file = file;
        this.coverFrame = coverFrame;
    }
}
