/*
 * Runs the app's home screen: a five-tab bottom bar tied to a ViewPager of MainFragment pages,
 * plus a set of startup checks. onCreate stops at once when no user is stored. Otherwise it routes
 * notification text from the launch intent, builds the tabs and pager, and runs update, address,
 * SIM-change and battery-optimisation checks before asking for SIP, audio, storage and contacts
 * permissions. onResume fetches promotions, events, notifications and, for MVNO users, member
 * info; the callbacks store results in fields that fragments read through getters, then refresh
 * the visible page. A SIM change leads through a phone-update dialog and OTP screen to a forced
 * re-login.
 */
package com.app.vivobee1.Main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.MyApplication;
import com.app.vivobee1.Account.AccountSettingsActivity;
import com.app.vivobee1.Account.OtpActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.NotificationLite;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.IDD.IDDBasicActivity;
import com.app.vivobee1.IDD.IDDIncomingActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Pjsip.SipHelper;
import com.app.vivobee1.PlanAndVas.SIMChangeDialog;
import com.app.vivobee1.R;
import com.app.vivobee1.Transaction.TransactionsActivity;
import com.app.vivobee1.rewards.JackPotActivity;
import com.app.vivobee1.rewards.RewardCategoryInfo;
import com.app.vivobee1.rewards.RewardMain;
import com.app.vivobee1.rewards.RewardsBankActivity;
import com.app.vivobee1.rewards.RewardsGetMoreCoins;

import java.util.ArrayList;
import java.util.Locale;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import pp.library.Action;
import pp.library.Activity.EasyPermission;
import pp.library.Broadcast.PPBroadcast;
import pp.library.CustomView.TabBar.NormalItemView;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Language.Language;
import pp.library.Networks.NormalCallback;
import pp.library.Preferences.Preferences;
import pp.library.Utils.Device;

public class MainActivity extends IDDBasicActivity {
    /**
     * Request code for OtpActivity; onActivityResult handles it itself and does not pass it on to
     * the current fragment.
     */
    private int REQUEST_VERIFY_OTP = 555;
    ArrayList<Fragment> fragments;
    /**
     * Tab indices must match the order in which onCreate adds the bar items: home, promo, top-up,
     * inbox, rewards.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_PROMO = 1;
    public static final int TAB_TOP_UP = 2;
    public static final int TAB_INBOX = 3;
    public static final int TAB_REWARDS = 4;
    NavigationController navigationController;

    /**
     * Set by the tab listener; updatePromotionOrEvent and updateNotifications refresh a page only
     * when this matches its index.
     */
    private int pagerIndex = 0;
    /**
     * Set after the first initSip call, so later registration callbacks on this instance do not
     * log in or re-register again.
     */
    private boolean isInitSip = false;
    /**
     * Set when the permission request succeeds; onRegistration checks it to choose between
     * starting SIP and asking for status again.
     */
    private boolean getPermission = false;

    /**
     * Stays null until requestPromotion succeeds, and requestPromotion returns early once it is
     * set, so promotions are fetched once per instance.
     */
    public ArrayList promotions;
    private ArrayList events;

    /**
     * Static, so goToTab and other callers reach the pager of the latest instance; onDestroy
     * clears it only when it still holds this instance's view.
     */
    public static ViewPager viewPager;
    private MainViewPagerAdapter pagerAdapter;
    private String TAG = MainActivity.class.getSimpleName();
    private ArrayList<RewardCategoryInfo> listCategory = null;
    private ArrayList notifications;
    /**
     * Mirrors the inbox badge number, so decreaseUnread can count down without recounting the
     * list.
     */
    private int unreadCount = 0;

