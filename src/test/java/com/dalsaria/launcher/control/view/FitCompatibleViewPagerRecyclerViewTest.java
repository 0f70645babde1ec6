/*
 * Drives the all-apps list with slow vertical drags and checks that it snaps to whole pages while
 * the page dots follow. Twenty installed apps fill two pages, shown as "*o" with '*' on the
 * current page. A drag of 15% of the list's height springs back, 45% moves one page down, and -45%
 * moves back up.
 */
package com.dalsaria.launcher.control.view;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.main.HomeScreen;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class FitCompatibleViewPagerRecyclerViewTest {
    @Rule
    public HomeScreen home = new HomeScreen();

    /**
     * The drag starts at 80% of the height and moves up by the fraction of the height, so a
     * positive fraction scrolls down; for a 1000 px list and 0.45 it goes from y 800 to 350 in 20
     * moves 50 ms apart. It then holds still for 300 ms before lifting and waits 1 s for the snap
     * to end.
     */
    private void drag(FitCompatibleViewPagerRecyclerView list, float fraction) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y0 = list.getHeight() * 0.8f;
        float y1 = y0 - list.getHeight() * fraction;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 20; i++) {
            HomeScreen.idle(50);
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20, 0));
        }
        HomeScreen.idle(300);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
        HomeScreen.idle(1000);
    }

    /**
     * One character per dot: '*' where the background was created from shape_dot_focus, 'o'
     * otherwise, so "o*" means the second of two pages is current.
     */
    private String dots() {
        ViewGroup dots = home.activity.findViewById(R.id.layout_second_screen_dots_ll);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            b.append(shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.shape_dot_focus ? "*" : "o");
        }
        return b.toString();
    }

    @Test
    public void aDragSnapsToAWholePageAndTheDotsFollow() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Appending 'a' to 't' gives twenty distinct packages, com.example.appa through
            // com.example.appt.
            HomeScreen.install("com.example.app" + (char) ('a' + i), "App " + i);
        }
        HomeScreen.skipWelcome();
        home.start();
        // DPAD_DOWN moves the home screen from its first page to the all-apps page.
        home.press(KeyEvent.KEYCODE_DPAD_DOWN);
        FitCompatibleViewPagerRecyclerView list = home.activity.findViewById(R.id.layout_second_screen_recycler_view);
        // The list fills asynchronously, so the test waits for the two dots before dragging.
        Await.until("two pages", () -> "*o".equals(dots()));
        drag(list, 0.15f);
        assertEquals(0, list.computeVerticalScrollOffset());
        assertEquals("*o", dots());
        drag(list, 0.45f);
        // An offset equal to the list's height means exactly one page down.
        assertEquals(list.getHeight(), list.computeVerticalScrollOffset());
        assertEquals("o*", dots());
        drag(list, -0.45f);
        assertEquals(0, list.computeVerticalScrollOffset());
        assertEquals("*o", dots());
    }
}
