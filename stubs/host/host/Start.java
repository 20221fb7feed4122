// Stand-in host for the app: there is no device here, so this runs MainActivity under Robolectric
// against the stand-in server (ApiServer), lets a user drive it with typed commands and prints what
// each screen shows.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.gamewallpapers.MainActivity;
import com.gardania.gamewallpapers.R;
import com.nightonke.boommenu.BoomMenuButton;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String HELP = "commands: menu home|category|favorite|about, tap N (a cell), drag (the list to its end),"
            + " boom (the menu button), boom N (its row N), allow, deny (the permission question), back, quit";

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the stand-in server and MainActivity, with Picasso's provider as the device would
     * create it.
     */
    public static MainActivity launch() throws IOException {
        ApiServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Runs the main looper until the condition holds or five seconds have passed; answers whether
     * it holds.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            // The clock moves on too, for delayed work such as Picasso's batches of loaded images.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * A finger put on the bottom of the view and dragged far up, as a user scrolls a list to its
     * end.
     */
    public static void drag(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 40; i++) {
            y -= 100;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger rests before it lifts, so the list does not fling on.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time += 500, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Answers the oldest open permission question as the system's dialog does when the user taps
     * allow or deny.
     */
    public static void answerPermission(Activity activity, boolean allow) {
        // This always answers with WRITE_EXTERNAL_STORAGE alone and a single result, whatever the
        // app asked for. The system's dialog returns the names and results of the permissions in
        // the request.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void run() throws IOException {
        MainActivity activity = launch();
        System.out.println("Stand-in server: " + ApiServer.start() + "\n" + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String command = "";
        do {
            try {
                perform(activity, command.trim().split("\\s+"));
                long shown = System.currentTimeMillis() + 1500;
                waitFor(() -> System.currentTimeMillis() > shown);
            } catch (RuntimeException e) {
                System.out.println("could not " + command + ": " + e + "\n" + HELP);
            }
            StringBuilder screen = new StringBuilder("== " + activity.getTitle());
            describe(activity.findViewById(R.id.content_frame), "\n", screen);
            if (ShadowToast.getLatestToast() != null) {
                screen.append("\ntoast: ").append(ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            System.out.println(screen + "\n> ");
        } while ((command = in.readLine()) != null && !command.trim().equals("quit"));
    }

    private static void perform(MainActivity activity, String[] words) {
        RecyclerView list = find(activity.findViewById(R.id.content_frame), RecyclerView.class);
        ViewGroup button = find(activity.findViewById(R.id.content_frame), BoomMenuButton.class);
        switch (words[0]) {
            case "":
                break;
            case "menu":
                int[] items = {R.id.nav_home, R.id.nav_category, R.id.nav_favorite, R.id.nav_about};
                shadowOf(activity).clickMenuItem(items[Arrays.asList("home", "category", "favorite", "about").indexOf(words[1])]);
                break;
            case "tap":
                int position = Integer.parseInt(words[1]);
                list.scrollToPosition(position);
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                break;
            case "drag":
                drag(list);
                break;
            case "boom":
                button.getChildAt(1).performClick();
                if (words.length > 1) {
                    ((ViewGroup) button.getChildAt(0)).getChildAt(Integer.parseInt(words[1])).performClick();
                }
                break;
            case "allow":
            case "deny":
                answerPermission(activity, words[0].equals("allow"));
                break;
            case "back":
                activity.onBackPressed();
                break;
            default:
                System.out.println(HELP);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Writes the texts and images that show, a list's cells one to a line.
     */
    private static void describe(View view, String separator, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            screen.append(separator).append("[list of ").append(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()).append(" cells]");
            for (int i = 0; i < list.getChildCount(); i++) {
                screen.append("\n  cell ").append(list.getChildAdapterPosition(list.getChildAt(i))).append(":");
                describe(list.getChildAt(i), " ", screen);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(separator).append(((TextView) view).getText());
        } else if (view instanceof ImageView) {
            screen.append(separator).append(((ImageView) view).getDrawable() == null ? "[no image]" : "[image]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), separator, screen);
            }
        }
    }
}
