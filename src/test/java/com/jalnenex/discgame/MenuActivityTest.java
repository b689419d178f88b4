/*
 * Checks the app's entry point through the manifest's launcher intent, that each play button
 * starts its screen, and that the shop button opens the shop dialog. texts flattens a view tree
 * into its visible strings, and the classic mode test uses it too.
 */
package com.jalnenex.discgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    //the start: the manifest's launcher opens, and each of its buttons opens its screen
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent, so the test follows whatever the
        // manifest names as launcher.
        Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Prints the menu's text for reading in the test output; nothing is asserted on it.
        System.out.println("The screen shows:" + texts(menu.findViewById(android.R.id.content)));

        int[] buttons = {R.id.menu_classic, R.id.menu_tutorial};
        Class<?>[] screens = {PlayClassicActivity.class, PlayTutorialActivity.class};
        for(int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started screen is built from the very intent the menu sent and must hold the
            // play area.
            assertNotNull(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get().findViewById(R.id.apc_discAddView));
        }
        menu.findViewById(R.id.menu_shop).performClick();
        assertNotNull(Play.dialog(R.id.shop_trails));
    }

    static String texts(View v) {
        // A TextView gives " [text]", a group joins its children in order, and any other view
        // gives an empty string: a group with TextViews "a" and "b" gives " [a] [b]".
        if(v instanceof TextView)
            return " [" + ((TextView) v).getText() + "]";
        String s = "";
        for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
