/*
 * Checks that FileDocumentOpener opens a file whose bytes are a PDF and throws IOException for a
 * text file. The files are written to a temporary folder, and both go through the same PdfiumCore
 * built on the test application's context.
 */
package com.github.barteksc.pdfviewer.source;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.shockwave.pdfium.PdfiumCore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileDocumentOpenerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensAPdfFileAndRefusesAFileThatIsNotOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfiumCore core = new PdfiumCore(context);

        File pdf = folder.newFile("report.pdf");
        // A header line and an end-of-file marker are all this PDF contains, and it is enough for
        // openDocument to return a document.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        assertNotNull(new FileDocumentOpener(pdf).openDocument(context, core, null));

        File text = folder.newFile("report.txt");
        Files.write(text.toPath(), "not a pdf".getBytes(StandardCharsets.US_ASCII));
        // The test passes only if openDocument throws IOException: a normal return reaches fail,
        // and any other exception escapes the test.
        try {
            new FileDocumentOpener(text).openDocument(context, core, null);
            fail("a file that is not a PDF must not open");
        } catch (IOException expected) {
        }
    }
}
