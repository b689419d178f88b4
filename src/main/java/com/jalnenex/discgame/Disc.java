package com.jalnenex.discgame;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The thrown disc. x and y are the centre of the disc in percent of the parent's width and height,
 * speeds are in percent per second.
 */
public class Disc {

	static double INITIAL_X_V = 20; //percentage of parent width per second
	static double MAX_X_V = 40; //percentage of parent width per second
	static double X_ACCELERATION = 4; //percentage of parent width per second, each second
	static double GRAVITY = 50; //percentage of parent height per second, each second
	static double JUMP_V = -35; //percentage of parent height per second
	static double SIZE = 8; //percentage of parent height
	static Random r = new Random();
	private static Context c;
	private static int parentHeight, parentWidth, size;

	double x = 0, y;
	double vX = INITIAL_X_V, vY = 0;
	Trail trail;
	ImageView myView;

	//sizes the disc from the measured play area
	public static void prepareToPlay(Context c, int parentHeight, int parentWidth) {
		Disc.c = c;
		Disc.parentHeight = parentHeight;
		Disc.parentWidth = parentWidth;
		size = (int) (parentHeight * SIZE / 100.);
	}

	private Disc(double y) {
		this.y = y;
		trail = Trail.getRandomTrail(y);
		myView = new ImageView(c);
		myView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		myView.setImageDrawable(ContextCompat.getDrawable(c, R.drawable.disc));
	}

	//a new disc at the left, somewhere between 20 and 60 percent of the height
	public static Disc getRandomDisc() {
		return new Disc(20 + r.nextInt(40));
	}

	public static Disc addDiscToView(Disc d, RelativeLayout parent) {
		for(Trail.TrailPiece t : d.trail.trailPieces)
			parent.addView(t.getMyView());
		parent.addView(d.myView);
		d.updateView();
		return d;
	}

	//moves the disc by ms of flight: it falls, and flies right ever faster up to MAX_X_V
	public void calcNewCoords(int ms) {
		double t = ms / 1000.;
		vX = Math.min(vX + X_ACCELERATION * t, MAX_X_V);
		vY += GRAVITY * t;
		x += vX * t;
		y += vY * t;
	}

	public void updateView() {
		double xPx = x * parentWidth / 100.;
		myView.setX((float) (xPx - size / 2.));
		myView.setY((float) (y * parentHeight / 100. - size / 2.));
		trail.updateView(xPx, y, vX, vY, parentWidth, parentHeight);
	}

	public void onTapToJump() {
		vY = JUMP_V;
	}

	public ImageView getMyView() {
		return myView;
	}

	//false once the whole disc is below, above or right of the play area
	public static boolean isDiskInPlayingField(Disc d) {
		double half = SIZE / 2;
		return d.y - half < 100 && d.y + half > 0 && (d.x * parentWidth / 100. - size / 2.) < parentWidth;
	}

	static class MyInt {
		int i;

		public MyInt(int i) {
			this.i = i;
		}
	}

	static class MyBool {
		boolean b;

		public MyBool(boolean b) {
			this.b = b;
		}
	}

	public interface DiscCallback {
		void callback();
	}
}
