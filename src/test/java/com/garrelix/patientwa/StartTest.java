/*
 * Drives the first screens: the three-page guide that hands over to MainActivity, and
 * MainActivity's three tabs. The tabs must keep exactly one fragment visible and swap each tab's
 * icon between its selected and normal drawable. The helpers fake a swipe as a bare down/up pair.
 * They check visibility and icons only after pending fragment work has run on the main looper.
 */
package com.garrelix.patientwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garrelix.patientwa.fragment.HomeFragment;
import com.garrelix.patientwa.fragment.InquiryFragment;
import com.garrelix.patientwa.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theGuideEndsOnItsLastPageByTapOrLeftSwipe() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // On the last page, a tap on its image must start MainActivity and finish the guide.
        pager.setCurrentItem(2);
        ((ImageView) pager.getChildAt(2)).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        pager = guide.findViewById(R.id.guide_view_pager);
        int width = guide.getResources().getDisplayMetrics().widthPixels;
        // Jumps to the last page without animation, so the swipes start from it at once.
        pager.setCurrentItem(2, false);
        // Both swipes go leftward from mid-screen. The first moves a tenth of the width and must
        // start nothing; the second moves four tenths (for a width of 1080 px, 540 to 108) and
        // must start MainActivity.
        swipe(pager, width * 0.5f, width * 0.4f);
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        swipe(pager, width * 0.5f, width * 0.1f);
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabsSwitchFragmentAndIconsAndBackTwiceExits() throws Exception {
        // MainActivity is built only after StubServer listens on the port of base_url, so requests
        // sent to base_url can be answered.
        TestSupport.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertShown(main, HomeFragment.class);

        main.findViewById(R.id.rl_inquiry).performClick();
        assertShown(main, InquiryFragment.class);
        assertIcons(main, R.drawable.img_home_nor, R.drawable.img_inquiry_select, R.drawable.img_mine_nor);

        main.findViewById(R.id.rl_mine).performClick();
        assertShown(main, MineFragment.class);
        assertIcons(main, R.drawable.img_home_nor, R.drawable.img_inquiry_nor, R.drawable.img_mine_select);

        // recreated (rotation): the restored tab fragments are taken up, home is shown once
        main = controller.recreate().get();
        assertShown(main, HomeFragment.class);
        // Three fragments after recreation means the restored ones were reused, not added again
        // beside new ones.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());

        main.findViewById(R.id.rl_home).performClick();
        assertShown(main, HomeFragment.class);
        assertIcons(main, R.drawable.img_home_select, R.drawable.img_inquiry_nor, R.drawable.img_mine_nor);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast; the second, sent straight after it,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次将退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    private static void swipe(ViewPager pager, float fromX, float toX) {
        // Only a down and an up event are sent, 50 ms apart, with no moves between them and both
        // at y 100. The swipe is just the change in x between the two.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
        // Fragment transactions commit on the main looper, so it is idled before the fragments are
        // inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int visible = 0;
        // Every fragment that is not hidden is counted; exactly one may be visible, and it must be
        // of the expected class.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                visible++;
                assertEquals(shown, fragment.getClass());
            }
        }
        assertEquals(1, visible);
    }

    private static void assertIcons(MainActivity main, int home, int inquiry, int mine) {
        assertEquals(home, iconOf(main, R.id.img_home));
        assertEquals(inquiry, iconOf(main, R.id.img_inquiry));
        assertEquals(mine, iconOf(main, R.id.img_mine));
    }

    private static int iconOf(MainActivity main, int id) {
        // Compares icons by the resource id each ImageView's drawable was created from, not by
        // pixels.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
