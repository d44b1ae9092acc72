package com.zendalia.android.runner;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The program's start (README "Start the program", {@code ./run FILE}): plays the steps of FILE
 * (-Dsteps) in an {@link AppSession}, which prints the screen after each to -Drunner.out (or
 * System.out). Not a test: its name keeps it out of surefire's default includes. The graphics
 * mode comes from -Drobolectric.graphicsMode (the run script asks for NATIVE where Robolectric has
 * a native runtime for the machine, so `shot` draws real pixels; LEGACY elsewhere).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class AppRunner {

    @Test
    public void run() throws Throwable {
        String steps = System.getProperty("steps");
        Assume.assumeTrue("no -Dsteps=FILE given", steps != null);
        String outFile = System.getProperty("runner.out");
        PrintStream out = outFile == null ? System.out : new PrintStream(new FileOutputStream(outFile, true), true, "UTF-8");
        AppSession session = new AppSession(null, out);
        session.before();
        try {
            for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    session.step(line);
                }
            }
        } finally {
            session.after();
        }
    }
}
