/*
 * Opens a PDF stored in a local File by passing a read-only ParcelFileDescriptor and the password
 * to PdfiumCore.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FileDocumentOpener implements DocumentOpener {

    private File file;

    public FileDocumentOpener(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument openDocument(Context context, PdfiumCore core, String password) throws IOException {
        // ParcelFileDescriptor.open throws FileNotFoundException, which is an IOException, when
        // the file cannot be opened, so the failure reaches the caller through the declared
        // throws.
        return core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }

}
