package com.peldevia.onago;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CameraStandIn;

/**
 * Starts the camera and drone stand-in on free loopback ports and points the app at it: HTTP
 * through camera.host, the control link through the "SP" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {
    protected CameraStandIn camera;
    protected Application app;

    @Before
    public void startCamera() throws Exception {
        // Port 0 lets the system choose free ports.
        camera = new CameraStandIn(0, 0, 2, 2, 7375, 5);
        // HTTP calls to the camera's address are sent here instead.
        System.setProperty("camera.host", "127.0.0.1:" + camera.httpPort());
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so a service started right after reads these values.
        app.getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putString("ipstr", "127.0.0.1")
                .putString("port", String.valueOf(camera.udpPort())).commit();
    }

    /** The fields of a packet sent after several more ticks of the sender and the update task. */
    protected String[] packetAfterTicks() throws Exception {
        int from = camera.goodPackets;
        // Five more packets ensure the packet reflects values set before this call.
        Screens.waitFor(() -> camera.goodPackets >= from + 5, 10000);
        return camera.lastPacket.split(" ");
    }

    @After
    public void stopCamera() {
        camera.stop();
        // Cleared so later tests do not aim at a closed port.
        System.clearProperty("camera.host");
    }
}
