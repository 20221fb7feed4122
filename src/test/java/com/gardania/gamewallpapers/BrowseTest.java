/*
 * Robolectric tests that drive the Home list, the Categories list and a category's wallpaper list,
 * using ScreenTest's list and tap helpers. Most of them check what the screens show against
 * replies the test fetches itself through the same ApiClient, so the expected values come from the
 * server rather than being written into the test. JUnit 4 runs ScreenTest.launch before connect,
 * because a superclass's @Before methods run ahead of a subclass's, so the server address is
 * already set when the client is built. The last test calls each API method directly, without the
 * screens.
 */
package com.gardania.gamewallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.gamewallpapers.pojo.CategoryResult;
import com.gardania.gamewallpapers.pojo.Wallpaper;
import com.gardania.gamewallpapers.pojo.WallpaperResult;
import com.gardania.gamewallpapers.retrofit.ApiClient;
import com.gardania.gamewallpapers.retrofit.RestInterface;
import com.gardania.gamewallpapers.ui.wallpaper.WallpaperFragment;
import com.gardania.gamewallpapers.ui.wallpaperdetail.WallpaperDetailFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import host.Start;

public class BrowseTest extends ScreenTest {

    /**
     * Retrofit service for direct calls. It is built again before every test, so no test depends
     * on another.
     */
    private RestInterface api;

    @Before
    public void connect() {
        // After the launch, which points ApiUrl at the stand-in server.
        api = ApiClient.getClient().create(RestInterface.class);
    }

    @Test
    public void homeShowsTheTopWallpapersWithTheirCountsAndOpensTheTappedOne() throws Exception {
        // Same call the Home screen makes. Fetching it here lets each cell be compared with the
        // server's own values.
        List<WallpaperResult> top = api.getWallpaperTop20().execute().body().result;
        // Blocks until the adapter reports all twenty items, not just until the view exists.
        RecyclerView grid = list(R.id.rcv_home, 20);
        // Positions 0 to 3 must already be laid out, or findViewHolderForAdapterPosition has no
        // holder to return.
        for (int i = 0; i < 4; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            // Counts are compared as text in the order like, favourite, download. For example, a
            // likecount of 12 must read "12" in tv_likecount.
            assertArrayEquals(new String[]{"" + top.get(i).likecount, "" + top.get(i).favcount, "" + top.get(i).downloadcount},
                    new String[]{text(cell, R.id.tv_likecount), text(cell, R.id.tv_favcount), text(cell, R.id.tv_downloadcount)});
            ImageView thumbnail = cell.findViewById(R.id.iv_wallpaper);
            // Thumbnails arrive asynchronously. waitFor keeps running the main looper for up to
            // five seconds until a drawable is set.
            assertTrue("thumbnail " + i + " loads", Start.waitFor(() -> thumbnail.getDrawable() != null));
        }

        // The detail screen's arguments must hold the full image url, which is the IMAGEURL prefix
        // plus wallpaperurl, together with the wallpaper id.
        WallpaperDetailFragment detail = tap(grid, 1, WallpaperDetailFragment.class);
        assertEquals(ApiUrl.IMAGEURL.getUrl() + top.get(1).wallpaperurl, detail.getArguments().getString("wallpaperurl"));
        assertEquals(top.get(1).id, detail.getArguments().getInt("wallpaperid"));
        // The prefix is built from the gamewallpapers.server property that ApiServer.start sets.
        assertTrue(ApiUrl.IMAGEURL.getUrl().startsWith(System.getProperty("gamewallpapers.server") + "/images/"));
    }

