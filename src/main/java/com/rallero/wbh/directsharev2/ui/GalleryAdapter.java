/*
 * Feeds the gallery grid square thumbnail cells for the view's galleryThumbnailPaths and turns a
 * cell tap into a full photo preview that closes the gallery. Each path is decoded at reduced size
 * once, into a map shared by every adapter. Each cell carries its path in its tag, so the adapter
 * itself can act as the single click handler.
 */
package com.rallero.wbh.directsharev2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

final class GalleryAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static, so cached thumbnails outlive any one adapter until release clears them; a file that
     * fails to decode is cached as null and not retried.
     */
    static final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
    private final DirectCameraView view;
    private final Context context;

    GalleryAdapter(final DirectCameraView view, final Context context) {
        this.view = view;
        this.context = context;
    }

    static void release() {
        thumbnails.clear();
    }

    public int getCount() {
        return view.galleryThumbnailPaths.size();
    }

    public GalleryPhoto getItem(final int position) {
        return view.galleryThumbnailPaths.get(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ImageView cell = convertView == null ? new ImageView(context) : (ImageView) convertView;
        final String path = getItem(position).path;
        if (!thumbnails.containsKey(path)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes every fourth pixel each way, so a 4000x3000 photo becomes a 1000x750
            // thumbnail with a sixteenth of the pixels.
            options.inSampleSize = 4;
            thumbnails.put(path, BitmapFactory.decodeFile(path, options));
        }
        // Cell height equals the grid's column width, so each cell is square.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, view.galleryGrid.getColumnWidth()));
        cell.setImageBitmap(thumbnails.get(path));
        cell.setTag(path);
        cell.setOnClickListener(this);
        return cell;
    }

    public void onClick(final View cell) {
        final String path = (String) cell.getTag();
        // Decodes the full-size file for the preview, with rotation 0.
        view.showPhotoPreview(BitmapFactory.decodeFile(path), 0, path);
        view.animateGalleryOut();
    }
}
