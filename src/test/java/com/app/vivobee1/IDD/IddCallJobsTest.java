/*
 * Drives the IDD dial pad, call, incoming-call and call-history screens end to end under
 * Robolectric, against the test backend and the SIP service commands. Each test logs in, opens a
 * screen and follows the intents that screen starts. launch builds the next activity from the
 * started intent and keeps its controller, so the test can pause, stop and destroy it afterwards.
 * dial types numbers through the on-screen keypad, image finds id-less buttons by their drawable,
 * and histories reads saved CallHistory rows newest first through LitePal. device runs before
 * every test, granting SIP, microphone and contact permissions and announcing connectivity.
 */
package com.app.vivobee1.IDD;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.Country.CountriesManager;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.CallHistory;
import com.app.vivobee1.IDD.Plan.IDDPlanByCountryActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import net.gotev.sipservice.SipServiceCommand;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import pp.library.DateTime.DateTime;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IDD call, incoming call, call history: the dial pad and call screens on the SIP stand-in. */
public class IddCallJobsTest extends AppTestCase {

    /**
     * A Malaysian mobile number (code 60). The dial pad shows its rate and flag, and the
     * incoming-call tests announce it.
     */
    private static final String NUMBER = "+60123456789";
    /**
     * A China number (code 86) that the plan subscribed in numberOnAPlanShowsThePlan covers; it is
     * also the newest row seeded in callHistory.
     */
    private static final String CHINA = "+8613800138000";
    private Application app;

    /** A device that lets the app use SIP, the microphone and contacts, on a working mobile network. */
    @Before
    public void device() {
        // Granting on the shadow application makes permission checks from every activity of the
        // app pass.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // The system's sticky broadcast, which a receiver of it gets as soon as it registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Outgoing call from the side menu, checked in turn: the rate and flag for the number, the
     * calling label and then the timer, the history opened on hang-up, and the coin reward.
     */
    @Test
    public void iddCall() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        clickMenu(main, R.string.STR_IDD_CALL);
        IDDDialActivity dial = startNext(IDDDialActivity.class);
        idleFor(200); // SIP registration
        dial(dial, NUMBER);
        final TextView rate = dial.findViewById(R.id.tvRate);
        // The rate arrives by a request, so the label is awaited before its exact text is
        // compared.
        waitFor("rate", () -> rate.getText().length() > 0);
        assertEquals("S$0.04/min", rate.getText().toString());
        assertEquals(View.VISIBLE, dial.findViewById(R.id.llShowRate).getVisibility());
        // Compares resource ids, so the flag must be the very resource CountriesManager gives for
        // Malaysia.
        assertEquals(CountriesManager.flagByName("Malaysia"),
                shadowOf(((android.widget.ImageView) dial.findViewById(R.id.ivFlag)).getDrawable()).getCreatedFromResId());

        tap(dial.findViewById(R.id.ivCall));
        // launch asserts that the started intent targets IDDCallActivity before building it, so a
        // different next screen fails here.
        ActivityController<IDDCallActivity> screen = launch(nextStarted(), IDDCallActivity.class);
        IDDCallActivity call = screen.get();
        assertEquals(NUMBER, text(call, R.id.tvNumber));
        // Until the far end answers, the time label holds the calling text rather than a timer.
        assertEquals(call.getString(R.string.STR_CALLING), text(call, R.id.tvTime));
        idleFor(1200); // rings, then the far end answers
        // The pattern takes minutes of any width and two-digit seconds, e.g. "0:01" or "12:30", so
        // the exact elapsed time does not matter.
        waitFor("the call timer", () -> text(call, R.id.tvTime).matches("\\d+:\\d\\d"));

        // Read before hanging up, so the check below can require exactly 5 more coins.
        int coins = backend.account(ALICE).coins;
        tap(call.findViewById(R.id.ivEndCall));
        Intent history = nextStarted();
        assertEquals(CallHistoryActivity.class.getName(), history.getComponent().getClassName());
        // A default of -1 makes a missing ErrorCode extra fail; 0 is what a normal hang-up passes.
        assertEquals(0, history.getIntExtra("ErrorCode", -1));
        CallHistory saved = histories().get(0);
        assertEquals(NUMBER, saved.getNumber());
        // An outgoing call is stored neither as incoming nor as missed.
        assertFalse(saved.isIcomingCall() || saved.isMissedCall());
        idleFor(200);
        waitForRequest("api/Rewards/IDDRewardSpent");
        // The reward is credited by the backend after IDDRewardSpent, e.g. a balance of 1010 must
        // become 1015.
        waitFor("the reward", () -> backend.account(ALICE).coins == coins + 5);
        screen.pause().stop().destroy();
    }

