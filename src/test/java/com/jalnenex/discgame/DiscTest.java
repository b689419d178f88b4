/*
 * Tests of Disc motion and of its field bounds on a real, measured play area. Setup builds the
 * classic screen so the disc is sized from that area, then adds a disc and its trail to it.
 */
package com.jalnenex.discgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscTest {

    Disc d;

    //the play screen measures the area and prepares discs and trails from it
    @Before
    public void throwADisc() {
        RelativeLayout area = Robolectric.buildActivity(PlayClassicActivity.class).setup().get().findViewById(R.id.apc_discAddView);
        Play.idle(400);
        d = Disc.addDiscToView(Disc.getRandomDisc(), area);
        // The area's child count after the disc and its trail pieces are added.
        assertEquals(6, area.getChildCount());
    }

    @Test
    public void fallsAndHopsWithItsTrailBehind() {
        assertTrue(d.x == 0 && d.y >= 20 && d.y < 60);
        double y = d.y;
        d.calcNewCoords(500);
        // From rest, 500 ms of gravity gives vY = 50 × 0.5 = 25.
        assertEquals(Disc.GRAVITY / 2, d.vY, 1e-9);
        assertTrue(d.y > y);

        d.onTapToJump();
        y = d.y;
        d.calcNewCoords(25);
        d.updateView();
        // After the hop vY is -35 + 50 × 0.025 = -33.75, so y falls by about 0.84 in 25 ms.
        assertTrue(d.y < y);
        assertTrue(d.trail.trailPieces[4].myView.getX() < d.myView.getX());
    }

    @Test
    public void speedRisesUpToMaxXV() {
        d.calcNewCoords(1000);
        // One second gives 20 + 4 = 24; the cap of 40 is reached after five seconds, well inside
        // the 21 run.
        assertEquals(Disc.INITIAL_X_V + Disc.X_ACCELERATION, d.vX, 1e-9);
        for(int i = 0; i < 20; i++)
            d.calcNewCoords(1000);
        assertEquals(Disc.MAX_X_V, d.vX, 0);
    }

    @Test
    public void leavesTheFieldBelowAboveOrRight() {
        assertTrue(Disc.isDiskInPlayingField(d));
        // At y 105 the top edge is at 101, at y -5 the bottom edge is at -1, and at x 115 the left
        // edge lies past the right side.
        double[][] outside = {{50, 105}, {50, -5}, {115, 50}};
        for(double[] p : outside) {
            d.x = p[0];
            d.y = p[1];
            assertFalse(Disc.isDiskInPlayingField(d));
        }
        // At x 100 and y 100 half the disc still overlaps the field, so it stays in play.
        d.x = 100;
        d.y = 100;
        assertTrue(Disc.isDiskInPlayingField(d));
    }
}
