/*
 * Defines how a PDF source is opened into a PdfDocument, given a Context, a PdfiumCore and an
 * optional password.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentOpener {

    PdfDocument openDocument(Context context, PdfiumCore core, String password) throws IOException;
}
