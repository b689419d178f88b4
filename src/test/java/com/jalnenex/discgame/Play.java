package com.jalnenex.discgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Drives the real game loop: its timer ticks in real time and posts to the main looper. */
class Play {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for(int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    //the start text is tapped, and the first disc is thrown when its fade ends
    static void start(View screen) {
        screen.findViewById(R.id.apc_start).performClick();
        idle(300);
    }

    //puts the disc at the middle of the selected zone
    static void intoSelectedZone(Disc d, View area) {
        int[] z = new int[2], a = new int[2];
        Zone.selected.img.getLocationInWindow(z);
        area.getLocationInWindow(a);
        d.x = (z[0] - a[0] + Zone.selected.img.getWidth() / 2.) * 100 / area.getWidth();
        d.y = (z[1] - a[1] + Zone.selected.img.getHeight() / 2.) * 100 / area.getHeight();
    }

    static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }
}
