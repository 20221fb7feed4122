package com.gardania.gamewallpapers;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Start;

/**
 * Starts MainActivity against the stand-in server before each test, and taps as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Each test gets a fresh activity. The server starts once and keeps its changed counts
        // across tests.
        activity = Start.launch();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Waits for the list with that id to show the given number of cells, and answers it.
     */
    protected RecyclerView list(int id, int cells) {
        // findViewById gives null until the fragment's view is attached, so both conditions are
        // checked.
        assertTrue("the list shows " + cells + " cells",
                Start.waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == cells));
        return activity.findViewById(id);
    }

    /**
     * Taps the cell at that position (scrolled to first) and waits for the screen of that class.
     */
    protected <T extends Fragment> T tap(RecyclerView list, int position, Class<T> opens) {
        // A view holder exists only for cells that are laid out, so the list is scrolled to the
        // cell first.
        list.scrollToPosition(position);
        assertTrue(Start.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue("the tap opens " + opens.getSimpleName(), Start.waitFor(() -> opens.isInstance(screen())));
        return opens.cast(screen());
    }
}
