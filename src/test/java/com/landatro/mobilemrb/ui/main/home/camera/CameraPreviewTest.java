/*
 * Exercises CameraPreview inside a CameraActivity built by Robolectric, with the platform Camera
 * replaced by shadows that make startPreview throw or make autofocus report failure. Each shadow
 * records what it saw in static fields, and the tests read those fields back after calling
 * surfaceCreated or focusAndCapture. The saving tests put a plain file where a folder is expected
 * and then call SaveImageTask.saveBytes, checking that it returns null; one of them also checks
 * the toast shown on the main looper.
 */
package com.landatro.mobilemrb.ui.main.home.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** The capture screen's preview: the camera it opens, and the photos it saves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class CameraPreviewTest {

    /** A camera that opens but whose preview fails to start. */
    @Implements(Camera.class)
    public static class ShadowRefusingCamera extends ShadowCamera {
        /**
         * Holds the Camera whose startPreview ran last, so the test can ask that camera's shadow
         * whether it was released. It is static because the test never gets hold of the shadow
         * instance itself.
         */
        static Camera opened;
        @RealObject
        private Camera self;

        @Implementation
        protected void startPreview() {
            // Recorded before the throw, so the camera can still be reached even though the
            // exception stops the preview from starting.
            opened = self;
            throw new RuntimeException("startPreview failed");
        }
    }

    /** A camera whose autofocus always fails. */
    @Implements(Camera.class)
    public static class ShadowUnfocusedCamera extends ShadowCamera {
        /**
         * Counts autoFocus calls on every shadowed camera. Nothing here resets it, so the test
         * zeroes it after setup and before counting.
         */
        static int focusAttempts;
        @RealObject
        private Camera self;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            focusAttempts++;
            // Failure is reported synchronously, so the callback runs inside the same
            // focusAndCapture call that asked for focus.
            callback.onAutoFocus(false, self);
        }
    }

    private static CameraPreview preview() {
        // Each call runs a new activity through its setup lifecycle and wraps it in a new preview.
        return new CameraPreview(Robolectric.buildActivity(CameraActivity.class).setup().get());
    }

    @Test
    @Config(shadows = ShadowRefusingCamera.class)
    public void aCameraWhosePreviewFailsIsReleased() {
        CameraPreview preview = preview();
        preview.surfaceCreated(preview.getHolder());

        assertTrue(shadowOf(ShadowRefusingCamera.opened).isReleased());
    }

    @Test
    @Config(shadows = ShadowUnfocusedCamera.class)
    public void aCaptureWhoseFocusFailsLeavesTheNextCaptureToBeTried() {
        CameraPreview preview = preview();
        preview.surfaceCreated(preview.getHolder());
        // Reset after surfaceCreated so that focus attempts made during setup are not counted. Two
        // captures must then give exactly two attempts, which shows the failed first capture did
        // not block the second.
        ShadowUnfocusedCamera.focusAttempts = 0;

        preview.focusAndCapture();
        preview.focusAndCapture();

        assertEquals(2, ShadowUnfocusedCamera.focusAttempts);
    }

    @Test
    public void aPhotoWithoutAPicturesFolderShowsTheStorageHintInsteadOfCrashing() throws Exception {
        CameraPreview.SaveImageTask task = preview().new SaveImageTask();
        // The pictures folder's parent is a file, so the folder can't be made.
        File app = new File(StoragePaths.getAppDir());
        app.getParentFile().mkdirs();
        app.createNewFile();
        AtomicReference<Object> saved = new AtomicReference<>("unset");
        // saveBytes runs on a separate thread, and the holder receives either its return value or
        // whatever it threw. The holder starts at a marker value so that a null result can be told
        // apart from the thread never setting anything.
        Thread saving = new Thread(() -> {
            try {
                saved.set(task.saveBytes(new byte[]{1, 2, 3}));
            } catch (Throwable e) {
                saved.set(e);
            }
        });
        saving.start();
        saving.join();
        // A toast posted from the saving thread appears only after the main looper has run its
        // queued work.
        shadowOf(Looper.getMainLooper()).idle();

        // Null, rather than the marker or a Throwable, means saveBytes returned normally but
        // produced no result.
        assertNull(saved.get());
        assertEquals("请插入存储卡！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoThatCantBeWrittenIsNotReportedAsSaved() throws Exception {
        CameraPreview.SaveImageTask task = preview().new SaveImageTask();
        // The pictures folder is a file, so no photo can be written into it.
        File pics = new File(StoragePaths.getPicsDir());
        pics.getParentFile().mkdirs();
        pics.createNewFile();

        // Called directly on the test thread, and only the null result is checked here.
        assertNull(task.saveBytes(new byte[]{1, 2, 3}));
    }
}
