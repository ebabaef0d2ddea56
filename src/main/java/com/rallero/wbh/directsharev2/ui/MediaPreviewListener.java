/*
 * Host callbacks fired when a media preview appears or disappears.
 */
package com.rallero.wbh.directsharev2.ui;

public interface MediaPreviewListener {
    void onPreviewShown();

    void onPreviewHidden();
}
