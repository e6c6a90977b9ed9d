package com.ralvodex.production;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for the running stand-in: wait for a reply to land, read what it recorded. */
public final class Server {

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The lines the stand-in recorded for an endpoint, oldest first. */
    public static List<String> recorded(String endpoint) {
        File file = new File("target/stub/" + endpoint + ".jsonl");
        try {
            return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<>();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
