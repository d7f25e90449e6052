/*
 * Follows the tutorials. The home newbie guide runs on first use with three steps, and an image
 * tutorial pages through four images and finishes with RESULT_OK. The list's first row reopens
 * home with its guide. tapThroughGuide drives a guide by touches until guideOf no longer finds it
 * on top of the window.
 */
package com.app.vivobee1.About;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Guide.NewbieGuide;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home newbie guide on first use, the tutorial list, an image tutorial and the home guide again from the list. */
public class TutorialTest extends AppTestCase {

    @Test
    public void appTutorial() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        assertEquals(3, tapThroughGuide(main));
        assertTrue(AppTutorialHelper.isShow(main, R.string.STR_HOME));

        clickMenu(main, R.string.STR_APP_TUTORIAL);
        AppTutorialGuideActivity guides = startNext(AppTutorialGuideActivity.class);
        ListView rows = guides.findViewById(R.id.listview);
        rows.performItemClick(null, 1, 0);
        AppTutorialPageActivity pages = startNext(AppTutorialPageActivity.class);
        ImageView image = pages.findViewById(R.id.ivImage);
        assertEquals(R.mipmap.tutorial_idd1, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Three taps move from the first image to the fourth; one more tap, on the last image,
        // ends the page.
        for (int i = 0; i < 3; i++) image.performClick();
        assertEquals(R.mipmap.tutorial_idd4, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertTrue(pages.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pages).getResultCode());

        rows.performItemClick(null, 0, 0);
        // Row 0 starts home again, and its guide runs in full although it was already shown; after
        // it, the tutorial list is started again.
        assertEquals(3, tapThroughGuide(startNext(MainActivity.class)));
        startNext(AppTutorialGuideActivity.class);
    }

    /** Taps each step's text until the guide is gone; answers the number of steps. */
    private int tapThroughGuide(final Activity activity) {
        int steps = 0;
        while (true) {
            // Each pass lets the UI settle for 200 ms so the next step's overlay is in place
            // before it is looked up.
            idleFor(200);
            NewbieGuide guide = guideOf(activity);
            if (guide == null) return steps;
            View text = guide.getChildAt(0);
            // The touch lands on the centre of the guide's first child, the step text, taken from
            // its layout bounds; for example, left 100 and right 300 give x 200.
            float x = (text.getLeft() + text.getRight()) / 2f, y = (text.getTop() + text.getBottom()) / 2f;
            // A DOWN and an UP at the same point make a tap; the event times are zero, since only
            // the position is used here.
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            steps++;
        }
    }

    private static NewbieGuide guideOf(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The guide is taken to be the decor view's last child, the topmost overlay; any other
        // view there means the guide has closed.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof NewbieGuide ? (NewbieGuide) last : null;
    }
}
