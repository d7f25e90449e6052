package com.app.vivobee1.PlanAndVas;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.vivobee1.About.AppTutorialHelper;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import pp.library.Dialog.PPDialog;

/** Steps the plan and add-on job tests share: Home, list rows, texts, the app's dialogs. */
abstract class PlanTestCase extends AppTestCase {

    /** Home of a logged-in user who has seen today's login reward and the tutorials of the plan tiles. */
    MainActivity home(String mobileNo) throws Exception {
        for (int tile : new int[]{R.string.STR_SIMCARD_PLAN, R.string.STR_SIM_VAS}) {
            AppTutorialHelper.setShowed(RuntimeEnvironment.getApplication(), tile);
        }
        AppRepository.setLastCheckDailyLogin(System.currentTimeMillis());
        return startMain(mobileNo);
    }

    /** Waits until the list holds the number of rows. */
    void waitForRows(final Activity activity, final int listId, final int count) {
        waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = activity.findViewById(listId);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** Taps the row of the list, scrolled into view as the user does. */
    View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void clickRow(Activity activity, int listId, int position) {
        row(activity, listId, position).performClick();
        idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    void waitForText(final Activity activity, final int id, final String part) {
        waitFor(part, new Callable<Boolean>() {
            public Boolean call() {
                return text(activity.getWindow().getDecorView(), id).contains(part);
            }
        });
    }

    PPDialog dialog() {
        return (PPDialog) latestDialog();
    }

    void waitForDialog() {
        waitFor("dialog", new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof PPDialog && latestDialog().isShowing();
            }
        });
    }

    /** Waits until the screen has the reply it keeps in the field (a tap before it arrives is a fault of its own). */
    void waitForField(final Object screen, final String name) {
        waitFor(name, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Field f = screen.getClass().getDeclaredField(name);
                f.setAccessible(true);
                return f.get(screen) != null;
            }
        });
    }
}
