/*
 * Expects open on a freshly constructed ReadFile to throw FileNotFoundException.
 */
package com.mellator.file;

import java.io.FileNotFoundException;

import org.junit.Test;

public class ReadFileTest {

    @Test(expected = FileNotFoundException.class)
    public void openThrowsWhenTheFileIsAbsent() throws Exception {
        new ReadFile().open();
    }
}