    @Test
    public void categoriesShowTheirNamesAndIconsAndOpenTheirWallpapers() {
        // clickMenuItem goes through onOptionsItemSelected, which replaces the content frame with
        // CategoryFragment.
        shadowOf(activity).clickMenuItem(R.id.nav_category);
        RecyclerView grid = list(R.id.rcv_category, 3);
        String[] names = {"Action", "Racing", "Puzzle"};
        for (int i = 0; i < names.length; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], text(cell, R.id.tv_categoryName));
            ImageView icon = cell.findViewById(R.id.iv_category);
            assertTrue(names[i] + " icon loads", Start.waitFor(() -> icon.getDrawable() != null));
        }

        // Index 1 is the second category, so the wallpaper screen must receive catid 2.
        WallpaperFragment wallpapers = tap(grid, 1, WallpaperFragment.class);
        assertEquals(2, wallpapers.getArguments().getInt("catid"));
        list(R.id.rcv_wallpaper, 3);
    }

    @Test
    public void categoryWallpapersLoadTheNextPageOnEachDragToTheEnd() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.nav_category);
        // Opens category 1, the first cell, whose wallpapers are then paged ten at a time.
        tap(list(R.id.rcv_category, 3), 0, WallpaperFragment.class);
        RecyclerView grid = list(R.id.rcv_wallpaper, 10);
        // Dragging to the end asks for the page at offset 10.
        Start.drag(grid);
        // Dragged back a little before that page arrives: it is still asked for once.
        nudge(grid);
        // Twenty cells rather than thirty shows that the nudge did not ask for the same page a
        // second time.
        list(R.id.rcv_wallpaper, 20);
        Start.drag(grid);
        // Category 1 holds 21 wallpapers, so offsets 0, 10 and 20 give pages of 10, 10 and 1.
        list(R.id.rcv_wallpaper, 21);

        // Category 1 from offset 10. Its first entry sits at adapter position 10, the first cell
        // of the second page.
        List<WallpaperResult> secondPage = api.getWallpaper(1, 10).execute().body().result;
        WallpaperDetailFragment detail = tap(grid, 10, WallpaperDetailFragment.class);
        assertEquals(secondPage.get(0).id, detail.getArguments().getInt("wallpaperid"));
        assertEquals(ApiUrl.IMAGEURL.getUrl() + secondPage.get(0).wallpaperurl, detail.getArguments().getString("wallpaperurl"));
    }

    @Test
    public void everyServerCallIsAnsweredByTheServer() throws Exception {
        List<CategoryResult> categories = api.getCategory().execute().body().result;
        assertEquals("Action", categories.get(0).catname);
        assertEquals(2, (int) api.getNews().execute().body().resultCount);

        List<WallpaperResult> top = api.getWallpaperTop20().execute().body().result;
        assertEquals(20, top.size());
        // The top list must be sorted by likecount, highest first. Equal counts may stand in
        // either order.
        for (int i = 1; i < top.size(); i++) {
            assertTrue("most liked first", top.get(i - 1).likecount >= top.get(i).likecount);
        }
        // Offset 20 of category 1 is the last, one-item page.
        Wallpaper lastPage = api.getWallpaper(1, 20).execute().body();
        assertEquals(1, (int) lastPage.resultCount);
        assertEquals(1, lastPage.result.get(0).catid);

        // The arguments are download, like and favourite amounts, then the id. Adding zeros reads
        // the counts without changing them.
        WallpaperResult before = api.updateWallpaperStat(0, 0, 0, 5).execute().body().result.get(0);
        // Adding one to each count raises all three together, and the reply already carries the
        // new values.
        WallpaperResult after = api.updateWallpaperStat(1, 1, 1, 5).execute().body().result.get(0);
        assertArrayEquals(new int[]{before.downloadcount + 1, before.likecount + 1, before.favcount + 1},
                new int[]{after.downloadcount, after.likecount, after.favcount});

        byte[] image = api.downloadFilefromUrl(ApiUrl.IMAGEURL.getUrl() + before.wallpaperurl).execute().body().bytes();
        // A PNG file's signature has the letters "PNG" in bytes 1 to 3.
        assertEquals("PNG", new String(image, 1, 3));
        // A file the server lacks comes back as an error reply with a body, not as an exception.
        assertNotNull(api.downloadFilefromUrl(ApiUrl.IMAGEURL.getUrl() + "missing.png").execute().errorBody());
    }

    /**
     * A short drag back towards the top, which leaves the last row in sight.
     */
    private static void nudge(View list) {
        // The finger goes down at the middle and moves downward, which scrolls the content back
        // toward the top.
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        // One slop plus 5 pixels, so the first move just crosses the slop and starts the drag.
        // With a height of 1000 and a slop of 16, the finger goes from 500 to 521 and then to 541.
        float moved = y + ViewConfiguration.get(list.getContext()).getScaledTouchSlop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move past the slop starts the drag, the second scrolls; the finger rests
        // before it lifts, so the list does not fling.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, moved, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, moved + 20, 0));
        // A 480 ms rest at the same point leaves no speed when the finger lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_MOVE, x, moved + 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 510, MotionEvent.ACTION_UP, x, moved + 20, 0));
    }

    /**
     * Text of a TextView inside a cell, looked up by id.
     */
    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
