/*
 * Robolectric tests that drive DirectCameraView inside ExampleActivity through taps, touches and
 * back presses. Each test then checks the shutter label, the flip button's visibility and the
 * ordered history of host callbacks. Helpers set the camera count before the activity starts, run
 * the paused main looper forward, and wait for background work, so that two-pass photo saving
 * completes.
 */
package com.rallero.wbh.directsharev2.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.*;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.R;
import com.facebook.camera.*;
import com.instagram.common.executor.background.BackgroundExecutor;
import com.instagram.creation.photo.gallery.ImageManager;
import com.instagram.creation.util.ThumbnailResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class DirectCameraViewTest {
    private final Bitmap frame = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    private ExampleActivity activity;
    private DirectCameraView view;

    /**
     * Registers cameras with the shadow camera before building the activity; setup carries the
     * activity through create, start and resume. Ids restart at 0, so a later call with a larger
     * count ends with that many cameras and a fresh activity and view.
     */
    private void open(final int cameras) {
        for (int id = 0; id < cameras; id++) {
            ShadowCamera.addCameraInfo(id, new Camera.CameraInfo());
        }
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        view = activity.cameraView;
    }

    /**
     * Runs everything due on the main looper within the next second, including posted tasks,
     * animations and the long-press timer.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The empty task is queued behind any work the tap put on the single-thread background
     * executor, so done.get() returns only after that work; idle then runs whatever the work
     * posted back.
     */
    private void tapShutter() throws Exception {
        view.shutterButton.performClick();
        final FutureTask<Void> done = new FutureTask<Void>(new Thread(), null);
        BackgroundExecutor.getInstance().execute(done);
        done.get();
        idle();
    }

    /**
     * Sends one touch at (5, 5) and idles a second, so a held DOWN outlasts the long-press delay.
     */
    private void touchShutter(final int action) {
        view.shutterButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        idle();
    }

    /**
     * The flip button must be hidden exactly while the shutter reads Send; events compares the
     * whole callback history as one string.
     */
    private void assertShutter(final String word, final String events) {
        assertEquals(word, view.shutterButton.getText().toString());
        assertEquals(word.equals("Send") ? View.INVISIBLE : View.VISIBLE, view.flipButton.getVisibility());
        assertEquals(events, activity.listeners.events.toString());
    }

    @Test
    public void opensAndResumesTheCameraAndShowsHintAndThumbnail() {
        open(1);
        // With one camera there is nothing to flip to.
        assertEquals(View.GONE, view.flipButton.getVisibility());
        open(2);
        assertEquals(320, view.getHeight());
        // Flips are tried while previewing, paused, stopped and released; none may throw, and the
        // history must show one preview shown and then hidden.
        view.flipButton.performClick();
        view.pausePreview();
        view.flipButton.performClick();
        view.resume();
        view.stopPreview();
        view.flipButton.performClick();
        view.resume();
        view.release();
        view.flipButton.performClick();
        assertShutter("Shoot", "[onPreviewShown, onPreviewHidden]");
        // The recording hint shows for the first three requests and stays gone from the fourth.
        for (int i = 0; i < 4; i++) {
            view.showRecordingHint();
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, view.findViewById(R.id.video_recording_hint).getVisibility());
        }
        // The gallery button's background must be the thumbnail's own bitmap.
        view.setLastMediaThumbnail(new ThumbnailResult(frame));
        assertSame(frame, ((BitmapDrawable) view.findViewById(R.id.gallery_button).getBackground()).getBitmap());
    }

    @Test
    public void backClosesGalleryThenPhotoThenVideo() {
        open(1);
        view.showGallery();
        view.showPhotoPreview(frame, 0, "photo.jpg");
        // Each back press is reported to the host and closes one layer: the gallery, then the
        // photo preview, then the video preview. Only the fourth press reaches the activity and
        // finishes it.
        for (int i = 0; i < 3; i++) {
            // The video preview is made visible only for the third press, so that press has a
            // video to close.
            view.videoPreview.setVisibility(i == 2 ? View.VISIBLE : View.INVISIBLE);
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertShutter("Shoot", "[onGalleryShown, onPreviewShown, onBackPressed, onGalleryHidden, onBackPressed, "
            + "onPreviewHidden, onBackPressed, onPreviewHidden, onBackPressed]");
    }

    @Test
    public void takesAPhotoAndSendsIt() throws Exception {
        open(1);
        tapShutter();
        // The first tap shoots and turns the shutter into Send; the second tap sends a saved file
        // that must exist, and the shutter returns to Shoot.
        assertShutter("Send", "[onPreviewShown]");
        tapShutter();
        final String photo = activity.listeners.sent.file;
        assertTrue(new File(photo).exists());
        assertShutter("Shoot", "[onPreviewShown, onSendMedia " + photo + ", onPreviewHidden]");
    }

    @Test
    public void mirrorsTurnedPreviewsAndCropsVideos() {
        assertEquals(new Rect(280, 0, 1001, 720), crop(1281, 720));
        // For a 720x1280 video the crop keeps the middle 720 rows: (1280 - 720) / 2 = 280, which
        // gives top 280 and bottom 1000.
        assertEquals(new Rect(0, 280, 720, 1000), crop(720, 1280));
        open(1);
        // A front-camera frame turned 90 degrees is mirrored through scaleY -1 instead of scaleX.
        view.showPreview(frame, 90, true, false);
        assertEquals(-1f, view.findViewById(R.id.photo_preview).getScaleY(), 0);
    }

    private static Rect crop(final int width, final int height) {
        return DirectCameraView.createVideoPreviewData(new File("crop.mp4"), new RecordedVideoInfo(width, height, 0), CameraFacing.BACK).cropRect;
    }

    @Test
    public void recordsAVideoAndSendsItThenFailsToRecord() {
        open(2);
        // Held through the long-press delay, this DOWN starts recording.
        touchShutter(MotionEvent.ACTION_DOWN);
        // Gives the shadow retriever a frame for the temp video, so a cover frame can be read from
        // it.
        ShadowMediaMetadataRetriever.addFrame(view.tempVideoFile.getPath(), 0, frame);
        // Releasing stops recording; the stop callback schedules the preview, which idle runs, so
        // the video plays and the shutter reads Send.
        touchShutter(MotionEvent.ACTION_UP);
        assertTrue(view.videoPreview.isPlaying());
        assertShutter("Send", "[onPreviewShown]");
        // In Send mode the long press does not record, so this release counts as a tap and sends
        // the video.
        touchShutter(MotionEvent.ACTION_DOWN);
        touchShutter(MotionEvent.ACTION_UP);
        assertTrue(activity.listeners.sent.video.coverFrame.length() > 0);
        assertEquals(View.INVISIBLE, view.videoPreview.getVisibility());
        assertShutter("Shoot", "[onPreviewShown, onSendMedia " + view.tempVideoFile + ", onPreviewHidden]");

        // Releasing the camera mid-recording makes the stop fail. The failure must log one error
        // under the DirectCameraView tag and bring the flip button back.
        touchShutter(MotionEvent.ACTION_DOWN);
        view.release();
        touchShutter(MotionEvent.ACTION_UP);
        assertEquals(1, ShadowLog.getLogsForTag("DirectCameraView").size());
        assertEquals(View.VISIBLE, view.flipButton.getVisibility());
    }

    @Test
    public void flipsAndMirrorsFrontPhotos() throws Exception {
        open(2);
        // A red-to-blue gradient from left to right makes mirroring visible in the captured frame.
        view.cameraPreview.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {Color.RED, Color.BLUE}));
        view.flipButton.performClick();
        assertEquals(CameraFacing.FRONT, view.cameraFacing);
        tapShutter();
        tapShutter();
        // The gradient's left edge was red, so blue at x = 5 in the sent photo proves that the
        // front-camera photo was mirrored.
        assertTrue(Color.blue(BitmapFactory.decodeFile(activity.listeners.sent.file).getPixel(5, 160)) > 200);
        view.flipButton.performClick();
        assertEquals(CameraFacing.BACK, view.cameraFacing);
    }

    @Test
    public void picksAPhotoFromTheGalleryAndSendsIt() throws Exception {
        open(1);
        final ArrayList<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();
        for (int i = 0; i < 2; i++) {
            // Writes two real JPEG files from the test frame.
            photos.add(new GalleryPhoto(ImageManager.saveBitmap("/tmp", i + ".jpg", frame, null, new int[1]).getPath()));
        }
        view.setGalleryThumbnailPaths(photos);
        // Opening the gallery and tapping the second cell previews that photo and closes the
        // gallery.
        view.findViewById(R.id.gallery_button).performClick();
        idle();
        view.galleryGrid.getChildAt(1).performClick();
        tapShutter();
        // Showing and then collapsing the gallery adds one shown/hidden pair.
        view.showGallery();
        view.collapseGallery();
        assertShutter("Shoot", "[onGalleryShown, onPreviewShown, onGalleryHidden, onSendMedia " + photos.get(1).path
            + ", onPreviewHidden, onGalleryShown, onGalleryHidden]");
        // release must empty the shared thumbnail cache, and after resume the grid's adapter must
        // still count both paths.
        view.release();
        assertTrue(GalleryAdapter.thumbnails.isEmpty());
        view.resume();
        assertEquals(2, view.galleryGrid.getAdapter().getCount());
    }
}
