package com.app.vivobee1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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
        setStatic(AppRepository.class, "user", null);
        setStatic(OnClick.class, "lastClickTime", -1L);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        ((Map<?, ?>) getStatic(NGTError.class, "errorCounts")).clear();
        MemberAcountInfo.clearInstance();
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
}
