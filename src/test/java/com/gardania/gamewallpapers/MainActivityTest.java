/*
 * Checks that MainActivity starts on Home, that each options-menu item replaces the content frame
 * with its screen and title, and that About shows its text.
 */
package com.gardania.gamewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.gardania.gamewallpapers.ui.about.AboutFragment;
import com.gardania.gamewallpapers.ui.category.CategoryFragment;
import com.gardania.gamewallpapers.ui.favorite.FavoriteFragment;
import com.gardania.gamewallpapers.ui.home.HomeFragment;

import org.junit.Test;

import host.Start;

public class MainActivityTest extends ScreenTest {

    @Test
    public void startsOnHomeAndTheMenuOpensEachScreenWithItsTitle() {
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Home", activity.getTitle().toString());

        // Each row is a menu id, the expected screen class and the expected title. Home comes
        // last, so returning to it is checked too.
        Object[][] items = {{R.id.nav_category, CategoryFragment.class, "Categories"},
                {R.id.nav_favorite, FavoriteFragment.class, "Favorites"},
                {R.id.nav_about, AboutFragment.class, "About"},
                {R.id.nav_home, HomeFragment.class, "Home"}};
        for (Object[] item : items) {
            shadowOf(activity).clickMenuItem((Integer) item[0]);
            // The wait's result is not asserted here; the next two lines fail if the screen did
            // not change.
            Start.waitFor(() -> ((Class<?>) item[1]).isInstance(screen()));
            assertEquals(item[1], screen().getClass());
            assertEquals(item[2], activity.getTitle().toString());
        }
    }

    @Test
    public void aboutShowsTheAboutText() {
        shadowOf(activity).clickMenuItem(R.id.nav_about);
        Start.waitFor(() -> screen() instanceof AboutFragment);
        // About's whole view is a single TextView holding string_about.
        assertEquals(activity.getString(R.string.string_about), ((TextView) screen().getView()).getText().toString());
    }
}
