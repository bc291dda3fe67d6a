package com.zenbefen.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.standin.StandInServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The stand-in server on the ports the app's config names, as a JUnit rule: started before and stopped after the
 * class's tests (@ClassRule) or a test (@Rule). await waits for background work while running the main looper.
 */
public class StandIn extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(StandInServer.HTTP_PORT, StandInServer.WS_PORT, new File("stubs/server/data")).start();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public List<StandInServer.Hit> hits(String path) {
        return server.hits(path);
    }

    public void route(String path, StandInServer.Route route) {
        server.route(path, route);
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
