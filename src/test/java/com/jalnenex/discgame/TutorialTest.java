/*
 * Plays the tutorial from start to end: a paused step asks for a hop, a tap continues, then the
 * disc is put in the zone and the end dialog offers a way back to the menu. The manager pauses at
 * each step until the play area is tapped.
 */
package com.jalnenex.discgame;

import static com.jalnenex.discgame.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void playsTheTutorialToItsEnd() throws Exception {
        PlayTutorialActivity a = Robolectric.buildActivity(PlayTutorialActivity.class).setup().get();
        Play.start(a.getWindow().getDecorView());
        // The first tap, before the game is ready, leaves the start text showing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.apc_start).getVisibility());
        Play.idle(100);
        final TutorialDiscManager m = PlayTutorialActivity.discManager;
        final TextView text = a.findViewById(R.id.tut_text);
        View area = a.findViewById(R.id.apc_discAddView);
        Play.start(a.getWindow().getDecorView());

        until(() -> m.paused && text.getText().toString().equals("Tap to make the disc hop"));
        area.performClick();
        assertEquals("NICE!!!!", text.getText().toString());
        // The same tap that advances the text makes the disc hop.
        assertEquals(Disc.JUMP_V, m.currentDisc.vY, 0);

        until(() -> m.paused && text.getText().toString().endsWith("Tap to Continue."));
        area.performClick();
        assertEquals("Fly the Disc into the Dark Green Zone", text.getText().toString());

        // Placing the disc in the selected zone finishes the last step.
        Play.intoSelectedZone(m.currentDisc, area);
        Thread.sleep(100); //ticks pile up on the ui thread while the disc is in the zone
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The idle runs any ticks still queued, and the timer is then stopped so no more arrive.
        Play.idle(100);
        m.timer.cancel();
        // Only one dialog is shown, so the queued ticks did not open a second.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Play.dialog(R.id.tut_menu).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
