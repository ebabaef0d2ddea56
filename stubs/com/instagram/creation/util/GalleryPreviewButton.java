// Stand-in for the host app's gallery button.
package com.instagram.creation.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class GalleryPreviewButton extends Button {
    public GalleryPreviewButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGalleryPreview(final ThumbnailResult result) {
        setBackground(new BitmapDrawable(getResources(), result.bitmap));
    }
}
