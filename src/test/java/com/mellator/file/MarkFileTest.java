/*
 * Drives the MarkFile singleton in a temporary folder. With append off each write replaces the
 * file, and with append on it adds a line. Every write ends with the platform line separator,
 * setCharsetEncoder changes the bytes written, and delete removes the file.
 */
package com.mellator.file;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MarkFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static String read(File f, String charset) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), charset);
    }

    @Test
    public void writeAppendEncodeAndDelete() throws Exception {
        File dir = new File(folder.getRoot(), "out");
        File f = new File(dir, "mark.txt");
        String nl = System.getProperty("line.separator");
        MarkFile mark = MarkFile.getInstance();
        // The out directory is never created here, so write has to make it.
        mark.setPath(dir.getPath());
        mark.setFile("mark.txt");
        mark.write("one");
        mark.write("two");
        assertEquals("two" + nl, read(f, "UTF-8"));
        mark.setAppend(true);
        mark.write("三");
        assertEquals("two" + nl + "三" + nl, read(f, "UTF-8"));
        mark.setAppend(false);
        mark.setCharsetEncoder("GBK");
        mark.write("中文");
        // Compared as bytes because the content is GBK, not UTF-8.
        assertArrayEquals(("中文" + nl).getBytes("GBK"), Files.readAllBytes(f.toPath()));
        mark.delete();
        assertFalse(f.exists());
    }
}
