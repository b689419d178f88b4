/*
 * Robolectric tests that play classic mode through its real timer loop: the start screen, scoring,
 * missing, the failed dialog, restart, zone growth and pausing. The game keeps its state in
 * statics (HIGH_SCORE, MONEY, Zone.all, the activity's disc manager), so each test resets money
 * and best first and cancels the manager's timer afterwards. The score and miss helpers move the
 * disc directly and then wait, through Play.until, for the loop to react.
 */
package com.jalnenex.discgame;

import static com.jalnenex.discgame.Play.dialog;
import static com.jalnenex.discgame.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassicModeTest {

    ActivityController<PlayClassicActivity> controller;
    PlayClassicActivity a;
    ClassicDiscManager m;
    View area;

    @Before
    public void startGame() {
        // Statics survive from one test to the next in the same run, so they are reset before each
        // game.
        ClassicDiscManager.HIGH_SCORE = 0;
        ClassicDiscManager.MONEY = 0;
        controller = Robolectric.buildActivity(PlayClassicActivity.class).setup();
        a = controller.get();
        //a tap before the game is ready does nothing
        Play.start(a.getWindow().getDecorView());
        assertEquals(View.VISIBLE, a.findViewById(R.id.apc_start).getVisibility());
        Play.idle(100);
        // The manager is read from the activity's static field only after the looper has run the
        // posted start-up work.
        m = PlayClassicActivity.discManager;
        area = a.findViewById(R.id.apc_discAddView);
        // This second tap on the start text throws the first disc.
        Play.start(a.getWindow().getDecorView());
    }

    @After
    public void stopLoop() {
        // Without this the timer thread keeps posting ticks into later tests.
        m.timer.cancel();
    }

    void score() throws InterruptedException {
        // The count before the throw, so the wait below is for exactly one more point.
        final int points = m.points;
        Play.idle(50);
        Play.intoSelectedZone(m.currentDisc, area);
        // until gives up after 1000 rounds of a 10 ms sleep and a 10 ms idle, about ten seconds.
        until(() -> m.points == points + 1);
    }

    void miss() throws InterruptedException {
        // At 200 percent the disc's top edge is far below the field, so the next tick ends the
        // game.
        m.currentDisc.y = 200;
        until(() -> !m.isPlaying);
    }

    String shown(int id) {
        return ((TextView) dialog(id)).getText().toString();
    }

    @Test
    public void playsAGame() throws Exception {
        Disc first = m.currentDisc;
        score();
        // The score switcher holds TextViews, and the shown one must read 1.
        assertTrue(MenuActivityTest.texts(a.findViewById(R.id.apc_score)).contains("[1]"));
        // A score throws a fresh disc at once, so play goes on.
        assertTrue(m.currentDisc != first && m.isPlaying);

        miss();
        assertEquals("1", shown(R.id.apcf_score));
        // The high score mark shows because 1 beats the old best of 0.
        assertEquals(View.VISIBLE, dialog(R.id.apcf_hs).getVisibility());
        assertEquals("Earned $1", shown(R.id.apcf_earned));
        assertEquals(1, ClassicDiscManager.MONEY);
        assertEquals(1, ClassicDiscManager.HIGH_SCORE);

        dialog(R.id.apcf_restartBttn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The restart callback runs prepare and throwADisc: points back to 0 and three starting
        // zones.
        assertTrue(m.isPlaying && m.points == 0 && Zone.all.size() == 3);
        score();
    }

    @Test
    public void aGameBelowTheBestShowsTheBest() throws Exception {
        // A best of 5 above this game's 0 points hides the mark and keeps the best.
        ClassicDiscManager.HIGH_SCORE = 5;
        miss();
        assertEquals("Best: 5", shown(R.id.apcf_best));
        assertEquals(View.GONE, dialog(R.id.apcf_hs).getVisibility());
        assertEquals(5, ClassicDiscManager.HIGH_SCORE);
        dialog(R.id.apcf_menuBttn).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void zonesGrowToMaxZones() throws Exception {
        // From three zones, each score adds one up to eight: sizes 4, 5, 6, 7, 8, 8.
        for(int i = 0; i < 6; i++) {
            score();
            assertEquals(Math.min(4 + i, 8), Zone.all.size());
        }
        // Zone views and Zone.all stay in step because prepare clears both.
        assertEquals(Zone.all.size(), ((android.view.ViewGroup) a.findViewById(R.id.apc_zoneAddView)).getChildCount());
    }

    @Test
    public void pauseHoldsTheDisc() throws Exception {
        a.findViewById(R.id.apc_pause).performClick();
        // The sleep and idle let ticks posted before the pause run, so x is read after they stop.
        Thread.sleep(50);
        Play.idle(50);
        double x = m.currentDisc.x;
        Thread.sleep(200);
        Play.idle(200);
        assertEquals(x, m.currentDisc.x, 0);

        dialog(R.id.paused_resume).performClick();
        until(() -> m.currentDisc.x > x);

        // Pausing the activity itself also pauses the game and shows the pause dialog.
        controller.pause();
        assertTrue(m.paused && ShadowDialog.getLatestDialog().isShowing());
        dialog(R.id.paused_menu).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
