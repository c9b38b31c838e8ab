package com.landatro.mobilemrb.ui.main.home.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.landatro.mociremrb.BusinessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** The capture screen's preview: the camera it opens, and the photos it saves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class CameraPreviewTest {

    /** A camera that opens but whose preview fails to start. */
    @Implements(Camera.class)
    public static class ShadowRefusingCamera extends ShadowCamera {
        static Camera opened;
        @RealObject
        private Camera self;

        @Implementation
        protected void startPreview() {
            opened = self;
            throw new RuntimeException("startPreview failed");
        }
    }

    private static CameraPreview preview() {
        return new CameraPreview(Robolectric.buildActivity(CameraActivity.class).setup().get());
    }

    @Test
    @Config(shadows = ShadowRefusingCamera.class)
    public void aCameraWhosePreviewFailsIsReleased() {
        CameraPreview preview = preview();
        preview.surfaceCreated(preview.getHolder());

        assertTrue(shadowOf(ShadowRefusingCamera.opened).isReleased());
    }
}