    private boolean isFromAppTutorial;
    private SIMChangeDialog simChangeDialog;
    private CheckBox radioButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle(true);
        setContentView(R.layout.activity_main);
        Log.i(TAG, "onCreate: called");
        // Without a stored user the welcome screen is told to close and this activity finishes
        // before any setup, because the code below relies on a user.
        if (AppRepository.getUser() == null) {
            PPBroadcast.sendLocalBroadcast(new Intent(Action.ACTION_FINISH_WELCOME_SCREEN));
            finish();
            return;
        }
        Intent intent=getIntent();
        if(intent!=null){

            if(intent.hasExtra("AppTutorial")){

                isFromAppTutorial = intent.getBooleanExtra("AppTutorial",false);
            }
            // Notification text is lowercased and matched by substring: "spin" opens the free-spin
            // dialog, "transferred" opens transactions, and the profile-update sentence opens
            // account settings. Any other text opens the inbox 200 ms later, so the tab jump runs
            // after the pager below has been built.
            if (intent.hasExtra("body1")) {
                String resId = intent.getStringExtra("body1").toLowerCase();
                if(resId.contains("spin")) {
                    showFreeSpinDialog();
                }else if(resId.contains("transferred")){
                    Log.d("handleStringId", "transfer");
                    startActivity(new Intent(MainActivity.this, TransactionsActivity.class));
                }else if(resId.contains("information has been successfully updated.")){
                    startActivity(new Intent(MainActivity.this, AccountSettingsActivity.class));
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToTab(TAB_INBOX);
                        }
                    }, 200);
                }
            }
        }

        PageBottomTabLayout tab = findViewById(R.id.tab);
        // The third item passes isBody as true, which gives the larger top-up button its own text
        // colour in newItem.
        navigationController = tab.custom()
                .addItem(newItem(R.mipmap.nicon_home, R.mipmap.nicon_home_h, getString(R.string.STR_HOME)))
                .addItem(newItem(R.mipmap.nicon_promo, R.mipmap.nicon_promo_h, getString(R.string.STR_PROMO)))
                .addItem(newItem(R.mipmap.nicon_topup_big, R.mipmap.nicon_topup_big_h, getString(R.string.STR_TOP_UP), true))
                .addItem(newItem(R.mipmap.nicon_inbox, R.mipmap.nicon_inbox_h, getString(R.string.STR_INBOX)))
                .addItem(newItem(R.mipmap.nicon_rewards, R.mipmap.nicon_rewards_h, getString(R.string.STR_REWARDS)))
                .build();

        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // Links the bar and the pager, so tapping a tab and swiping a page each move the other.
        navigationController.setupWithViewPager(viewPager);
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Records the new tab. When the rewards page is showing, its header is turned back
                // on.
                pagerIndex = index;
                MainFragment fragment = pagerAdapter.getCurrentFragment();

                if (index == TAB_REWARDS && fragment instanceof RewardMain) {
                    ((RewardMain)fragment).showHeader(true);
                }

            }

            @Override
            public void onRepeat(int index) {
                // Tapping the already-selected tab only logs the index.
                Log.i("asd", "onRepeat selected: " + index);
            }

        });

        try
        {
            // A "page" query parameter in the launch intent's URI form is passed on as a home
            // action, here where the pager exists for tab routes; any parse failure is only
            // logged so the screen still opens.
            String page = Uri.parse(getIntent().toURI()).getQueryParameter("page");

            if(page!=null)
            {
                MainFragment.handAction(this,page);

            }
        }catch (Exception ex){ex.printStackTrace();}

        // Startup checks run in this order; the permission request comes last, and a granted
        // request is what lets SIP start.
        updateApk(true);
        checkAdressUpdatedOrNot();
        getImsiForDb();
        requestChangeBatteryOptimizations();

        checkPermission();
    }

    /**
     * When permissions are granted, SIP starts right away only if requestRegistrationStatus
     * returns false. Otherwise it is left to onRegistration, which calls initSip once
     * getPermission is set.
     */
    private void checkPermission() {
        EasyPermission permission = new EasyPermission(this);
        permission.requestPermissions(new EasyPermission.OnPermissionResult() {
                    @Override
                    public void onSuccess() {
                        getPermission = true;

                        if (!SipHelper.requestRegistrationStatus(MainActivity.this)) {
                            initSip();
                        }

                    }

                    @Override
                    public void onDeny() {
                        // On denial the user is offered the app's system settings page, where
                        // permissions can be granted by hand.
                        showPopup();

                    }
                },
                new String[]{
                        Manifest.permission.USE_SIP,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS
                });
    }

    private void showPopup() {
        showConfirm(R.string.app_name, R.string.STR_IDD_PERMISSION_TIPS, new PPDialogManager.OnConfirmListener() {

            @Override
            protected boolean onConfirm() {
                Device.goToAppDetailSettingIntent(MainActivity.this);
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });
    }

    /**
     * Runs at most once per instance. If already registered, it calls checkRegisterAgain and
     * clears the register flag when that returns true; otherwise it logs in.
     */
    private void initSip() {
        if (isInitSip) {
            return;
        }

        if (isRegister()) {
            boolean r = SipHelper.checkRegisterAgain(this);
            if (r) {
                setRegister(false);
            }
        } else {
            SipHelper.login(this);
        }

        isInitSip = true;
    }

    @Override
    public void onRegistration(String status, int error) {
        super.onRegistration(status, error);
        if (getPermission) {
            initSip();
        } else {
            SipHelper.requestRegistrationStatus(this);
        }
    }

    @Override
    public void OnInComingCall(String displayName, int sessionId) {

        Log.i(TAG, "OnInComingCall: displayName " + displayName);

        // Only the part before "@" is passed on as the caller number; for example "alice@host"
        // becomes "alice", and a name without "@" is passed whole.
        String[] numbers = displayName.split("@");

        Intent intent = new Intent(this, IDDIncomingActivity.class);
        intent.putExtra("CallID", sessionId);
        intent.putExtra("Number", numbers[0]);
        startActivity(intent);
    }

    /**
     * From API 24 on, and only while the app is not exempt from battery optimisation. A stored
     * "dontShow" of "no" (any case) goes straight to the system exemption request; any other
     * value, including the empty default, shows the explanation dialog first.
     */
    private void requestChangeBatteryOptimizations() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                String str = Preferences.defaultPreferences().getSharedPreferences().getString("dontShow", "");
                if (str.equalsIgnoreCase("no")) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } else {
                    showOptiomisationDialog();
                }
            }
        }

    }

    /**
     * Shows a full-screen, transparent, cancelable dialog with the blur flag cleared. However it
     * is dismissed (close icon or back), the dismiss listener then opens the system exemption
     * request.
     */
    private void showOptiomisationDialog() {

        Dialog dialog = new Dialog(this, R.style.FullViewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.optimisation_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window1 = dialog.getWindow();
        WindowManager.LayoutParams wlp = window1.getAttributes();
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window1.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView hintText = dialog.findViewById(R.id.hinttextTv);

        radioButton = dialog.findViewById(R.id.dontshowButton);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box stores "no", which makes the next check skip this dialog; an
                // unchecked box stores "yes". The value is committed on every click.
                if (radioButton.isChecked()) {
                    Preferences.defaultPreferences().getEditor().putString("dontShow", "no");
                } else {
                    Preferences.defaultPreferences().getEditor().putString("dontShow", "yes");
                }
                Preferences.defaultPreferences().getEditor().commit();
            }
        });

        TextView hintText1 = dialog.findViewById(R.id.hinttextTv1);
        TextView hintText2 = dialog.findViewById(R.id.hinttextTv2);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
        hintText1.setTypeface(tf);
        hintText2.setTypeface(tf);

        ImageView closeImg = dialog.findViewById(R.id.closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dismiss listener opens the system request, so closing the dialog never skips it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Intent intent = new Intent();
                String packageName = getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        });

        dialog.show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: called");
        if (intent != null) {

            if (intent.hasExtra("body1")) {
                String resId = intent.getStringExtra("body1").toLowerCase();

                if (resId != null && resId.length() > 0 && resId.contains("spin")) {
                    showFreeSpinDialog();
                }else if (resId != null && resId.length() > 0 && resId.contains("transferred")) {
                    Log.d("handleStringId", "transfer");
                    startActivity(new Intent(MainActivity.this, TransactionsActivity.class));
                }else if (resId != null && resId.length() > 0 && resId.contains("information has been successfully updated.")) {
                    startActivity(new Intent(MainActivity.this, AccountSettingsActivity.class));
                }else if (resId != null && resId.length() > 0 && resId.contains("you have received a voucher transfer from")) {
                    Intent intent2=new Intent(MainActivity.this, RewardsBankActivity.class);
                    intent2.putExtra("isHistory", false);
                    startActivity(intent2);
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToTab(TAB_INBOX);
                        }
                    }, 200);

                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        syncCredits();

        requestEvent();
        requestPromotion();

        requestNotificationList();

        User user = AppRepository.getUser();
        if (user != null && user.isMVNO()) {
            if (MemberAcountInfo.getInstance() == null) {
                requestMemberInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drop the shared pager only if it belongs to this instance.
        if (viewPager != null && viewPager == findViewById(R.id.viewPager)) {
            viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void clickHome() {
        super.clickHome();
        // Home goes to the tab chosen by getBackToHomeParam; goToTab ignores an index out of
        // range.
        goToTab(getBackToHomeParam());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OTP result is handled here and not forwarded. Only RESULT_OK shows the success
        // dialog; other result codes are ignored.
        if (requestCode == REQUEST_VERIFY_OTP) {
            if (resultCode == Activity.RESULT_OK) {
                showUpdateMobileSuccessfully();
            }
            return;
        }


        // All other results go to the visible fragment, which started the request.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().update();
        }
    }

    /**
     * Can return null while the promotion request is still running or after it has failed.
     */
    public ArrayList getPromotions() {

        return promotions;
    }

    public ArrayList getEvents() {
        return events;
    }

    public boolean isFromAppTutorial() {
        return isFromAppTutorial;
    }

    public void setFromAppTutorial(boolean fromAppTutorial) {
        isFromAppTutorial = fromAppTutorial;
    }
    public void resetFromAppTutorial() {
        setFromAppTutorial(false);
    }

    /**
     * Ignored when no pager exists or when the index is outside 0 to count−1; for example, index 5
     * with five pages does nothing.
     */
    public void goToTab(int index) {
        if (viewPager != null) {
            if (index < 0 || index >= pagerAdapter.getCount()) {
                return;
            }
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public boolean isHomeScreen() {
        return true;
    }

    @Override
    public boolean isNeedMenu() {
        return true;
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String title) {
        return newItem(drawable, checkedDrawable, title, false);
    }

    /**
     * The body item uses the primary colour for its unchecked text and the others use the normal
     * text colour; every item turns white when checked.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String title, boolean isBody) {

        NormalItemView item = new NormalItemView(this, isBody);
        item.initialize(drawable, checkedDrawable, title);
        if (isBody) {
            item.setTextDefaultColor(getResources().getColor(R.color.colorPrimary));
        } else {
            item.setTextDefaultColor(getResources().getColor(R.color.colorNormalText));
        }
        item.setTextCheckedColor(getResources().getColor(R.color.white));

        return item;
    }

    /**
     * Refreshes only while the promo tab (index 1) is selected; getItem returns the page at that
     * index.
     */
    public void updatePromotionOrEvent() {

        if (pagerIndex == 1) {
            ((MainFragment) pagerAdapter.getItem(pagerIndex)).update();
        }
    }

    /**
     * Fetches only while nothing is cached. Errors are dropped and the field stays null, so the
     * next resume tries again.
     */
    public void requestPromotion() {
        if (promotions != null) {
            return;
        }

        Network.getInstance().requestPromotion(this, new NormalCallback() {
            @Override
            public void onSuccess(Object resObj) {
                promotions = (ArrayList) resObj;
                updatePromotionOrEvent();
            }

            @Override
            public void onError(String errorCode, String msg) {
            }

        });

    }

    /**
     * Same caching as requestPromotion: fetched once when it succeeds, retried on later resumes
     * after an error.
     */
    public void requestEvent() {
        if (events != null) {
            return;
        }

        Network.getInstance().requestEvent(this, new NormalCallback() {
            @Override
            public void onSuccess(Object resObj) {
                events = (ArrayList) resObj;
                updatePromotionOrEvent();
            }

            @Override
            public void onError(String errorCode, String msg) {
            }

        });
    }

    /**
     * Applies the locale saved by Language whenever Language.isInit reports the resources are not
     * yet set up. API 17 and up use setLocale, API 24 and up also set a LocaleList, and older
     * versions write the locale field. Every string and colour this activity loads goes through
     * this method.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();

        if (!Language.isInit(resources)) {
            Locale locale = Language.getSetLocale();
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(locale);
                Log.e("PETER", "" + Build.VERSION.SDK_INT);
                Log.e("PETER", "24");
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    Log.e("PETER", "??");
                    configuration.setLocales(new LocaleList(locale));
                }
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            } else {
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }

        }
        return resources;
    }

    public void onClickHowToGetBee(View view) {
        Intent intent = new Intent(this, RewardsGetMoreCoins.class);
        startActivity(intent);
    }

    public ArrayList<RewardCategoryInfo> getListCategory() {
        return listCategory;
    }

    public void setListCategory(ArrayList<RewardCategoryInfo> listCategory) {
        this.listCategory = listCategory;
    }

    /**
     * An empty or null list starts a new fetch, but the current value is returned right away and
     * may be null; the fetched list arrives later through setNotifications.
     */
    public ArrayList getNotifications() {

        if (notifications == null || notifications.size() == 0) {
            requestNotificationList();
        }

        return notifications;
    }

    /**
     * Counts entries whose status is "new" in any case; for example, statuses new, read and NEW
     * give a badge of 2, and a null list gives 0.
     */
    public void setNotifications(ArrayList notifications) {
        this.notifications = notifications;

        int num = 0;

        if (this.notifications != null) {
            for (Object obj : notifications) {
                NotificationLite notification = (NotificationLite) obj;
                if (notification.getStatus().equalsIgnoreCase("new")) {
                    num++;
                }

            }
        }

        updateUnreadCount(num);
    }

    /**
     * navigationController is created in onCreate, so this can only run after the tab bar has been
     * built.
     */
    private void updateUnreadCount(int num) {
        unreadCount = num;

        navigationController.setMessageNumber(TAB_INBOX, num);
    }

    /**
     * Refreshes only while the home tab (index 0) is selected.
     */
    private void updateNotifications() {
        if (pagerIndex == 0) {
            ((MainFragment) pagerAdapter.getItem(pagerIndex)).update();
        }
    }

    /**
     * Counts down by one with a floor of zero: 1 becomes 0, and 0 stays 0.
     */
    public void decreaseUnread() {
        if (unreadCount > 0) {
            unreadCount--;
        } else {
            unreadCount = 0;
        }

        updateUnreadCount(unreadCount);
    }

    private void requestNotificationList() {

        // Both callbacks hide the loading view. Success stores the list, which also updates the
        // badge, and then refreshes the home page; an error only shows its message.
        boolean isRequested = Network.getInstance().requestNotificationList(this, 0, new NormalCallback() {
            @Override
            public void onSuccess(Object resObj) {

                setNotifications((ArrayList) resObj);
                hideLoading();
                updateNotifications();
            }

            @Override
            public void onError(String errCode, String message) {
                hideLoading();
                showToast(message);
            }
        });

        // The loading view is shown only when the network layer reports that a request was sent,
        // so the two callbacks always have something to hide.
        if (isRequested) {
            showLoading();
        }
    }

    @Override
    public void onClickLeftButton(View view) {
        MainFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof RewardMain) {
            boolean result = ((RewardMain)fragment).goBack();
            if (!result) {
                super.onClickLeftButton(view);
            }
        } else {
            super.onClickLeftButton(view);
        }
    }

    /**
     * Confirming opens JackPotActivity; the dialog gets a custom title colour and "play spin" /
     * "later" button labels.
     */
    private void showFreeSpinDialog() {
        PPDialog dialog = getConfirm(R.string.STR_TOP_UP_REWARDS, R.string.STR_SPIN_CHANCE, new PPDialogManager.OnConfirmListener() {

            @Override
            protected boolean onConfirm() {
                startActivity(new Intent(MainActivity.this, JackPotActivity.class));
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });

        dialog.titleColor(R.color.colorNormalButtonBorder);
        dialog.button(R.string.STR_PLAY_SPIN,R.string.STR_LATER);
        dialog.show();

    }

    /**
     * On success only the home page is refreshed, and only when it is the visible fragment; errors
     * are ignored.
     */
    private void requestMemberInfo() {

        NormalCallback normalCallback = new NormalCallback() {
            @Override
            public void onSuccess(Object resObj) {
                MainFragment fragment = pagerAdapter.getCurrentFragment();
                if (fragment instanceof HomeFragment) {
                    fragment.update();
                }
            }

            @Override
            public void onError(String errCode, String message) {
            }
        };

        Network.getInstance().requestMemberInfo(normalCallback, null);
    }


    /**
     * The dialog is kept in a field because onUpdatePhone and goToVerifyOTP read the entered
     * number from it later. A key click with yes as false starts the phone update.
     */
    public void popuSimChange() {
        simChangeDialog = new SIMChangeDialog(this);

        simChangeDialog.initPhoneNumber(this);

        simChangeDialog.show();

        simChangeDialog.setOnKeyClick(
                new PPDialog.OnKeyClickListen() {
                    @Override
                    public boolean onKeyClick(boolean yes) {

                        if (!yes) {
                            onUpdatePhone();
                        }

                        return false;
                    }
                }
        );
    }

    /**
     * The OK button and cancelling both clear the stored user and restart from the first activity,
     * so the user has to log in again with the new number.
     */
    private void showUpdateMobileSuccessfully() {
        String caption = getString(R.string.STR_MOBILE_UPDATED);
        String message = getString(R.string.STR_MOBILE_UPDATED_RELOGIN);
        PPDialog warringDialog = getWarring(caption, message, new PPDialogManager.OnWarringListener() {
            @Override
            public boolean onOK() {

                AppRepository.setUser(null);
                MyApplication application = (MyApplication) MyApplication.app();
                application.startFirstActivity();

                return true;
            }
        }).titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);

        warringDialog.show();

        warringDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                AppRepository.setUser(null);
                MyApplication application = (MyApplication) MyApplication.app();
                application.startFirstActivity();
            }
        });

    }

    private void goToVerifyOTP() {
        Intent intent = new Intent(this, OtpActivity.class);

        // The number entered in the SIM-change dialog goes to the OTP screen; its result returns
        // through REQUEST_VERIFY_OTP.
        intent.putExtra("Number", simChangeDialog.getPhoneNumber());

        startActivityForResult(intent, REQUEST_VERIFY_OTP);
    }

    /**
     * Resets the resend counter before sending the new number. On success the dialog closes and
     * OTP verification opens. Error "1004" keeps the dialog open so the number can be corrected;
     * any other error closes it. Both errors show the message.
     */
    public void onUpdatePhone() {

        NormalCallback normalCallback = new NormalCallback() {
            @Override
            public void onSuccess(Object resObj) {

                simChangeDialog.dismiss();
                hideLoading();
                goToVerifyOTP();
            }

            @Override
            public void onError(String errCode, String message) {

                hideLoading();

                if (errCode.contentEquals("1004")) {
                    showToast(message);
                } else {
                    simChangeDialog.dismiss();
                    showToast(message);

                }
            }
        };

        Network network = Network.getInstance();
        network.resetResendCounter();
        boolean isRequested = network.updateMobile(this, simChangeDialog.getPhoneNumber(), normalCallback);
        if (isRequested) {
            showLoading();
        }
    }

    /**
     * Compares the stored subscriber ids for slots 0 and 1 with the current ones, and shows at
     * most one SIM-change dialog. A slot counts as changed only when both ids are non-empty and
     * differ; for example, stored "A" and current "B" shows the dialog, while an empty stored id
     * does not.
     */
    public void getImsiForDb() {

        SharedPreferences result = Preferences.defaultPreferences().getSharedPreferences();
        String simId = result.getString("imsi", "");
        String simId1 = result.getString("imsi1", "");
        String simid = Device.getSubscriberId(0, this);
        String simid1 = Device.getSubscriberId(1, this);

        // Ask for the new number when a stored subscriber id no longer matches the inserted SIM
        if (!TextUtils.isEmpty(simid) && !TextUtils.isEmpty(simId) && !simId.equals(simid)) {

            popuSimChange();

        } else if (!TextUtils.isEmpty(simid1) && !TextUtils.isEmpty(simId1) && !simId1.equals(simid1)) {

            popuSimChange();
        }

        // The current ids are saved whether or not the dialog was shown, so the same change is not
        // flagged again on the next start.
        saveImsiForDb();
    }

    public void saveImsiForDb() {

        // Both slots are written and then committed together; the stored values are whatever
        // Device.getSubscriberId returns for each slot.
        Preferences.defaultPreferences().getEditor().putString("imsi", Device.getSubscriberId(0, this));
        Preferences.defaultPreferences().getEditor().putString("imsi1", Device.getSubscriberId(1, this));
        Preferences.defaultPreferences().getEditor().commit();
    }

}
