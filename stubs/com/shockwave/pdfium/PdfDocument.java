// Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfDocument: an opened PDF. Pdfium is a native
// renderer that doesn't run here; this holds the open file, its password and its pages' sizes in points.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import java.util.List;

public class PdfDocument {
    final ParcelFileDescriptor parcelFileDescriptor;
    final String password;
    final List<float[]> pageSizes;

    PdfDocument(ParcelFileDescriptor parcelFileDescriptor, String password, List<float[]> pageSizes) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.password = password;
        this.pageSizes = pageSizes;
    }
}
