package com.jalnenex.discgame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * A trail of five pieces that shrink from START_LENGTH to END_LENGTH percent of the parent height.
 * Each piece follows the disc's y position with its own lag.
 */
public class Trail {
	
	TrailPiece[] trailPieces = new TrailPiece[5];
	Drawable drawable;
	//list of available trails that a disc can choose from at random
	static ArrayList<Trail> availableTrails;
	static Random r = new Random();
	static Disc.MyInt selectedTrail = new Disc.MyInt(0);
	static Disc.MyBool randomize = new Disc.MyBool(false);
	static Integer[] trailLoc = {R.drawable.trail_plain, R.drawable.trail_puff, R.drawable.trail_rainbow, R.drawable.trail_square,
	R.drawable.trail_x, R.drawable.trail_eye, R.drawable.trail_star};
    //this array corresponds to trailLoc, and tells if it's unlocked.
    static Boolean[] unlockedTrail = {true, false, false, false, false, false, false};
    //cost of the corresponding trail
    static Integer[] trailCost = {0, 25, 75, 150, 275, 400, 600};
    static String[] trailName = {"Standard", "Puff Puff", "Rainbow", "Square", "X", "Eyes", "Star"};
	static double START_LENGTH = 4; //percentage of parent height
	static double END_LENGTH = 1; //percentage of parent height
	static int MAX_DISPLACEMENT = 8; //percentage of parent width
	static int MIN_DISPLACEMENT = 5; //percentage of parent width
	
	
	/**
	 * prepareToPlay must have filled availableTrails first. An empty list makes nextInt(0) throw.
	 * The same Trail instance is returned on every draw.
	 */
	public static Trail getRandomTrail(double initialY) {
		
		return availableTrails.get(r.nextInt(availableTrails.size())).setInitialYLoc(initialY);
	}

	/**
	 * Example: with parentHeight 1000, pieces run from 40 px down to 10 px wide.
	 */
	public static void prepareToPlay(Context c, int parentHeight) {
        availableTrails = new ArrayList<>();
		if(randomize.b) {
            for(int i = 0; i < unlockedTrail.length; i++)
                if(unlockedTrail[i])
                    availableTrails.add(new Trail(c, ContextCompat.getDrawable(c, trailLoc[i]), parentHeight * START_LENGTH/100., parentHeight * END_LENGTH/100.));
        } else {
			// selectedTrail.i must be a valid index into trailLoc, 0 to 6.
			availableTrails.add(new Trail(c, ContextCompat.getDrawable(c, trailLoc[selectedTrail.i]), parentHeight * START_LENGTH/100., parentHeight * END_LENGTH/100.));
		}
	}
	
	private Trail(Context c, Drawable drawable, double startWidth, double endWidth) {
		this.drawable = drawable;

		//geometric
		final double LAST_TRAILPIECE_FACTOR = .01;
		final double FIRST_TRAIL_PIECE_FACTOR = .1;

        //they are moving at the same speed, BUT lower pieces have a smaller factor (therefore fall slower)

		double inc = (startWidth - endWidth) / (trailPieces.length - 1.);
		// Example: factorInc is (0.1/0.01)^(1/4), about 1.778. With a 1000 px parent, sizes come
		// out as 40, 32, 25, 17 and 10 px, since the int cast truncates.
		double factorInc = Math.pow(FIRST_TRAIL_PIECE_FACTOR/LAST_TRAILPIECE_FACTOR, 1./(trailPieces.length - 1));
		
		
		for(int i = 0; i < trailPieces.length; i++) {
			ImageView img = new ImageView(c);
			int size = (int) (startWidth - i * inc);
			img.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            img.setImageDrawable(drawable);
			//makes piece fall slower (rather than disc fly faster)
			double factor = LAST_TRAILPIECE_FACTOR* Math.pow(factorInc, (trailPieces.length - i - 1));
			trailPieces[i] = new TrailPiece(factor, img, size);
		}
	}
	
	public Trail setInitialYLoc(double y) {
		for(TrailPiece t : trailPieces) {
			t.setInitialYLoc(y);
		}
		return this;
	}
	
	//x & y are class coordinates of disc
	public void updateView(double x, double y, double vX, double vY, int parentWidth, int parentHeight) {
		
		// The value is -MIN_DISPLACEMENT at Disc.INITIAL_X_V and -MAX_DISPLACEMENT at
		// Disc.MAX_X_V, in percent of parent width. Piece i is placed i times this far left of x.
		double displaceX = -1 * (MIN_DISPLACEMENT + ((vX - Disc.INITIAL_X_V)/(Disc.MAX_X_V - Disc.INITIAL_X_V)) * (MAX_DISPLACEMENT - MIN_DISPLACEMENT));
		// Each update moves a piece by the fraction factor of its gap to the disc's y, which is in
		// percent of parent height. Piece 0 closes 10% of the gap and the last piece 1%.
		for(int i = 1; i <= trailPieces.length; i++) {
			TrailPiece t = trailPieces[i-1];
			//set x coord
			t.myView.setX((float) (i*displaceX*parentWidth/100. + x));
			//set y coord

			t.y = t.y + ( (y - t.y) * t.factor);
			
			t.myView.setY((float) (t.y*parentHeight/100.));
		}
	}
	
	static class TrailPiece {
		double height; //used to pinpoint location
		double y = 0.; //used so that a position can be stored synchronous to y coordinate
		double factor;
		ImageView myView;
		
		public TrailPiece(double factor, ImageView myView, double height) {
			this.factor = factor;
			this.myView = myView;
		}
		
		public TrailPiece setInitialYLoc(double y) {
			this.y = y - (height / 2);
			return this;
		}
		
		public ImageView getMyView() {
			return myView;
		}
	}

}
