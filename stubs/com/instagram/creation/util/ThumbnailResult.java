// Stand-in for the host app's thumbnail.
package com.instagram.creation.util;

import android.graphics.Bitmap;

public class ThumbnailResult {
    public final Bitmap bitmap;

    public ThumbnailResult(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
