/*
 * Tests the boom menu on the wallpaper detail screen, whose rows are 0 for favourite, 1 for like
 * and 2 for download, and the Favourites screen that lists what was saved. Results are checked in
 * three places: the counts the server keeps, read through stat; the JSON list in the shared
 * preferences; and the files in a folder named after the app in external storage. openDetail
 * records the opened wallpaper's id and url in fields, so it, or a direct assignment of id, must
 * come before any stat call. Permission questions stay pending until answerPermission answers
 * them.
 */
package com.gardania.gamewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.gamewallpapers.pojo.WallpaperResult;
import com.gardania.gamewallpapers.retrofit.ApiClient;
import com.gardania.gamewallpapers.retrofit.RestInterface;
import com.gardania.gamewallpapers.ui.favorite.FavoriteFragment;
import com.gardania.gamewallpapers.ui.home.HomeFragment;
import com.gardania.gamewallpapers.ui.wallpaperdetail.WallpaperDetailFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import host.Start;

public class DetailTest extends ScreenTest {

    /**
     * Id and url of the detail screen opened last. stat asks the server about this id.
     */
    private int id;
    private String url;

    @Test
    public void favouriteStoresTheUrlCountsOnceAndSwitchesTheRowBothWays() throws Exception {
        openDetail(list(R.id.rcv_home, 20));
        int favourites = stat().favcount;

        // First tap on row 0 adds the wallpaper to the favourites.
        boom(0);
        assertTrue("the server counts the favourite", Start.waitFor(() -> stat().favcount == favourites + 1));
        // The stored value is a Gson array of urls; a one-url list is written as ["<url>"].
        assertEquals(new Gson().toJson(Collections.singletonList(url)), storedFavourites());
        // Once the wallpaper is a favourite, row 0's title switches to the negative header.
        assertEquals(activity.getString(R.string.string_ham1_header_negative), rowTitle(0));

        // A second tap removes it, leaving the stored list as "[]".
        boom(0);
        assertEquals("[]", storedFavourites());
        assertEquals(activity.getString(R.string.string_ham1_header), rowTitle(0));
        // The condition never holds, so this always waits the full five seconds, giving any late
        // request time to land before the count is read.
        Start.waitFor(() -> false);
        assertEquals("removing counts nothing", favourites + 1, stat().favcount);
    }

    @Test
    public void likeAddsOneToTheServerCountPerTap() throws Exception {
        openDetail(list(R.id.rcv_home, 20));
        int likes = stat().likecount;
        // Unlike favourite, each like tap adds one, so two taps add two.
        boom(1);
        assertTrue(Start.waitFor(() -> stat().likecount == likes + 1));
        boom(1);
        assertTrue(Start.waitFor(() -> stat().likecount == likes + 2));
    }

    @Test
    public void downloadAsksForThePermissionUntilAllowedThenSavesTheImage() throws Exception {
        openDetail(list(R.id.rcv_home, 20));
        int downloads = stat().downloadcount;
        // Folder the download is written to: the external storage directory plus the app's name.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // The detail screen asks for write permission when it opens. Denying that pending question
        // shows the "denied" toast.
        Start.answerPermission(activity, false);
        assertEquals(activity.getString(R.string.denied), ShadowToast.getTextOfLatestToast());

        // Without the permission, a download tap asks again instead of saving: a new question is
        // pending, the folder stays empty and the count does not change.
        boom(2);
        assertTrue("asked again", Start.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        assertTrue(!folder.exists() || folder.list().length == 0);
        assertEquals(downloads, stat().downloadcount);

        Start.answerPermission(activity, true);
        assertEquals(activity.getString(R.string.allow), ShadowToast.getTextOfLatestToast());

        boom(2);
        // After the grant, the same tap writes exactly one file.
        assertTrue("saved", Start.waitFor(() -> folder.exists() && folder.list().length == 1));
        byte[] saved = Files.readAllBytes(folder.listFiles()[0].toPath());
        // The saved file must begin with the JPEG start marker FF D8.
        assertTrue("a JPEG", saved.length > 2 && saved[0] == (byte) 0xFF && saved[1] == (byte) 0xD8);
        assertEquals(activity.getString(R.string.string_image_downloaded), ShadowToast.getTextOfLatestToast());
        assertTrue(Start.waitFor(() -> stat().downloadcount == downloads + 1));

        // Leaving before the reply: it finds no screen, and nothing more is saved.
        boom(2);
        // Leaves the screen while the reply to the third download is still outstanding.
        activity.onBackPressed();
        pause();
        assertTrue(screen() instanceof HomeFragment);
        // Only the file from the granted download remains.
        assertEquals(1, folder.list().length);
    }

    @Test
    public void aDownloadTheServerRefusesSavesAndCountsNothing() throws Exception {
        // The detail screen is built directly, with a url the server answers with an error and
        // wallpaper id 3, which stat then reads.
        Bundle args = new Bundle();
        args.putString("wallpaperurl", ApiUrl.IMAGEURL.getUrl() + "missing.png");
        args.putInt("wallpaperid", id = 3);
        Fragment detail = new WallpaperDetailFragment();
        detail.setArguments(args);
        // commitNow makes the views exist at once, so the permission question and the boom button
        // are there for the next steps.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, detail).commitNow();
        Start.answerPermission(activity, true);
        int downloads = stat().downloadcount;

        boom(2);
        pause();
        // The latest toast is still the grant, so no "downloaded" toast followed the failed reply.
        assertEquals(activity.getString(R.string.allow), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).exists());
        assertEquals(downloads, stat().downloadcount);
    }

