// Stand-in for the host app's image writer.
package com.instagram.creation.photo.gallery;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageManager {
    public static File saveBitmap(final String directory, final String name, final Bitmap bitmap, final byte[] jpegData, final int[] degree) {
        final File file = new File(directory, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
