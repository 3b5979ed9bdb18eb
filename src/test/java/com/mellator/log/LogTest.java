/*
 * Loads service.properties through Config and checks two of its keys. It then logs an info and a
 * debug line and reads target/test.log. The info line must appear with its level, and the debug
 * line must not.
 */
package com.mellator.log;

import static org.junit.Assert.*;

import com.mellator.util.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class LogTest {

    @Test
    public void configLoadsTheFileAndLogGoesThroughItsAppenderAtItsLevel() throws Exception {
        Config.setConfigPath("src/test/resources/service.properties");
        assertEquals("com.mellator.service.MainServiceTest$Task", Config.getConfiguration().getString("CLASS-NAME"));
        assertTrue(Config.getConfiguration().getBoolean("ISWORK"));
        // The nanoTime suffix keeps lines left in the file by earlier runs from matching.
        String mark = "mark-" + System.nanoTime();
        Log.getLogger().info(mark + "-info");
        Log.getLogger().debug(mark + "-debug");
        String log = new String(Files.readAllBytes(Paths.get("target/test.log")), "UTF-8");
        assertTrue(log.contains("INFO  " + mark + "-info"));
        assertFalse(log.contains(mark + "-debug"));
    }
}
