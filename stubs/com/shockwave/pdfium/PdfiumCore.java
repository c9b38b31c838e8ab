// Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfiumCore. Pdfium is a native renderer that doesn't
// run here: newDocument opens the file and checks that it is a PDF (its "%PDF-" header), as Pdfium refuses
// other files, and reads its pages and their sizes from the file (each page object's /MediaBox, else its
// page tree's, else Pdfium's default, US Letter); sizes in pixels are at the screen's density, as Pdfium's,
// and a page renders as a blank page.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("\\bobj\\b(.*?)\\bendobj\\b", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*\\]");

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        in.getChannel().position(0);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        List<String> pages = new ArrayList<>();
        float[] treeBox = {612, 792};
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            if (PAGE.matcher(object.group(1)).find()) {
                pages.add(object.group(1));
            } else if (PAGES.matcher(object.group(1)).find() && mediaBox(object.group(1)) != null) {
                treeBox = mediaBox(object.group(1));
            }
        }
        List<float[]> pageSizes = new ArrayList<>();
        for (String page : pages) {
            float[] box = mediaBox(page);
            pageSizes.add(box != null ? box : treeBox);
        }
        return new PdfDocument(fd, password, pageSizes);
    }

    /** A dictionary's /MediaBox as its width and height in points, or null. */
    private static float[] mediaBox(String dictionary) {
        Matcher box = MEDIA_BOX.matcher(dictionary);
        if (!box.find()) {
            return null;
        }
        return new float[]{Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return (int) (doc.pageSizes.get(index)[0] * dpi / 72);
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return (int) (doc.pageSizes.get(index)[1] * dpi / 72);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(startX, startY, startX + drawSizeX, startY + drawSizeY);
        canvas.drawColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }
}
