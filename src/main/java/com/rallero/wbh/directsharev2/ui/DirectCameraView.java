/*
 * Hosts a square camera screen that captures photos from preview frames, records video to a temp
 * file, shows the result for sending, and slides a thumbnail gallery over the controls. resume
 * binds the preview, flip and shutter listeners, opens the camera and builds a gallery adapter,
 * and release undoes the camera and adapter parts. A capture ends in showPreview or a video
 * preview, then sendMedia registers the media with MediaSender and switches the shutter to SEND
 * mode, and hiding either preview resets the shutter. Capture state such as pendingBitmap,
 * rotation, tempVideoFile, videoInfo and cameraFacing lives in package-private fields, and every
 * listener and task built here is given this view. handleBack calls cameraActionListener without a
 * null check, so that listener must be set first.
 */
package com.rallero.wbh.directsharev2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallero.wbh.directsharev2.ui.model.CapturedPhoto;
import com.rallero.wbh.directsharev2.ui.model.CapturedVideo;
import com.facebook.R;
import com.facebook.camera.CameraFacing;
import com.facebook.camera.RecordedVideoInfo;
import com.instagram.common.events.MediaPreviewNotifier;
import com.instagram.common.executor.background.BackgroundExecutor;
import com.instagram.common.logging.Logger;
import com.instagram.common.ui.widget.squareframelayout.SquareFrameLayout;
import com.instagram.creation.capture.IgCameraPreviewView;
import com.instagram.creation.capture.VideoPreviewView;
import com.instagram.creation.capture.ViewAnimations;
import com.instagram.creation.photo.gallery.ImageManager;
import com.instagram.creation.photo.storage.PhotoStorage;
import com.instagram.creation.util.GalleryPreviewButton;
import com.instagram.creation.util.ThumbnailResult;
import com.instagram.preferences.user.UserPreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class DirectCameraView extends SquareFrameLayout {
    /**
     * Checked once at class load; video recording is offered only on API 16 and above.
     */
    private static final boolean hasApi16 = Build.VERSION.SDK_INT >= 16;
    final View flipButton;
    final IgCameraPreviewView cameraPreview;
    private final View buttonContainer;
    final CameraButton shutterButton;
    private final View videoRecordingHint;
    private final GalleryPreviewButton galleryButton;
    private final ImageView photoPreview;
    final VideoPreviewView videoPreview;
    private GalleryAdapter adapter;
    final GridView galleryGrid;
    /**
     * Replaced wholesale by setGalleryThumbnailPaths; the gallery adapter is built with this view.
     */
    final ArrayList<GalleryPhoto> galleryThumbnailPaths = new ArrayList<GalleryPhoto>();
    /**
     * Kept as a flag because the grid becomes INVISIBLE only when the slide-out animation ends, so
     * its visibility lags behind the requested state.
     */
    private boolean galleryVisible;
    private GalleryListener galleryListener;
    MediaPreviewListener mediaPreviewListener;
    File tempVideoFile;
    /**
     * Set only by showPreview with pending true, together with rotation; in that case
     * previewBitmap is cleared, so at most one of the two tracks the bitmap from that call.
     */
    Bitmap pendingBitmap;
    Bitmap previewBitmap;
    PreviewStartedListener cameraRenderer;
    int rotation;
    CameraFacing cameraFacing;
    RecordedVideoInfo videoInfo;
    static final Class<?> TAG = DirectCameraView.class;
    CameraActionListener cameraActionListener;
    /**
     * One shared instance is registered with MediaSender for every piece of media sent from this
     * view.
     */
    private final PreviewStartedListener previewListener = new MediaPreviewStartedListener(this);

    public DirectCameraView(final Context ctxt) {
        this(ctxt, null);
    }

    public DirectCameraView(final Context ctxt, final AttributeSet attrs) {
        this(ctxt, attrs, 0);
    }

    public DirectCameraView(final Context ctxt, final AttributeSet attrs, final int defStyle) {
        super(ctxt, attrs, defStyle);

        // The layout is attached to this view, so the findViewById calls below find its children.
        inflate(ctxt, R.layout.camera_layout, this);

        cameraPreview = findViewById(R.id.preview_view);

        buttonContainer = findViewById(R.id.button_container);

        flipButton = buttonContainer.findViewById(R.id.flip_button);
        // The flip button is shown only when more than one camera exists.
        flipButton.setVisibility(Camera.getNumberOfCameras() > 1 ? VISIBLE : GONE);

        shutterButton = buttonContainer.findViewById(R.id.camera_shutter_button);

        videoRecordingHint = findViewById(R.id.video_recording_hint);

        galleryButton = buttonContainer.findViewById(R.id.gallery_button);
        galleryButton.setOnClickListener(new GalleryButtonClickListener(this));

        photoPreview = findViewById(R.id.photo_preview);

        videoPreview = findViewById(R.id.video_preview);

        galleryGrid = findViewById(R.id.gallery_grid);

        // Lets children draw outside this view's bounds, for example while they are translated by
        // animations.
        setClipChildren(false);
    }

    public void setCameraActionListener(final CameraActionListener cameraActionListener) {
        this.cameraActionListener = cameraActionListener;
    }

    public void setGalleryListener(final GalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    public void setMediaPreviewListener(final MediaPreviewListener mediaPreviewListener) {
        this.mediaPreviewListener = mediaPreviewListener;
    }

    /**
     * Counterpart of resume: frees the camera and drops the gallery adapter.
     */
    public final void release() {
        cameraPreview.releaseCamera();

        releaseAdapter();
    }

    /**
     * Listeners are bound before the camera opens, so the preview-started handler is already set
     * when the preview starts; a new adapter is created on each resume.
     */
    public final void resume() {
        bindListeners();
        cameraPreview.openCamera();

        initGallery();
    }

    public final void pausePreview() {
        cameraPreview.pausePreview();
    }

    public final void stopPreview() {
        cameraPreview.stopPreview();
    }

    private void bindListeners() {
        cameraPreview.setOnPreviewStartedListener(new PreviewStartedHandler(this));
        flipButton.setOnClickListener(new FlipButtonClickListener(this));
        shutterButton.setOnTakePhotoListener(new TakePhotoListener(this));

        // Below API 16 no record listener is set and the shutter is told that video is disabled.
        if (hasApi16) {
            shutterButton.setOnRecordVideoListener(new RecordVideoListener(this));

            shutterButton.setVideoRecordingEnabled(true);
        } else {
            shutterButton.setVideoRecordingEnabled(false);
        }
    }

    public final void showRecordingHint() {
        // The hint is shown while the stored count is 0, 1 or 2, and each showing increments it;
        // from the fourth call on it stays hidden.
        if (UserPreferences.getInstance().getVideoRecordingHintCount() < 3) {
            videoRecordingHint.setVisibility(VISIBLE);

            UserPreferences.getInstance().incrementVideoRecordingHintCount();
        } else {
            videoRecordingHint.setVisibility(View.GONE);
        }
    }

    private void initGallery() {
        adapter = new GalleryAdapter(this, getContext());
        galleryGrid.setAdapter(adapter);
    }

    private void releaseAdapter() {
        // After this, setGalleryThumbnailPaths skips notifyDataSetChanged until resume builds a
        // new adapter.
        GalleryAdapter.release();
        adapter = null;
    }

    /**
     * The listener is notified on every back press, even when nothing closes; then the first shown
     * layer closes in the order gallery, photo preview, video preview, and true means one of them
     * was closed.
     */
    public final boolean handleBack() {
        cameraActionListener.onBackPressed();

        if (isGalleryShown()) {
            animateGalleryOut();
        } else if (isPhotoPreviewShown()) {
            hidePhotoPreview();
        } else if (isVideoPreviewShown()) {
            hideVideoPreview();
        } else {
            return false;
        }

        return true;
    }

    public final void collapseGallery() {
        if (isGalleryShown()) {
            animateGalleryOut();
        }
    }

    final void showGallery() {
        animateGalleryIn();
    }

    final void flipCamera() {
        // Both flipping and capture wait for a preview frame; the callback gets this view to act
        // on it.
        cameraPreview.requestPreviewFrame(new FlipCameraCallback(this));
    }

    final void takePhoto() {
        cameraPreview.requestPreviewFrame(new TakePhotoCallback(this));
    }

    public static void doNothing() {}

    public void setLastMediaThumbnail(final ThumbnailResult result) {
        galleryButton.setGalleryPreview(result);
    }

    /**
     * A null bitmap skips the on-screen preview, but the file still enters send mode.
     */
    public final void showPhotoPreview(final Bitmap bitmap, final int rotation, final String file) {
        setPreview(bitmap, rotation, new PendingMedia(file));
    }

    final void startVideoRecording() {
        // The temp directory is created if it is missing; the file name carries a millisecond
        // timestamp.
        final File tempDir = new File(PhotoStorage.getTempDirectoryPath());

        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        tempVideoFile = new File(tempDir, buildTempFileName("direct_temp_video", ".mp4"));

        // Gallery and flip buttons fade out while recording; resetShutter brings them back.
        animateButtonsOut();
        cameraPreview.setRecording(true);
        cameraPreview.startRecording(new StartRecordingCallback(this), tempVideoFile);
    }

    final void stopVideoRecording() {
        cameraPreview.stopRecording(new StopRecordingCallback(this), null);
    }

    private void animateButtonsOut() {
        // Each animation is cancelled first and starts from the current alpha, so an interrupted
        // fade carries on from where it stopped.
        ViewAnimations.animate(galleryButton).cancel().setVisibilityOnEnd(View.INVISIBLE).alpha(galleryButton.getAlpha(), 0).start();
        ViewAnimations.animate(flipButton).cancel().setVisibilityOnEnd(View.INVISIBLE).alpha(flipButton.getAlpha(), 0).start();
    }

    /**
     * Undoes both animateButtonsOut and setSendMode, showing the gallery and flip buttons at full
     * alpha at once, with no animation.
     */
    final void resetShutter() {
        shutterButton.setMode(CameraButtonMode.READY_TO_SHOOT);

        showGalleryAndFlip();
    }

    private void showGalleryAndFlip() {
        galleryButton.setVisibility(VISIBLE);
        galleryButton.setAlpha(1);

        flipButton.setVisibility(VISIBLE);
        flipButton.setAlpha(1);
    }

    /**
     * Send mode hides the flip and gallery buttons without animation, unlike recording.
     */
    final void setSendMode() {
        MediaPreviewNotifier.getInstance().notifyPreviewShown();

        shutterButton.setMode(CameraButtonMode.SEND);
        flipButton.setVisibility(INVISIBLE);
        galleryButton.setVisibility(INVISIBLE);
    }

    private void setPreview(final Bitmap bitmap, final int rotation, final PendingMedia pendingMedia) {
        if (bitmap != null) {
            showPreview(bitmap, rotation, false, false);
        }

        sendMedia(pendingMedia, true);
    }

    /**
     * The media is registered with MediaSender before the shutter is switched to send it.
     */
    void sendMedia(final PendingMedia pendingMedia, final boolean animateShutter) {
        MediaSender.getInstance().addListener(pendingMedia, previewListener);

        setSendListener(pendingMedia, animateShutter);
    }

    /**
     * pending true stores the bitmap and rotation for later processing; pending false only keeps
     * the bitmap as the shown preview.
     */
    final void showPreview(final Bitmap bitmap, final int rotation, final boolean frontFacing, final boolean pending) {
        MediaPreviewNotifier.getInstance().notifyPreviewShown();

        if (pending) {
            pendingBitmap = bitmap;
            this.rotation = rotation;
            previewBitmap = null;
        } else {
            previewBitmap = bitmap;
        }

        photoPreview.setImageBitmap(bitmap);

        // Pivot at the view centre, so rotation keeps the image in place; this uses the current
        // size, which is 0 if the view is not laid out yet.
        photoPreview.setPivotX(photoPreview.getWidth() / 2);
        photoPreview.setPivotY(photoPreview.getHeight() / 2);

        photoPreview.setRotation(rotation);

        // Front-camera images are mirrored: at 0 or 180 degrees via X, at other rotations such as
        // 90 via Y, because the view's scale is applied before its rotation, so after a 90 degree
        // turn a Y flip shows as a left-right mirror.
        if (frontFacing) {
            if (rotation == 0 || rotation == 180) {
                photoPreview.setScaleX(-1);
                photoPreview.setScaleY(1);
            } else {
                photoPreview.setScaleX(1);
                photoPreview.setScaleY(-1);
            }
        } else {
            photoPreview.setScaleX(1);
            photoPreview.setScaleY(1);
        }

        photoPreview.setVisibility(VISIBLE);

        if (mediaPreviewListener != null) {
            mediaPreviewListener.onPreviewShown();
        }
    }

    final void processPhotoAsync(final Bitmap bitmap, final int rotation, final boolean flip, final boolean saveFile) {
        // Rotation, flipping and optional saving run on the background executor, off the UI
        // thread.
        BackgroundExecutor.getInstance().execute(new ProcessPhotoTask(this, bitmap, rotation, flip, saveFile));
    }

    /**
     * Rotates about the centre, then mirrors horizontally about the same centre; createBitmap
     * sizes the result to the transformed bounds, so a 640x480 source rotated 90 comes out
     * 480x640, and filter false means no smoothing.
     */
    private static Bitmap rotateAndFlip(final Bitmap source, final int rotation, final boolean flipX) {
        final Matrix matrix = new Matrix();

        matrix.setRotate(rotation, source.getWidth() / 2, source.getHeight() / 2);
        matrix.postScale(flipX ? -1 : 1, 1, source.getWidth() / 2, source.getHeight() / 2);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    final void hidePhotoPreview() {
        photoPreview.setVisibility(INVISIBLE);
        // The bitmap is cleared so the ImageView no longer holds it.
        photoPreview.setImageBitmap(null);

        resetShutter();

        if (mediaPreviewListener != null) {
            mediaPreviewListener.onPreviewHidden();
        }
    }

    final boolean isPhotoPreviewShown() {
        return photoPreview.getVisibility() == VISIBLE;
    }

    final void postVideoPreview() {
        // post queues the task on the UI thread, so this may be called from recording callbacks.
        videoPreview.post(new ShowVideoPreviewTask(this));
    }

    static CapturedVideo createVideoPreviewData(final File file, final RecordedVideoInfo videoInfo, final CameraFacing cameraFacing) {
        OutputStream fos = null;
        final Rect cropRect;

        // centered square crop of the recorded frame
        if (videoInfo.getWidth() > videoInfo.getHeight()) {
            final int diff = (videoInfo.getWidth() - videoInfo.getHeight()) / 2;

            cropRect = new Rect(diff, 0, videoInfo.getWidth() - diff, videoInfo.getHeight());
        } else {
            final int diff = (videoInfo.getHeight() - videoInfo.getWidth()) / 2;

            cropRect = new Rect(0, diff, videoInfo.getWidth(), videoInfo.getHeight() - diff);
        }

        // The cover frame is written as JPEG quality 75; if no frame can be extracted the file is
        // still created but left empty, and a missing file is only logged, so frame is returned
        // either way.
        final Bitmap thumb = extractFrame(file.getPath());
        final File frame = new File(PhotoStorage.getTempDirectoryPath(), buildTempFileName("direct_temp_cover_frame", ".jpg"));

        try {
            fos = new BufferedOutputStream(new FileOutputStream(frame));
            if (thumb != null) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            }
        } catch (final FileNotFoundException e) {
            Logger.error(TAG.getSimpleName(), "could not find file", e);
        } finally {
            // The extracted bitmap is recycled once written, since only the JPEG file is kept.
            if (thumb != null) {
                thumb.recycle();
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (final IOException e) {
                    //ignore
                }
            }
        }

        // The crop rect is passed with the full recorded size, so the video file itself is not
        // cropped here.
        return new CapturedVideo(videoInfo.getWidth(), videoInfo.getHeight(), cropRect, videoInfo.getOrientation(), cameraFacing.equals(CameraFacing.FRONT), file, frame);
    }

    static CapturedPhoto savePhoto(final Bitmap bitmap, final int rotation, final boolean flip) {
        final Bitmap photo = rotateAndFlip(bitmap, rotation, flip);
        final File photoFile = ImageManager.saveBitmap(PhotoStorage.getTempDirectoryPath(), buildTempFileName("direct_temp_photo", ".jpg"), photo, null, new int[1]);

        // Width and height are read after rotation, so a 90 degree turn swaps the source
        // dimensions.
        return new CapturedPhoto(photo.getWidth(), photo.getHeight(), photoFile);
    }

    private static Bitmap extractFrame(final String videoFilePath) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoFilePath);
        // Asks for a frame near time 0, the start of the video; the result may be null.
        final Bitmap frame = retriever.getFrameAtTime(0);
        try {
            // A failure on release is ignored so the frame is still returned.
            retriever.release();
        } catch (final IOException e) {
            //ignore
        }

        return frame;
    }

    final void hideVideoPreview() {
        videoPreview.setVisibility(View.INVISIBLE);
        videoPreview.stopPlayback();

        resetShutter();

        if (mediaPreviewListener != null) {
            mediaPreviewListener.onPreviewHidden();
        }
    }

    private boolean isVideoPreviewShown() {
        return videoPreview.getVisibility() == View.VISIBLE;
    }

    private static String buildTempFileName(final String prefix, final String extension) {
        // Names differ only by millisecond timestamp, so two files with the same prefix created in
        // the same millisecond would get the same name.
        return prefix + "_" + System.currentTimeMillis() + extension;
    }

    private void hideButtons() {
        ViewAnimations.animate(buttonContainer).cancel().alpha(buttonContainer.getAlpha(), 0).setVisibilityOnEnd(View.INVISIBLE).start();
    }

    private void showButtonContainer() {
        ViewAnimations.animate(buttonContainer).cancel().alpha(buttonContainer.getAlpha(), 1).setVisibleOnStart().start();
    }

    private void animateGalleryIn() {
        hideButtons();

        // The grid starts its height times (1/columns + 1) below its place, e.g. 900 px tall with
        // 3 columns starts 1200 px down, and slides to 0.
        ViewAnimations.animate(galleryGrid)
            .cancel()
            .prepare()
            .translationY(galleryGrid.getHeight() * (1f / galleryGrid.getNumColumns() + 1), 0)
            .setVisibleOnStart()
            .start();

        // The listener and flag update at once, before the animation finishes.
        if (galleryListener != null) {
            galleryListener.onGalleryShown();
        }

        galleryVisible = true;
    }

    final void animateGalleryOut() {
        showButtonContainer();

        // Slides from the current position back to the same off-screen offset used by
        // animateGalleryIn, then becomes INVISIBLE.
        ViewAnimations.animate(galleryGrid)
            .cancel()
            .prepare()
            .translationY(galleryGrid.getHeight() * (1f / galleryGrid.getNumColumns() + 1))
            .setVisibilityOnEnd(View.INVISIBLE)
            .start();

        if (galleryListener != null) {
            galleryListener.onGalleryHidden();
        }

        galleryVisible = false;
    }

    private boolean isGalleryShown() {
        return galleryVisible;
    }

    private void setSendListener(final PendingMedia pendingMedia, final boolean animateShutter) {
        // The send listener carries the pending media and the animate flag, and is replaced on
        // each new capture.
        shutterButton.setOnSendListener(new SendClickListener(this, pendingMedia, animateShutter));

        setSendMode();
    }

    public void setGalleryThumbnailPaths(final ArrayList<GalleryPhoto> galleryPaths) {
        // The list's contents are replaced rather than the list itself, so the adapter holding
        // this view still sees the new entries.
        galleryThumbnailPaths.clear();
        galleryThumbnailPaths.addAll(galleryPaths);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The refresh task is posted even when there is no adapter.
        galleryGrid.post(new GalleryRefreshTask(this));
    }
}
