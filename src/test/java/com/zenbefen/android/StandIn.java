package com.zenbefen.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.standin.StandInServer;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server on the ports the app's config names, and waits for background work
 * while running the main looper.
 */
public class StandIn {

    public static StandInServer start() throws Exception {
        return new StandInServer(StandInServer.HTTP_PORT, StandInServer.WS_PORT, new File("stubs/server/data")).start();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
