package com.gardania.gamewallpapers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gardania.gamewallpapers.ui.about.AboutFragment;
import com.gardania.gamewallpapers.ui.category.CategoryFragment;
import com.gardania.gamewallpapers.ui.favorite.FavoriteFragment;
import com.gardania.gamewallpapers.ui.home.HomeFragment;

/**
 * Start screen. It holds each screen in content_frame, opens Home first and the others from the
 * options menu.
 */
public class MainActivity extends FragmentActivity {

    /**
     * With no saved state Home is put in content_frame; a recreated activity gets its fragment
     * back from the fragment manager instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                return true;
            case R.id.nav_category:
                showFragment(new CategoryFragment());
                return true;
            case R.id.nav_favorite:
                showFragment(new FavoriteFragment());
                return true;
            case R.id.nav_about:
                // The other screens set their own titles; About does not.
                setTitle(R.string.string_title_about);
                showFragment(AboutFragment.newInstance());
                return true;
        }
        // Ids not handled above get the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever screen content_frame held, so it holds one at a time. commit
        // runs the change later on the main thread, not before this returns, which is why the
        // tests wait for the new screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