    @Test
    public void favoritesShowNoResultUntilAWallpaperIsSavedThenOpenIt() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.nav_favorite);
        // With nothing stored, the favourites list has no cells and the no-result text shows.
        list(R.id.rcv_wallpaper, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_favnoresult).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.nav_home);
        openDetail(list(R.id.rcv_home, 20));
        boom(0);
        shadowOf(activity).clickMenuItem(R.id.nav_favorite);
        assertTrue(Start.waitFor(() -> screen() instanceof FavoriteFragment));
        // Favouriting one wallpaper on Home gives exactly one cell here, and the no-result text is
        // hidden.
        RecyclerView grid = list(R.id.rcv_wallpaper, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_favnoresult).getVisibility());

        String saved = url;
        // Opening the cell from Favourites passes the same url, and row 0 already offers the
        // negative action.
        openDetail(grid);
        assertEquals(saved, url);
        assertEquals(activity.getString(R.string.string_ham1_header_negative), rowTitle(0));
    }

    /**
     * Taps the first cell of the list and waits for the detail screen's image.
     */
    private void openDetail(RecyclerView list) {
        // Keeps id and url from the arguments for stat and the later asserts.
        WallpaperDetailFragment detail = tap(list, 0, WallpaperDetailFragment.class);
        id = detail.getArguments().getInt("wallpaperid");
        url = detail.getArguments().getString("wallpaperurl");
        ImageView image = activity.findViewById(R.id.iv_wallpaperdetail);
        assertTrue("the image loads", Start.waitFor(() -> image.getDrawable() != null));
    }

    /**
     * Gives a reply to a tap time to arrive and be handled.
     */
    private static void pause() {
        long end = System.currentTimeMillis() + 1000;
        // waitFor keeps running the looper all the while, so replies are handled during the pause.
        Start.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Opens the boom menu and taps its row.
     */
    private void boom(int row) {
        // Child 1 of the boom button is the part that opens it; child 0 holds the rows that a tap
        // then picks from.
        ViewGroup button = activity.findViewById(R.id.bmb);
        button.getChildAt(1).performClick();
        ((ViewGroup) button.getChildAt(0)).getChildAt(row).performClick();
    }

    private String rowTitle(int row) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bmb)).getChildAt(0);
        // Follows the row's layout down to its first text: row, child 1, child 0.
        return ((TextView) ((ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(1)).getChildAt(0)).getText().toString();
    }

    private String storedFavourites() {
        // Preference file named by string_storefilename, read with mode 0. The key is "Set", and
        // the result is "" when nothing has been stored.
        return activity.getSharedPreferences(activity.getString(R.string.string_storefilename), 0).getString("Set", "");
    }

    /**
     * The wallpaper's counts as the server keeps them now.
     */
    private WallpaperResult stat() {
        try {
            // Adding zero to every count returns the wallpaper's current counts without changing
            // them.
            return ApiClient.getClient().create(RestInterface.class).updateWallpaperStat(0, 0, 0, id).execute().body().result.get(0);
        } catch (IOException e) {
            // Turned unchecked so that stat can be called inside the BooleanSupplier lambdas given
            // to waitFor.
            throw new AssertionError(e);
        }
    }
}
