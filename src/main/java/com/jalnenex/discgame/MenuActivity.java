/*
 * The launcher activity shows its menu, replaces itself with a play screen from the classic or
 * tutorial button, and opens the trail shop in a dialog. The shop reads and writes static state
 * held elsewhere: the money in ClassicDiscManager.MONEY and the unlocked, selected and randomize
 * flags in Trail. A purchase or selection made here is therefore what the next game started in the
 * same process sees. showTrails rebuilds the list after each tap, so labels and money match that
 * state.
 */
package com.jalnenex.discgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The launcher screen: opens classic mode, the tutorial and the trail shop.
 */
public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    public void playClassic(View v) {
        // The menu finishes before the game starts, so it leaves the back stack; a way back to it
        // has to start a new MenuActivity.
        finish();
        startActivity(new Intent(this, PlayClassicActivity.class));
    }

    public void playTutorial(View v) {
        finish();
        startActivity(new Intent(this, PlayTutorialActivity.class));
    }

    //the trail shop: the money, a random trail toggle and every trail to buy or select
    public void openShop(View v) {
        // Inflated with no parent, because the dialog built below supplies the frame.
        View shop = LayoutInflater.from(this).inflate(R.layout.shop, null);
        CheckBox random = shop.findViewById(R.id.shop_random);
        // The box starts from the shared flag, so reopening the shop shows the earlier choice.
        random.setChecked(Trail.randomize.b);
        random.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                Trail.randomize.b = isChecked;
            }
        });
        showTrails(shop);
        new AlertDialog.Builder(this).setView(shop).show();
    }

    //a tap on a locked trail buys it when the money covers its cost, a tap on an unlocked one selects it
    void showTrails(final View shop) {
        ((TextView) shop.findViewById(R.id.shop_money)).setText("$" + ClassicDiscManager.MONEY);
        LinearLayout list = shop.findViewById(R.id.shop_trails);
        // Each rebuild first clears the old rows; without this every tap would append a second
        // copy of the list.
        list.removeAllViews();
        for(int i = 0; i < Trail.trailLoc.length; i++) {
            // A final copy of the index, captured by the row's listener.
            final int trail = i;
            TextView t = new TextView(this);
            t.setPadding(0, 24, 0, 24);
            t.setCompoundDrawablesWithIntrinsicBounds(Trail.trailLoc[i], 0, 0, 0);
            // Selected wins over owned, and only locked trails show a price: a locked trail
            // costing 75 reads "Name - $75".
            t.setText(Trail.trailName[i] + (Trail.selectedTrail.i == i ? " - selected" : Trail.unlockedTrail[i] ? " - owned" : " - $" + Trail.trailCost[i]));
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buying does not select; a bought trail needs a second tap to become
                    // selected.
                    if(Trail.unlockedTrail[trail]) {
                        Trail.selectedTrail.i = trail;
                    } else if(ClassicDiscManager.MONEY >= Trail.trailCost[trail]) {
                        ClassicDiscManager.MONEY -= Trail.trailCost[trail];
                        Trail.unlockedTrail[trail] = true;
                    } else {
                        Toast.makeText(MenuActivity.this, "Not enough money", Toast.LENGTH_SHORT).show();
                    }
                    // The list is redrawn after every outcome, including the refused one, so the
                    // money line stays current.
                    showTrails(shop);
                }
            });
            list.addView(t);
        }
    }
}
