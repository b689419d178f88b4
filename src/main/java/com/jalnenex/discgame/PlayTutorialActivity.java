package com.jalnenex.discgame;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Tutorial variant of the classic screen. It uses the same view ids and the same 350 ms wait for
 * layout.
 */
public class PlayTutorialActivity extends AppCompatActivity {

    TextView startText;
    RelativeLayout discAddView;
    LinearLayout zoneAddView;
    static TutorialDiscManager discManager;
    Dialog pausedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_tutorial);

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
                Trail.prepareToPlay(PlayTutorialActivity.this, discAddView.getHeight());
                Disc.prepareToPlay(PlayTutorialActivity.this, discAddView.getHeight(), discAddView.getWidth());

                // The tut_text view is passed in as the text that shows the tutorial prompts.
                discManager = new TutorialDiscManager(PlayTutorialActivity.this, findViewById(R.id.tut_text), discAddView, zoneAddView);

            }
        }, 350);
    }

    /**
     * Unlike classic mode, backgrounding does not pause the tutorial loop.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Does nothing until the delayed runnable has run, because discManager is null until then. The
     * disc is thrown only after the 250 ms fade ends.
     */
    public void start (View v) {

        if(discManager == null)
            return;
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

    public static void makeBungeeFont(Context c, TextView t) {
        Typeface f = Typeface.createFromAsset(c.getAssets(), "fonts/Bungee-Regular.ttf");
        t.setTypeface(f);
    }


}
