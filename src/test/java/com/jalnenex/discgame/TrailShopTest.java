/*
 * Tests the trail shop from the menu: buying and selecting a trail, a refused purchase and the
 * random option, and that the next classic game draws its trails from these choices. Each test
 * starts with trails 1 to 6 locked, trail 0 selected, random off and 30 dollars.
 */
package com.jalnenex.discgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrailShopTest {

    MenuActivity menu;

    @Before
    public void openShop() {
        // The end index is exclusive, so trails 1 to 6 are locked and trail 0 keeps its flag.
        Arrays.fill(Trail.unlockedTrail, 1, 7, false);
        Trail.selectedTrail.i = 0;
        Trail.randomize.b = false;
        ClassicDiscManager.MONEY = 30;
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menu_shop).performClick();
    }

    TextView trail(int i) {
        return (TextView) ((ViewGroup) Play.dialog(R.id.shop_trails)).getChildAt(i);
    }

    List<Trail> nextGamesTrails() {
        menu.findViewById(R.id.menu_classic).performClick();
        // The play screen is built from the intent the menu started, and the idle lets it pick the
        // game's trails.
        Robolectric.buildActivity(PlayClassicActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        Play.idle(400);
        return Trail.availableTrails;
    }

    @Test
    public void buysAndSelectsATrailForTheNextGame() {
        trail(1).performClick();
        // Trail 1 costs 25, so 30 becomes 5.
        assertEquals("$5", ((TextView) Play.dialog(R.id.shop_money)).getText().toString());
        assertEquals("Puff Puff - owned", trail(1).getText().toString());
        trail(1).performClick();
        assertEquals("Puff Puff - selected", trail(1).getText().toString());

        List<Trail> trails = nextGamesTrails();
        // With random off only the selected trail is used.
        assertEquals(1, trails.size());
        assertEquals(R.drawable.trail_puff, shadowOf(trails.get(0).drawable).getCreatedFromResId());
    }

    @Test
    public void tooLittleMoneyLeavesATrailLocked() {
        // Trail 2 costs 75, more than the 30 held, so nothing changes but a toast.
        trail(2).performClick();
        assertFalse(Trail.unlockedTrail[2]);
        assertEquals(30, ClassicDiscManager.MONEY);
        assertEquals("Not enough money", ShadowToast.getTextOfLatestToast());
        assertEquals("Rainbow - $75", trail(2).getText().toString());
    }

    @Test
    public void randomizeDrawsFromEveryOwnedTrail() {
        trail(1).performClick();
        Play.dialog(R.id.shop_random).performClick();
        assertTrue(Trail.randomize.b);
        // Two owned trails: the one just bought and trail 0, whose flag setup leaves as it is.
        assertEquals(2, nextGamesTrails().size());
    }
}
