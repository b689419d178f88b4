/*
 * Runs the tutorial round on a fixed-rate timer. prepare() rebuilds the zones and picks a random
 * target, then throwADisc() adds a disc and schedules 25 ms ticks that are posted to the UI thread
 * to move the disc and test it against the field and the target. The click listener set in the
 * constructor answers the two prompts that the ticks raise. The paused flag and the waiting and
 * complete flags are shared between the ticks and that listener. prepare() has to run before
 * throwADisc(), because the target test reads the zone it selects.
 */
package com.jalnenex.discgame;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class TutorialDiscManager {


    static int HIGH_SCORE = 0;
    /**
     * Most recently constructed manager, returned by getInstance().
     */
    private static TutorialDiscManager self;
    private static int INTIAL_ZONES = 3;
    private static int MAX_ZONES = 8;
    Disc currentDisc;
    TextView tutorialText;
    Timer timer = new Timer();
    boolean paused = false;
    boolean isPlaying = true;
    /**
     * A waiting flag is true while its prompt is showing and the game is paused; the matching
     * complete flag stays true after its tap so the ticks stop raising that prompt.
     */
    boolean waitingForDiscTap = false;
    boolean discTapComplete = false;
    boolean waitingForOkTap = false;
    boolean waitTapComplete = false;
    Random r = new Random();
    int points = 0;
    private PlayTutorialActivity c;
    private RelativeLayout discAddView;
    private LinearLayout zoneAddView;

    public TutorialDiscManager(PlayTutorialActivity c, final TextView tutorialText, RelativeLayout discAddView, LinearLayout zoneAddView) {

        this.c = c;
        this.discAddView = discAddView;
        this.zoneAddView = zoneAddView;
        this.tutorialText = tutorialText;

        self = this;

        discAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a disc exists. During the hop prompt the tap resumes play
                // and also makes the disc hop; during the zone prompt it only resumes play.
                if(currentDisc != null) {
                    if(waitingForDiscTap) {
                        paused = false;
                        tutorialText.setText("NICE!!!!");
                        waitingForDiscTap = false;
                        discTapComplete = true;
                        currentDisc.onTapToJump();
                    } else if (waitingForOkTap) {
                        paused = false;
                        tutorialText.setText("Fly the Disc into the Dark Green Zone");
                        waitTapComplete = true;
                        waitingForOkTap = false;
                    } else
                        currentDisc.onTapToJump();
                }
            }
        });
    }

    public void setPaused(boolean isPaused) {

        this.paused = isPaused;
    }

    public void prepare (){

        // Each Zone constructor appends to both Zone.all and the host view, so both are emptied
        // first; otherwise the previous round's zones would remain and the weight sum would grow.
        zoneAddView.removeAllViews();

        //remove all stored zones
        while(Zone.all.size() > 0) {
            Zone.all.remove(0);
        }

        //reinstantiate the zone objects
        if(Zone.all.size() == 0)
            for(int i = 0; i < (INTIAL_ZONES); i++) {
                new Zone(c, zoneAddView);
            }

        points = 0;

        // Zone.isDiskInRightZone compares the disc against Zone.selected, which this call sets.
        Zone.all.get(r.nextInt(Zone.all.size())).setAsSelected();

        //start game loop imediately
        paused = false;

    }

    public void throwADisc() {

        isPlaying = true;

        //remove the previous disc should the method be recalled
        discAddView.removeAllViews();
        // Clearing the view first means a rethrow after the disc leaves the field shows only the
        // new disc.
        currentDisc = Disc.addDiscToView(Disc.getRandomDisc(), discAddView);
        //very important: the timer task runs on the timer thread, NOT ui thread. view updates must be run on ui thread.
        final AtomicInteger count = new AtomicInteger(0);
        // The 25 ms period matches the 25 passed to calcNewCoords. Each throw schedules a new task
        // on the same Timer; the old task cancels itself in its own tick before calling throwADisc
        // again.
        timer.scheduleAtFixedRate(new TimerTask() {

            //set on cancel, so ticks already posted to the ui thread do nothing
            boolean cancelled = false;

            // Ticks already posted to the UI thread still run after cancel, so this flag makes
            // them return early.
            @Override
            public boolean cancel() {
                cancelled = true;
                return super.cancel();
            }

            @Override
            public void run() {

                //if paused, never execute
                if(!paused) {
                    c.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if(cancelled)
                                return;

                            currentDisc.calcNewCoords(25);
                            currentDisc.updateView();

                            if (Zone.isDiskInRightZone(currentDisc)) {
                                //stop running game loop
                                cancel();

                                AlertDialog.Builder b = new AlertDialog.Builder(c);
                                View v = LayoutInflater.from(c).inflate(R.layout.tutorial_complete, null);
                                b.setView(v);

                                final Dialog d = b.create();

                                v.findViewById(R.id.tut_menu).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                        c.finish();
                                        c.startActivity(new Intent(c, MenuActivity.class));
                                    }
                                });

                                d.show();

                            }


                            if (!Disc.isDiskInPlayingField(currentDisc)) {
                                cancel();
                                throwADisc();
                            }

                            // The tick count starts at 0 for each throw. For example, the 5th tick
                            // (about 125 ms) raises the hop prompt and the 40th (about 1 s of
                            // unpaused play) raises the zone prompt.
                            count.getAndIncrement();

                            if (count.get() >= 5 && !discTapComplete) {
                                waitingForDiscTap = true;
                                paused = true;
                                tutorialText.setText("Tap to make the disc hop");
                            }

                            if (count.get() >= 40 && !waitTapComplete) {
                                waitingForOkTap = true;
                                paused = true;
                                tutorialText.setText("Fly the Disc into the Dark Green Zone. Tap to Continue.");
                            }
                        }

                    });
                }
            }

        }, 0, 25);
    }

    /**
     * Returns null until a manager has been constructed.
     */
    public static TutorialDiscManager getInstance() {

        return self;
    }
}
