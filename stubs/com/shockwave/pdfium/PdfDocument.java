// Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfDocument: an opened PDF. Pdfium is a native
// renderer that doesn't run here; this holds the open file and its password, and renders nothing.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {
    final ParcelFileDescriptor parcelFileDescriptor;
    final String password;

    PdfDocument(ParcelFileDescriptor parcelFileDescriptor, String password) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.password = password;
    }
}
