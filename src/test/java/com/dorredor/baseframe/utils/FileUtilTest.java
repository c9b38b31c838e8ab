/*
 * Checks FileUtil on a temporary folder: writing and copying create any missing parent folders,
 * sizes are in bytes, and deleting a folder removes everything under it.
 */
package com.dorredor.baseframe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void picturesAreWrittenIntoNewFoldersSizedAndClearedWithThem() {
        String patientDir = new File(tmp.getRoot(), "patient").getAbsolutePath();
        String pic = patientDir + "/P1/pics/rowkey1";

        assertTrue(FileUtil.writeBytes(pic, new byte[1024]));
        assertTrue(FileUtil.copyFile(pic, patientDir + "/P2/pics/rowkey2"));
        assertTrue(FileUtil.isFileExists(patientDir + "/P2/pics/rowkey2"));
        assertEquals(1024, FileUtil.getFileSize(pic));
        // Two files of 1024 bytes each, in different subfolders, sum to 2048.
        assertEquals(2048, FileUtil.getDirSize(patientDir));

        assertTrue(FileUtil.deleteDir(patientDir));
        assertFalse(FileUtil.isFileExists(pic));
        // Once the folder is gone, its size reads as 0 rather than failing.
        assertEquals(0, FileUtil.getDirSize(patientDir));
    }
}
