package com.jalnenex.discgame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs classic mode. Each disc flown into the selected zone scores a point and adds a zone, up to
 * MAX_ZONES. A disc that leaves the field ends the game, and its points are earned as money.
 */
public class ClassicDiscManager {

    static int HIGH_SCORE = 0;
    //the player's money, a dollar for each point scored, spent in the trail shop
    static int MONEY = 0;
    private static int INTIAL_ZONES = 3;
    private static int MAX_ZONES = 8;
    Disc currentDisc;
    TextSwitcher scoreText;
    Timer timer = new Timer();
    boolean paused = false;
    boolean isPlaying = false;
    Random r = new Random();
    int points = 0;
    private PlayClassicActivity c;
    private RelativeLayout discAddView;
    private LinearLayout zoneAddView;

    public ClassicDiscManager(PlayClassicActivity c, TextSwitcher scoreText, RelativeLayout discAddView, LinearLayout zoneAddView) {

        this.c = c;
        this.scoreText = scoreText;
        this.discAddView = discAddView;
        this.zoneAddView = zoneAddView;

        //a tap anywhere on the play area makes the disc hop
        discAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentDisc != null)
                    currentDisc.onTapToJump();
            }
        });
    }

    public void setPaused(boolean isPaused) {

        this.paused = isPaused;
    }

    public void prepare() {

        zoneAddView.removeAllViews();
        Zone.all.clear();
        for(int i = 0; i < INTIAL_ZONES; i++) {
            new Zone(c, zoneAddView);
        }

        points = 0;
        scoreText.setText(String.valueOf(points));

        Zone.all.get(r.nextInt(Zone.all.size())).setAsSelected();

        paused = false;
    }

    public void throwADisc() {

        isPlaying = true;

        discAddView.removeAllViews();
        currentDisc = Disc.addDiscToView(Disc.getRandomDisc(), discAddView);
        //the timer task runs on the timer thread, view updates must be run on ui thread.
        timer.scheduleAtFixedRate(new TimerTask() {

            //set on cancel, so ticks already posted to the ui thread do nothing
            boolean cancelled = false;

            @Override
            public boolean cancel() {
                cancelled = true;
                return super.cancel();
            }

            @Override
            public void run() {

                if(!paused) {
                    c.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if(cancelled)
                                return;

                            currentDisc.calcNewCoords(25);
                            currentDisc.updateView();

                            if (Zone.isDiskInRightZone(currentDisc)) {
                                cancel();

                                points++;
                                scoreText.setText(String.valueOf(points));

                                if(Zone.all.size() < MAX_ZONES)
                                    new Zone(c, zoneAddView);
                                Zone.all.get(r.nextInt(Zone.all.size())).setAsSelected();

                                throwADisc();
                            } else if (!Disc.isDiskInPlayingField(currentDisc)) {
                                cancel();
                                isPlaying = false;

                                int earned = points;
                                MONEY += earned;
                                PlayClassicActivity.showFailedScreen(c, points, HIGH_SCORE, earned, new Disc.DiscCallback() {
                                    @Override
                                    public void callback() {
                                        prepare();
                                        throwADisc();
                                    }
                                });
                                HIGH_SCORE = Math.max(HIGH_SCORE, points);
                            }
                        }

                    });
                }
            }

        }, 0, 25);
    }
}
