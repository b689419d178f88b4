package com.jalnenex.discgame;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Zone.all is shared across all instances. Each new zone adds itself and raises the host's weight
 * sum, so zones split the host equally; three zones each take a third.
 */
public class Zone {
	
	ImageView img;
	//Zone currently the disc needs to pass through
	static Zone selected;
	static ArrayList<Zone> all = new ArrayList<>();

	public Zone(Context context, LinearLayout hostView) {
		all.add(this);
		
		img = new ImageView(context);
		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zone));
		hostView.setWeightSum(all.size());
		hostView.addView(img);
	}
	
	//make zone appear as expected, and change ref
	public Zone setAsSelected() {

		// The selected zone fades to full opacity, and the others fade to 0.4 over 800 ms.
		for(Zone z : all) {
			if(z == this)
				img.animate().alpha(1);
			else
				z.img.animate().alpha(0.4f).setDuration(800);
		}
		
		selected = this;
		return this;
		
	}

    //the disc must be between third from left, and two-thirds
    public static boolean isDiskInRightZone(Disc disk) {

        int[] selectedC = new int[2];
        int[] discC = new int[2];
        disk.getMyView().getLocationInWindow(discC);
        selected.img.getLocationInWindow(selectedC);

        //use third for the correct x coordinate. The disc already has to achieve beyond the leftmost 2/3rds
        int give = disk.getMyView().getHeight() / 3;


        boolean correctXzone = ((discC[0] + disk.getMyView().getWidth()) - 2*give >= selectedC[0]);

        //the disc, shrunk by the give on top and bottom, must overlap the zone vertically
        boolean correctYzone = ((discC[1] + disk.getMyView().getHeight()) - give > selectedC[1]) && (discC[1] + give < selected.img.getHeight() + selectedC[1]);
        return correctXzone && correctYzone;


    }

}