    /** A number that can't be called says so, and the call timer doesn't write over it. */
    @Test
    public void invalidNumberSaysSo() throws Exception {
        logIn(ALICE);
        IDDDialActivity dial = start(IDDDialActivity.class);
        idleFor(200);
        // "+6512" is dialled the same way as a real number but ends as invalid on the call screen.
        dial(dial, "+6512");
        tap(dial.findViewById(R.id.ivCall));
        ActivityController<IDDCallActivity> screen = launch(nextStarted(), IDDCallActivity.class);
        // Sleeps a second of real time and then advances the looper clock as far, so a timer tick
        // scheduled either way has run before the label is checked.
        Thread.sleep(1100);
        idleFor(1100);
        assertEquals(app.getString(R.string.STR_INVALID_NUMBER_WORD), text(screen.get(), R.id.tvTime));
        screen.pause().stop().destroy();
    }

    /**
     * Tapping call with nothing dialled must only toast and start no call screen.
     */
    @Test
    public void emptyNumberIsNotCalled() throws Exception {
        logIn(ALICE);
        IDDDialActivity dial = start(IDDDialActivity.class);
        idleFor(200);
        tap(dial.findViewById(R.id.ivCall));
        assertEquals("Please input a mobile number", lastToast());
        // Drains every started intent, passing over those with no component, and fails with the
        // intent printed if any targets IDDCallActivity.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), next.getComponent() != null && next.getComponent().getClassName().equals(IDDCallActivity.class.getName()));
        }
    }

    /** A number that a subscribed IDD plan covers shows the plan in place of the rate, and the call goes out on the plan. */
    @Test
    public void numberOnAPlanShowsThePlan() throws Exception {
        com.app.vivobee1.Data.User user = logIn(ALICE);
        // Subscribes the plan straight through the backend API with the session token, so the dial
        // pad finds an active plan for CHINA.
        post("api/IDD/SubscribePackage", new org.json.JSONObject().put("TokenID", user.getToken().getTokenID()).put("PackageNo", 501));
        IDDDialActivity dial = start(IDDDialActivity.class);
        idleFor(200);
        dial(dial, CHINA);
        // The plan's name replaces the per-minute rate in the rate label.
        waitFor("the plan", () -> "China 100 Minutes".equals(text(dial, R.id.tvRate)));
        tap(dial.findViewById(R.id.ivCall));
        Intent call = nextStarted();
        assertEquals(IDDCallActivity.class.getName(), call.getComponent().getClassName());
        // Plan true tells the call screen the call goes out on the plan; a default of false makes
        // a missing extra fail.
        assertTrue(call.getBooleanExtra("Plan", false));
    }

    /**
     * An incoming call announced through the SIP service opens the ringing screen. Answering hands
     * over to the call screen, and hanging up stores an answered incoming call.
     */
    @Test
    public void answerIncomingCall() throws Exception {
        logIn(ALICE);
        start(MainActivity.class);
        idleFor(200);
        // Main gets the same 200 ms registration wait as the dial tests before the call is
        // announced.
        SipServiceCommand.announceIncomingCall(app, NUMBER);
        idle();
        ActivityController<IDDIncomingActivity> ringing = launch(nextStarted(), IDDIncomingActivity.class);
        assertEquals(NUMBER, text(ringing.get(), R.id.tvNumber));

        // The answer button has no id, so it is found by its call drawable.
        tap(image(ringing.get(), R.mipmap.iicon_btncall));
        // Answering finishes the ringing screen itself; the controller then ends it as the host
        // would.
        assertTrue(ringing.get().isFinishing());
        ringing.pause().stop().destroy();
        ActivityController<IDDCallActivity> screen = launch(nextStarted(), IDDCallActivity.class);
        IDDCallActivity call = screen.get();
        idleFor(200); // the answered state
        waitFor("the call timer", () -> text(call, R.id.tvTime).matches("\\d+:\\d\\d"));

        tap(call.findViewById(R.id.ivEndCall));
        assertEquals(CallHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        CallHistory saved = histories().get(0);
        // Incoming is set and missed is cleared, the mirror of the outgoing case in iddCall.
        assertTrue(saved.isIcomingCall());
        assertFalse(saved.isMissedCall());
        idleFor(200);
        screen.pause().stop().destroy();
    }

    /** Rejected and missed calls are both saved as missed; only the one missed while ringing notifies. */
    @Test
    public void rejectedAndMissedCallsAreSavedAsMissed() throws Exception {
        logIn(ALICE);
        start(MainActivity.class);
        idleFor(200);
        // Collects, in order, the status code of each call that reaches the disconnected state.
        final List<Integer> ended = new java.util.ArrayList<>();
        new net.gotev.sipservice.BroadcastEventReceiver() {
            @Override
            public void onCallState(String accountId, int callId, org.pjsip.pjsua2.pjsip_inv_state state,
                                    org.pjsip.pjsua2.pjsip_status_code status, long connect, boolean hold, boolean mute) {
                if (state == org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) ended.add(status.swigValue());
            }
        }.register(app);

        SipServiceCommand.announceIncomingCall(app, NUMBER);
        idle();
        ActivityController<IDDIncomingActivity> ringing = launch(nextStarted(), IDDIncomingActivity.class);
        // The button with the disabled call icon rejects; tapping it finishes the ringing screen
        // at once.
        tap(image(ringing.get(), R.mipmap.iicon_btncall_disable));
        assertTrue(ringing.get().isFinishing());
        idleFor(200);
        // Exactly one disconnect was seen, with status 603, so the reject ended the call once.
        assertEquals("[603]", ended.toString());
        ringing.pause().stop().destroy();

        // The returned call id lets the far end hang this second call up while it still rings.
        int callId = SipServiceCommand.announceIncomingCall(app, "+8801712345678");
        idle();
        ringing = launch(nextStarted(), IDDIncomingActivity.class);
        SipServiceCommand.hangUpByRemote(app, callId);
        idle();
        assertTrue(ringing.get().isFinishing());

        List<CallHistory> saved = histories();
        // Both the rejected call and the remotely ended call were saved, within the ten rows that
        // histories reads.
        assertEquals(2, saved.size());
        for (CallHistory h : saved) assertTrue(h.isIcomingCall() && h.isMissedCall());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification for two missed rows: the call missed while ringing posts one, and the
        // rejected call does not.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /**
     * Seeds calls on three days and opens history from the dial pad, then again the way the call
     * screen does after a plan-less call to code 86. It checks the plan offer, day headers and row
     * types, then redials from a row.
     */
    @Test
    public void callHistory() throws Exception {
        logIn(ALICE);
        // One day in milliseconds; the L suffix makes the product a long.
        long day = 24 * 3600 * 1000L;
        // Three days old, incoming and missed, so it is the last row once sorted by time.
        save("+8801712345678", DateTime.now() - 3 * day, true, true);
        save("+919876543210", DateTime.now() - day, true, false);
        save(CHINA, DateTime.now(), false, false);
        ActivityController<IDDDialActivity> dial = launch(new Intent(app, IDDDialActivity.class), IDDDialActivity.class);
        // The history icon has no id, so it is found by its drawable.
        tap(image(dial.get(), R.mipmap.micon_history));
        assertEquals(CallHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Paused and stopped as if covered by the history screen, so restart().resume() below can
        // bring it back.
        dial.pause().stop();
        // The history as the call screen (IDDCallActivity.afterEndCall) opens it after a call to China that no plan covers.
        Intent afterCall = new Intent(app, CallHistoryActivity.class).putExtra("ErrorCode", 0).putExtra("Plan", false).putExtra("CountryCode", 86);
        ActivityController<CallHistoryActivity> history = launch(afterCall, CallHistoryActivity.class);
        waitForRequest("api/IDD/GetIDDPlanPackages");
        // The offer appears once GetIDDPlanPackages answers and names the plan rate, here
        // S$0.03/min for code 86.
        waitFor("the plan offer", () -> showingDialog() != null);
        Dialog offer = showingDialog();
        assertTrue(allText(offer.getWindow().getDecorView()), allText(offer.getWindow().getDecorView()).contains("S$0.03/min"));

        ListView rows = ((StickyListHeadersListView) history.get().findViewById(R.id.list)).getWrappedList();
        CallHistoryAdapter adapter = (CallHistoryAdapter) history.get().getAdapter();
        assertEquals(3, adapter.getCount());
        // Rows run newest first: today's outgoing call, yesterday's incoming call, then the missed
        // call under its date from DateTime.dateString.
        String[] headers = {"Today", "Yesterday", DateTime.dateString(DateTime.now() - 3 * 24 * 3600 * 1000L)};
        String[] types = {"Outgoing", "Incoming", "Missed"};
        for (int i = 0; i < 3; i++) {
            assertEquals(headers[i], adapter.getHeaderString(i));
            // getView with a null convert view builds a fresh row, which is searched for its type
            // label.
            assertNotNull(findText(adapter.getView(i, null, rows), types[i]));
        }

        // The find-plan button opens plans by country with results already shown, here two
        // packages.
        tap(findText(offer.getWindow().getDecorView(), offer.getContext().getString(R.string.STR_FIND_IDD_PLAN)));
        IDDPlanByCountryActivity plans = startNext(IDDPlanByCountryActivity.class);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.vResult).getVisibility());
        assertEquals(2, ((ListView) plans.findViewById(R.id.listResult)).getAdapter().getCount());

        // Row 1 is yesterday's call from +919876543210; clicking it closes the history and hands
        // that number back.
        rows.performItemClick(null, 1, 0);
        assertTrue(history.get().isFinishing());
        history.pause();
        dial.restart().resume();
        idle();
        // After resuming, the dial pad shows the number picked in the history.
        assertEquals("+919876543210", text(dial.get(), R.id.tvNumbers));
    }

    /**
     * Writes one row through LitePal; time is in milliseconds, in line with the DateTime.now()
     * offsets used by callHistory.
     */
    private static void save(String number, long time, boolean incoming, boolean missed) {
        CallHistory h = new CallHistory();
        h.setNumber(number);
        h.setTime(time);
        h.setIcomingCall(incoming);
        h.setMissedCall(missed);
        h.save();
    }

    private static List<CallHistory> histories() {
        // The ten newest rows by time, descending, so index 0 is the latest call.
        return DataSupport.limit(10).order("time desc").find(CallHistory.class);
    }

    /** Starts the activity as the host does and keeps its controller, to end it as the host does once it finished. */
    private <T extends Activity> ActivityController<T> launch(Intent intent, Class<T> cls) {
        // Fails fast when the started intent is for another class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, like a normal
        // launch.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The image button showing this drawable (the layouts wire these by onClick, without an id). */
    private static View image(Activity activity, int drawable) {
        return image(activity.getWindow().getDecorView(), drawable);
    }

    /**
     * Depth-first search: the view itself wins if it matches, then its children in order; null
     * when no view below uses the drawable.
     */
    private static View image(View view, int drawable) {
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                && shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawable) return view;
        // The instanceof test in the loop condition lets leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = image(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) return found;
        }
        return null;
    }

    /** Types the number on the dial pad: a long press on 0 gives "+", the other keys a tap each. */
    private void dial(IDDDialActivity activity, String number) {
        // Keys are found by their text inside the keypad view only, so digits elsewhere on the
        // screen are never pressed.
        View pad = activity.findViewById(R.id.vNumericKeyboard);
        for (char ch : number.toCharArray()) {
            // "+" has no key of its own. For example, "+6512" is a long press on "0", then taps on
            // 6, 5, 1 and 2.
            View key = findText(pad, ch == '+' ? "0" : String.valueOf(ch));
            if (ch == '+') key.performLongClick(); else key.performClick();
        }
        // Lets the dial pad react to the typed number, such as the rate lookup, before the caller
        // goes on.
        idle();
    }
}
