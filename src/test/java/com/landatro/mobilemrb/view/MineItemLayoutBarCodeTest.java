/*
 * Builds one MineItemLayoutBarCode in a Robolectric activity and checks it only through its child
 * views. show() parses a user from JSON and hands it to setUser, text() reads a TextView by id,
 * and scan() decodes the barcode image back into text with ZXing. The second test calls show()
 * twice on the same item. That makes a later setUser re-render the existing views, including
 * hiding the image left by the earlier call.
 */
package com.landatro.mobilemrb.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredor.baseframe.utils.json.JsonUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.peldeza.jxsryy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mine tab's card item: the card number of the default patient (or of the user) as a barcode that
 * a scanner reads back, or the "no card" text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class MineItemLayoutBarCodeTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets a fresh item and
     * activity.
     */
    private final MineItemLayoutBarCode item =
            new MineItemLayoutBarCode(Robolectric.buildActivity(Activity.class).setup().get());

    private void show(String userJson) {
        item.setUser(JsonUtil.fromJson(userJson, User.class));
    }

    private String text(int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private String scan() throws Exception {
        // The drawable is cast to BitmapDrawable, so the image view must hold a bitmap. getPixels
        // copies the ARGB pixels row by row, using the width as the stride, which is the flat
        // layout RGBLuminanceSource takes. HybridBinarizer turns the luminance into black and
        // white, and MultiFormatReader tries every format it supports. If no code is found it
        // throws NotFoundException, which fails the test.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.mine_item_barcode)).getDrawable()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theDefaultPatientsCardShowsAsABarcodeThatScansBack() throws Exception {
        show("{\"name\":\"李明\",\"cardNo\":\"U20240002\",\"defaultPatient\":{\"name\":\"王芳\",\"cardNo\":\"JZK20240001\"}}");

        assertEquals("王芳", text(R.id.mine_item_barcode_patientinfo));
        assertEquals("JZK20240001", text(R.id.mine_item_barcode_code));
        assertEquals("JZK20240001", scan());
    }

    @Test
    public void aDefaultPatientWithoutCardFallsBackToTheUserAndNoCardSaysSo() throws Exception {
        // The default patient's cardNo is empty here, so it counts as having no card and the
        // user's own name and card take its place.
        show("{\"name\":\"李明\",\"cardNo\":\"U20240002\",\"defaultPatient\":{\"name\":\"王芳\",\"cardNo\":\"\"}}");
        assertEquals("李明", text(R.id.mine_item_barcode_patientinfo));
        assertEquals("U20240002", scan());

        // With no default patient and an empty user card, the no-card view must show and the
        // barcode image must be gone, even though the previous show() had displayed one.
        show("{\"name\":\"李明\",\"cardNo\":\"\"}");
        assertEquals(View.VISIBLE, item.findViewById(R.id.mine_item_barcode_nopersion).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.mine_item_barcode).getVisibility());
    }
}
