package com.app.vivobee1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.content.LocalBroadcastManager;

import com.app.vivo.Error.NGTError;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.User;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import pp.library.Language.Language;
import pp.library.Utils.OnClick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app under Robolectric against the backend stand-in (stubs/backend) on
 * this machine, with the waits that a real network call needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** Seed accounts of stubs/backend/backend-data.json. */
    protected static final String ALICE = "+6591234567";
    protected static final String BOB = "+6598765432";

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(8844);
        backend.reset();
    }

    /** The app's static state outlives Robolectric's per-test application: clear it. */
    @After
    public void clearStatics() throws Exception {
        // OkGo's client is static: requests still in flight would answer into the next test, so they land here.
        for (int i = 0; i < 500 && busy(); i++) Thread.sleep(20);
        setStatic(AppRepository.class, "user", null);
        setStatic(OnClick.class, "lastClickTime", -1L);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        ((Map<?, ?>) getStatic(NGTError.class, "errorCounts")).clear();
        MemberAcountInfo.clearInstance();
        setStatic(com.app.vivobee1.Pjsip.SipHelper.class, "accountId", null);
        com.app.vivobee1.Pjsip.SipHelper.handUpTime = 0;
        net.gotev.sipservice.SipServiceCommand.stop(RuntimeEnvironment.getApplication());
        setStatic(com.app.vivobee1.IDD.CountryRateHelper.class, "helper", null);
        com.app.vivobee1.IDD.IDDDialActivity.newNumber = null;
        setStatic(pp.library.Contact.SynContact.class, "synContact", null);
        AppRepository.setLastCheckDailyLogin(0);
        setStatic(com.app.vivobee1.rewards.RewardsChildFragment.class, "listType", 0);
        setStatic(com.app.vivobee1.PlanAndVas.DownloadHelper.class, "downloadHelper", null);
        com.app.vivobee1.PlanAndVas.MySimAcountActivity.isSettingsChanged = false;
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true); // its re-enable post dies with the looper
    }

    /** Logs the number in through the stand-in (Login, its OTP, ConfirmLogin) and stores the user as the app does. */
    protected User logIn(String mobileNo) throws Exception {
        post("api/Authentication/Login", new JSONObject().put("MobileNo", mobileNo).put("Country", "SG").put("OTPCounter", 1));
        String reply = post("api/Authentication/ConfirmLogin", new JSONObject().put("MobileNo", mobileNo)
                .put("OTPCode", backend.lastOtp(mobileNo)).put("DeviceID", "test"));
        User user = new Gson().fromJson(reply, User.class);
        Language.setAppLanguage(RuntimeEnvironment.getApplication(), "en");
        AppRepository.setUser(user);
        return user;
    }

    /** A request of the test's own to the stand-in, off the app. */
    protected String post(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url("http://localhost:8844/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the next activity the app started, checks its class and starts it as the host would. */
    protected <T extends Activity> T startNext(Class<T> expected) {
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    protected Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return next;
    }

    /** Runs the main looper until the condition holds (replies of the stand-in arrive on other threads). */
    protected void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the stand-in has received a request on the path. */
    protected BackendServer.Received waitForRequest(final String path) {
        waitFor(path, new Callable<Boolean>() {
            public Boolean call() {
                return lastRequest(path) != null;
            }
        });
        return lastRequest(path);
    }

    protected BackendServer.Received lastRequest(String path) {
        BackendServer.Received last = null;
        for (BackendServer.Received r : backend.received) {
            if (r.path.equals(path)) last = r;
        }
        return last;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        return field(cls, name).get(null);
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        field(cls, name).set(null, value);
    }

    /** Taps the side-menu entry (a child of a group, or a plain entry) with this title, as the user does after opening the menu. */
    protected void clickMenu(Activity activity, int titleRes) {
        android.widget.ExpandableListView list = activity.findViewById(pp.library.R.id.listMenu);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        String title = activity.getString(titleRes);
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list);
                if (findText(child, title) != null) {
                    list.expandGroup(g);
                    list.performItemClick(child, list.getFlatListPosition(
                            android.widget.ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    idle();
                    return;
                }
            }
            View group = adapter.getGroupView(g, false, null, list);
            if (adapter.getChildrenCount(g) == 0 && findText(group, title) != null) {
                list.performItemClick(group, list.getFlatListPosition(
                        android.widget.ExpandableListView.getPackedPositionForGroup(g)), 0);
                idle();
                return;
            }
        }
        fail("no menu entry " + title);
    }

    /** True when the view or one of its descendants is a TextView showing the text. */
    protected static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /** Taps the view showing this text, as the user does (for views that the layout wires by onClick without an id). */
    protected void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertTrue("nothing shows " + text, view != null && view.isShown());
        view.performClick();
        idle();
    }

    /**
     * Waits until the app starts one of its screens (e.g. on a reply of the stand-in) and checks its
     * class; host pages asked for meanwhile (intents with no component) are passed over.
     */
    protected Intent waitForStarted(Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                        && next.getComponent() == null) {
                    nextStarted();
                }
                return next != null;
            }
        });
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Turns the wheel of the showing picker dialog (BasicAppCompatActivity.popupPicker) to the item and taps OK. */
    protected void pick(int index) {
        pp.library.Dialog.PPDialog picker = (pp.library.Dialog.PPDialog) showingDialog();
        ((android.widget.NumberPicker) picker.getContentView().getChildAt(0)).setValue(index);
        tap(picker.getBtnOk());
    }

    /** Types the code into the six boxes of the screen's OTPBox. */
    protected void typeOtp(Activity activity, String code) {
        int[] boxes = {com.app.vivobee.R.id.editTextone, com.app.vivobee.R.id.editTexttwo, com.app.vivobee.R.id.editTextthree,
                com.app.vivobee.R.id.editTextfour, com.app.vivobee.R.id.editTextfive, com.app.vivobee.R.id.editTextSix};
        for (int i = 0; i < 6; i++) {
            ((android.widget.EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        idle();
    }

    protected static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A user's tap: only on an enabled, shown view. */
    protected void tap(View view) {
        assertNotNull("nothing to tap", view);
        if (!shadowOf(view).checkedPerformClick()) fail("cannot tap " + view);
        idle();
    }

    /** All the text the view and its descendants show, each followed by "|". */
    protected static String allText(View view) {
        String text = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            text += allText(((android.view.ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    protected void pick(String item) {
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) ((pp.library.Dialog.PPDialog) showingDialog()).getContentView().getChildAt(0);
        pick(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
    }

    /** Hands the result of the finished activity to the one that started it for a result, as the host does. */
    protected void returnResult(Activity caller, Activity finished) {
        assertEquals(true, finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The dialog on top among those still showing (a loading dialog that came and went may be the latest), or null. */
    protected Dialog showingDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** Waits until the dialog on top shows the text (e.g. a title, once the stand-in has answered) and returns it. */
    protected Dialog waitForDialogWith(final String text) {
        waitFor("a dialog showing " + text, new Callable<Boolean>() {
            public Boolean call() {
                return showingDialog() != null && findText(showingDialog().getWindow().getDecorView(), text) != null;
            }
        });
        return showingDialog();
    }

    /** Runs what the main looper has due; true while OkGo still has a request in flight. */
    private boolean busy() {
        idle();
        return com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
    }

    /** Waits until the app starts the activity, passing over its other starts (e.g. a system page the home screen opens), and starts it as the host would. */
    protected <T extends Activity> T startWhenStarted(final Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                for (Intent i; next[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) next[0] = i;
                }
                return next[0] != null;
            }
        });
        return start(next[0]);
    }

    /** The text the screen's TextView (or button) shows. */
    protected static String textOf(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs the number in and opens Home as a returning user (the home guide seen); the host's own
     * screens that MainActivity's start asks for (permissions, battery) are passed over.
     */
    protected com.app.vivobee1.Main.MainActivity startMain(String mobileNo) throws Exception {
        logIn(mobileNo);
        com.app.vivobee1.About.AppTutorialHelper.setShowed(RuntimeEnvironment.getApplication(), com.app.vivobee1.R.string.STR_HOME);
        com.app.vivobee1.Main.MainActivity main = start(com.app.vivobee1.Main.MainActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return main;
    }
}
