// Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfiumCore. Pdfium is a native renderer that doesn't
// run here: newDocument opens the file and checks that it is a PDF (its "%PDF-" header), as Pdfium refuses
// other files; nothing is rendered.
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] header = new byte[5];
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        int read = in.read(header);
        in.getChannel().position(0);
        if (read != header.length || !"%PDF-".equals(new String(header, StandardCharsets.US_ASCII))) {
            throw new IOException("file not in PDF format or corrupted");
        }
        return new PdfDocument(fd, password);
    }
}
