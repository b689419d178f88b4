package com.jalnenex.discgame;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Hosts classic mode. The game manager is created only after the layout has had time to be
 * measured, so it stays null for the first 350 ms.
 */
public class PlayClassicActivity extends AppCompatActivity {

    TextView startText;
    RelativeLayout discAddView;
    LinearLayout zoneAddView;
    /**
     * Static, so each new activity's delayed runnable replaces it. It is null until this
     * activity's runnable has run.
     */
    static ClassicDiscManager discManager;
    Dialog pausedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_classic);

        startText = findViewById(R.id.apc_start);
        makeBungeeFont(this, startText);
        discAddView = findViewById(R.id.apc_discAddView);
        zoneAddView = findViewById(R.id.apc_zoneAddView);
        //drop the previous screen's manager, which holds that screen's views
        discManager = null;

        //wait for discAddView to be laid out. ik this is bad coding :(
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //init static variables for preparing subsequent activity
                Trail.prepareToPlay(PlayClassicActivity.this, discAddView.getHeight());
                // Both prepare calls size things from the measured view. Before layout, getHeight
                // and getWidth return 0, so this must run after the delay and not directly in
                // onCreate.
                Disc.prepareToPlay(PlayClassicActivity.this, discAddView.getHeight(), discAddView.getWidth());

                // start() does nothing until this line has run.
                discManager = new ClassicDiscManager(PlayClassicActivity.this, findViewById(R.id.apc_score), discAddView, zoneAddView);

            }
        }, 350);
    }

    //Pause game when the app is backgrounded
    @Override
    protected void onPause() {
        super.onPause();
        // Opens the pause menu only when a game is in progress and the screen is not closing.
        // Otherwise it does nothing.
        if(!isFinishing())
            pauseGame();

    }

    //open the pause menu and suspend the game loop
    public void pauseGame() {

        // The null check covers onPause arriving before the delayed runnable has created the
        // manager.
        if(discManager != null && discManager.isPlaying) {
            //pause the game when showing the dialog
            discManager.setPaused(true);

            // Each pause builds a new dialog, and pausedDialog is overwritten with it.
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            View v = LayoutInflater.from(this).inflate(R.layout.paused, null);
            b.setView(v);

            pausedDialog = b.create();

            v.findViewById(R.id.paused_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pausedDialog.dismiss();
                    finish();
                    startActivity(new Intent(PlayClassicActivity.this, MenuActivity.class));
                }
            });
            v.findViewById(R.id.paused_resume).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game is unpaused before the dialog is dismissed.
                    discManager.setPaused(false);
                    pausedDialog.dismiss();
                }
            });

            pausedDialog.show();
        }
    }

    //called when pause button is pressed
    public void pauseGame(View v) {
        pauseGame();

    }

    //shows the score, best score and earnings once the game is lost
    public static void showFailedScreen(final Context c, int points, int highscore, int earned, final Disc.DiscCallback onRestartClicked) {

        AlertDialog.Builder b = new AlertDialog.Builder(c);
        View v = LayoutInflater.from(c).inflate(R.layout.apc_failed, null);
        TextView best = v.findViewById(R.id.apcf_best);
        // When this is a new high, the high-score marker is shown and the best line is hidden.
        if(highscore < points) {
            v.findViewById(R.id.apcf_hs).setVisibility(View.VISIBLE);
            best.setVisibility(View.GONE);
        } else {
            best.setText("Best: " + String.valueOf(highscore));
        }
        ((TextView) v.findViewById(R.id.apcf_earned)).setText("Earned $" + String.valueOf(earned));

        TextView t = v.findViewById(R.id.apcf_score);
        t.setText(String.valueOf(points));
        b.setView(v);

        final Dialog d = b.create();

        v.findViewById(R.id.apcf_menuBttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                ((Activity) c).finish();
                c.startActivity(new Intent(c, MenuActivity.class));
            }
        });
        v.findViewById(R.id.apcf_restartBttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the restart callback, so the new round starts
                // with no dialog over it.
                d.dismiss();
                onRestartClicked.callback();
            }
        });

        d.show();
    }

    //prepare the game, fade out the "start" text and throw the first disc
    public void start (View v) {

        if(discManager == null)
            return;
        // prepare() resets zones and score before the fade. The first disc is thrown only when the
        // 250 ms fade ends.
        discManager.prepare();

        startText.animate().setDuration(250).alpha(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //make the "start" text disappear

                startText.setVisibility(View.GONE);
                //begin playing game
                discManager.throwADisc();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


    }


    /**
     * Loads the typeface from assets again on every call.
     */
    public static void makeBungeeFont(Context c, TextView t) {
        Typeface f = Typeface.createFromAsset(c.getAssets(), "fonts/Bungee-Regular.ttf");
        t.setTypeface(f);
    }


}
