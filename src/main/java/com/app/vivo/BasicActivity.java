/*
 * Base activity for the app's screens, built on the library activity. It can attach a sliding menu
 * on the right side, and it sends route keys either to screens or to reward-activation requests.
 * It also shows the update, error, loading and address dialogs. Subclasses turn on the menu by
 * overriding isNeedMenu, and the menu is built inside setContentView, so menu-related calls only
 * work after that. Activation results go to a callback set through setRequestCallback; if none is
 * set, reward history opens and this activity finishes. A static flag shared by all instances
 * stops the address check from running again while a request is pending or after the address is
 * known to be updated.
 */
package com.app.vivo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.Activity.ContactsActivity;
import com.app.vivo.Error.NGTError;
import com.app.vivobee.R;
import com.app.vivobee1.About.ContactUsActivity;
import com.app.vivobee1.About.FAQActivity;
import com.app.vivobee1.About.TACActivity;
import com.app.vivobee1.Account.UpdateAddressFragmentFragment;
import com.app.vivobee1.Account.renewChangeRequest;
import com.app.vivobee1.Data.AddOnsInfo;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.Usages;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.IDD.Plan.IDDPlanByCountryActivity;
import com.app.vivobee1.Main.UpdateApkInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBillSelectActivity;
import com.app.vivobee1.Oversea.OverseaDataActivity;
import com.app.vivobee1.Oversea.OverseaTopUpActivity;
import com.app.vivobee1.PlanAndVas.AddOnsDetailActivity;
import com.app.vivobee1.PlanAndVas.MembershipPlanActivity;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.app.vivobee1.rewards.RewardsBankActivity;
import com.google.gson.Gson;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;
import com.yarolegovich.slidingrootnav.callback.DragListener;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pp.library.Activity.BasicAppCompatActivity;
import pp.library.Activity.OnPickContactInterface;
import pp.library.Contact.Contact;
import pp.library.Crypt.Base64Utils;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Dialog.ShowImageDialog;
import pp.library.Networks.NormalCallback;
import pp.library.Networks.NormalCallbackEx;
import pp.library.Utils.Qrcode;

public class BasicActivity extends BasicAppCompatActivity {
    /**
     * Request codes passed to normalCallbackEx.onSuccess as its second argument, so the caller can
     * tell which kind of activation succeeded. They are not used with startActivityForResult.
     */
    public static final int REQUEST_ACTIVATE_VIRTUAL = 1;
    public static final int REQUEST_ACTIVATE_PHYSICAL = 2;
    public static final int REQUEST_ACTIVATE_SPIN = 3;
    public static final int REQUEST_ACTIVATE_BEECOIN = 4;

    /**
     * Built per instance from the runtime class, so log lines from a subclass carry that
     * subclass's simple name.
     */
    String TAG = "BasicActivity(" + getClass().getSimpleName() + ")";

    public MenuView menuView;
    public SlidingRootNav slidingRootNav;
    /**
     * isOpened tracks whether the menu is fully open; drag progress and drag end set it, and
     * dispatchTouchEvent reads it. isPress and lastPressX hold a tap outside the menu that is in
     * progress and the x where it started.
     */
    boolean isOpened;
    boolean isPress;
    float lastPressX;

    private UpdateApkInfo updateApkInfo;
    /**
     * When non-null, activation successes go here instead of opening reward history. It is set
     * through setRequestCallback and this class never clears it.
     */
    public NormalCallbackEx normalCallbackEx = null;

    /**
     * The menu's list view. Its x position marks the left edge of the open menu for detecting taps
     * outside it; it stays null when the menu is not used.
     */
    View rootLinearLayout = null;

    /**
     * Static, so one flag is shared by every activity in the process; checkAdressUpdatedOrNot
     * describes how it is set and cleared.
     */
    public static boolean isCheckAddressCalled = false;

    private Dialog mCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");

        // On API 24 and up, connectivity-change broadcasts only reach receivers registered at
        // runtime, so one is registered here on the application context. onDestroy unregisters it
        // under the same version condition.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkStatusReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getApplicationContext().registerReceiver(networkStatusReceiver, filter);
        }
    }
    /**
     * Runs an address check when a "CheckForAddress" broadcast arrives, but only while the shared
     * flag is false. The flag is set before the request, so repeated broadcasts during one request
     * are ignored.
     */
    BroadcastReceiver checkaddress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: checkaddress ");
            if(!isCheckAddressCalled) {
                isCheckAddressCalled = true;
                Log.i(TAG, "onReceive: calling checkAddressUdpatedOrNot" );
                checkAdressUpdatedOrNot();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so only the foreground activity
        // reacts to the broadcast.
        registerReceiver(checkaddress, new IntentFilter("CheckForAddress"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(checkaddress != null)
            unregisterReceiver(checkaddress);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkStatusReceiver != null) {
            getApplicationContext().unregisterReceiver(networkStatusReceiver);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(TAG, "onRestoreInstanceState");
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles are shown upper-cased; a null title is passed through unchanged because it cannot
        // be converted.
        if (title != null) {
            super.setTitle(title.toString().toUpperCase());
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void onClickRightButton(View v) {
        // With the menu enabled, the right toolbar button toggles the sliding menu instead of
        // running the library's default action.
        if (isNeedMenu()) {
            if (slidingRootNav.isMenuHidden()) {
                slidingRootNav.openMenu();
            } else {
                slidingRootNav.closeMenu();
            }
            return;
        }

        super.onClickRightButton(v);
    }

    /**
     * Subclasses return true to get the sliding menu. The value is read in setContentView and
     * again in later calls, so it should not change during the activity's life.
     */
    public boolean isNeedMenu() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Every screen gets the back icon on the left and the menu icon on the right; the right
        // button is hidden again below when no menu is wanted.
        setLeftButtonResource(R.mipmap.hicon_back);

        setRightButtonResource(R.mipmap.hicon_menu);

        if (isNeedMenu()) {
            // The menu slides in from the right with a drag distance of 260, with no scaling,
            // elevation or vertical shift of the content. It is locked, so it opens only from code
            // and not by swiping.
            slidingRootNav = new SlidingRootNavBuilder(this)
                    .withMenuLayout(pp.library.R.layout.menu_main)
                    .withDragDistance(260)
                    .withRootViewScale(1)
                    .withRootViewElevation(0)
                    .withRootViewYTranslation(0)
                    .withGravity(SlideGravity.RIGHT)
                    .withMenuLocked(true)
                    .addDragListener(new DragListener() {
                        @Override
                        public void onDrag(float progress) {
                            // Progress runs from 0 (closed) to 1 (open). Counting anything above
                            // 0.99 as open treats a nearly finished animation as open, so
                            // tap-outside handling starts at once.
                            isOpened = (progress > 0.99);
                        }
                    })
                    .addDragStateListener(new DragStateListener() {
                        @Override
                        public void onDragStart() {
                        }

                        @Override
                        public void onDragEnd(boolean isMenuOpened) {
                            isOpened = isMenuOpened;
                            // Closing the menu collapses any expanded groups, so it always reopens
                            // collapsed.
                            if (!isMenuOpened)
                                menuView.collapseAll();
                        }
                    })
                    .inject();

            // menuView is created after inject so it can bind to the menu layout now placed in the
            // content view. It starts with no user info; updateUserInfo fills that in later.
            menuView = new MenuView(slidingRootNav, this, findViewById(android.R.id.content));
            menuView.updateUserInfo(null);

            rootLinearLayout = findViewById(pp.library.R.id.listMenu);
        } else {
            showRightButton(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events always go on to super; this code only watches for a tap to the left of the open
        // menu.
        if (slidingRootNav != null) {
            if (isOpened) {
                float x = ev.getX();
                // A tap outside the open menu closes it; a drag cancels the tap
                if (x < rootLinearLayout.getX()) {
                    int action = ev.getAction();
                    // Example: a press at x 100 and release at x 110 closes the menu. If the
                    // finger first moves to x 130 (30 > 20), isPress is cleared, the release
                    // counts as a drag, and the menu stays open.
                    if (action == MotionEvent.ACTION_DOWN) {
                        isPress = true;
                        lastPressX = x;
                    } else if (isPress && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {
                        slidingRootNav.closeMenu();
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        if (Math.abs(x - lastPressX) > 20)
                            isPress = false;
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        // menuView exists only when isNeedMenu is true, so the menu shows the stored user only in
        // that case.
        if (isNeedMenu()) {
            menuView.updateUserInfo(AppRepository.getUser());
        }
    }

    /**
     * Puts the logo on a white toolbar and hides the right button, replacing the menu icon set in
     * setContentView; call it after setContentView.
     */
    public void switchToWhiteBarTheme() {
        setLogo(R.mipmap.logo_vivobee);
        showRightButton(false);

        toolbar.setBackgroundColor(Color.WHITE);
    }

    OnPickContactInterface onPickContactInterface;
    public final int REQUEST_PICK_A_CONTACT = 45;

    /**
     * The listener is kept until a contact comes back in onActivityResult. If countryCode is
     * given, it goes to the picker screen as the "CountryCode" extra.
     */
    public void accessContacts(OnPickContactInterface pickContactInterface, String countryCode) {
        onPickContactInterface = pickContactInterface;
        Intent intent = new Intent(BasicActivity.this, ContactsActivity.class);
        if( countryCode != null )
            intent.putExtra("CountryCode", countryCode);
        startActivityForResult(intent, REQUEST_PICK_A_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the contact picker's request code and does not call super for it. The
        // result code is not checked, so any intent carrying a "Contact" JSON extra is accepted.
        if (requestCode == REQUEST_PICK_A_CONTACT) {
            if (data != null) {
                Gson gson = new Gson();
                // Gson returns null for a null or empty string, so a missing extra ends here
                // without calling the listener.
                Contact contact = gson.fromJson(data.getStringExtra("Contact"), Contact.class);
                if (contact == null || onPickContactInterface == null)
                    return;

                onPickContactInterface.onPickerContact(contact);
                // Cleared after one delivery so a later result cannot reach an old listener.
                onPickContactInterface = null;
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addErrorCode(PPDialog dialog, String code) {
        // Replaces the dialog's content view with the error-code layout and fills it with the code
        // formatted into the error-code string.
        dialog.customView(R.layout.layout_error_code);
        ((TextView) dialog.getContentView().findViewById(R.id.tvError)).setText(String.format(getString(R.string.STR_ERROR_CODE), code));
    }

    /**
     * Turns a packed color int into a lowercase "#rrggbb" string and drops the alpha. For
     * 0xFF336699: red = 0x33 (51), green = 0x66 (102), blue = 0x99 (153), giving "#336699".
     */
    public static String getStringColor(int color) {
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0x0000ff);
        String effect_color = String.format("#%1$02x%2$02x%3$02x", red, green, blue);

        return effect_color;
    }

    @Override
    public void onReceiveFCM() {
        // A push message triggers a refresh of credits and rewards.
        super.onReceiveFCM();
        syncCredits();
    }

    /**
     * Does nothing when no user is stored. Otherwise it requests credit and rewards with a null
     * callback, leaving result handling to Network.
     */
    public void syncCredits() {
        if (AppRepository.getUser() == null) {
            return;
        }

        Network.getInstance().getCredit(this, null);
        Network.getInstance().getRewards(this, null);
    }

    /**
     * Builds the QR payload from the user's mobile number, profile picture and name as a JSON
     * object, then Base64-encodes it. With no user the map stays empty and the JSON is "{}".
     */
    private String getQrString() {
        User user = AppRepository.getUser();
        Map<String, String> map = new HashMap<>();
        if (user != null) {
            map.put("MobileNo", user.getMobileNo());
            map.put("ProfilePicture", user.getProfilePicture());
            map.put("Name", user.getName());
        }

        String s = new JSONObject(map).toString();
        // getBytes uses the platform default charset, so the encoded bytes depend on it for
        // non-ASCII names.
        return Base64Utils.encode(s.getBytes());
    }

    /**
     * Draws the same QR content at the given size into the supplied view. onClickQrcode builds it
     * at 640 and shows it in a popup with a close icon and a title.
     */
    public void setQrCode(ImageView bcImageView, int size) {
        bcImageView.setImageBitmap(Qrcode.createQrcode(getQrString(), size));
    }

    public void onClickQrcode() {
        Bitmap bitmap = Qrcode.createQrcode(getQrString(), 640);
        ShowImageDialog showImageDialog = new ShowImageDialog(this);
        showImageDialog.image(bitmap);
        showImageDialog.closeImage(R.mipmap.bicon_popup_close);
        showImageDialog.title(R.string.STR_QR_CODE);
        showImageDialog.show();
    }

    public void onClickFAQ(View view) {
        startActivity(new Intent(this, FAQActivity.class));
    }

    public void onClickTAC(View view) {
        startActivity(new Intent(this, TACActivity.class));
    }

    public void onClickContactUs() {
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    public void gotoActivityByRouto(String routo, int id) {
        // Defaults to keeping this activity open.
        gotoActivityByRouto(routo, id, false);
    }

    public void gotoRewardBank(boolean isHistory) {
        Intent intent = new Intent(this, RewardsBankActivity.class);
        intent.putExtra("isHistory", isHistory);
        startActivity(intent);
    }

    /**
     * Dispatches a route key. Screen routes open an activity and also finish this one when finish
     * is true. Add-on keys go through gotoVas. Reward keys send an activation request for id.
     * Empty or unknown keys do nothing, and id is used only by the activation routes.
     */
    public void gotoActivityByRouto(String routo, int id, boolean finish) {
        if (TextUtils.isEmpty(routo)) {
            return;
        }

        Intent intent = null;

        if (routo.equals("OverseasAirtime")) {
            intent = new Intent(this, OverseaTopUpActivity.class);
        } else if (routo.equals("OverseasData")) {
            intent = new Intent(this, OverseaDataActivity.class);
        } else if (routo.equals("OverseasServices")) {
            intent = new Intent(this, OverseaBillSelectActivity.class);
        } else if (routo.equals("IddPackage")) {
            intent = new Intent(this, IDDPlanByCountryActivity.class);
        } else if (routo.equals("MVNOMembership")) {
            intent = new Intent(this, MembershipPlanActivity.class);
        } else
            intent = gotoVas(routo);
        if (intent != null) {
            startActivity(intent);
            if (finish) {
                finish();
            }
            return;
        }

        // These routes start a network request instead of a screen, so finish is ignored for them;
        // the request callbacks report the result.
        if (routo.equals("VivoBeeCreditTopup")) {
            requestActivateVirtual(id);
        } else if (routo.equals("VivoBeeCoinTopup")) {
            requestActivateBeeCoin(id);
        } else if (routo.equals("VivoBeeSpinTopup")) {
            requestActivateSpin(id);
        } else if (routo.equals("NoRouting")) {
            requestActivatePhysical(id);
        } else if (routo.equals("MVNOAddOns")) {
            requestActivateMVNOVAS(id);
        }
    }

    /**
     * Maps an add-on route to an AddOnsInfo with a usage id and a type of 0, 1 or 2; for example
     * "MVNOIDD" gives id 3 and type 1. The name and logo are then looked up from the id, and
     * unknown keys return null.
     */
    private Intent gotoVas(String routo) {
        AddOnsInfo info = new AddOnsInfo();
        int type;
        if (routo.equals("MVNOLocalTalktime")) {
            info.setId(1);
            type = 0;
        } else if (routo.equals("MVNOData")) {
            info.setId(0);
            type = 0;
        } else if (routo.equals("MVNOSMS")) {
            info.setId(2);
            type = 0;
        } else if (routo.equals("MVNOIDD")) {
            info.setId(3);
            type = 1;
        } else if (routo.equals("MVNOBangladesh")) {
            info.setId(6);
            type = 1;
        } else if (routo.equals("MVNOINDMY")) {
            info.setId(4);
            type = 1;
        } else if (routo.equals("MVNOChina")) {
            info.setId(5);
            type = 1;
        } else if (routo.equals("MVNOWhatsapp")) {
            info.setId(8);
            type = 2;
        } else if (routo.equals("MVNOFB")) {
            info.setId(7);
            type = 2;
        } else if (routo.equals("MVNOIMO")) {
            info.setId(9);
            type = 2;
        } else
            return null;

        info.setResName(Usages.getName(info.getId()));
        info.setResLogo(Usages.getIcon(info.getId()));
        info.setType(type);

        Intent intent = new Intent(this, AddOnsDetailActivity.class);
        intent.putExtra("addons", info);
        return intent;
    }

    /**
     * Opens reward history in its history mode and finishes this activity; this runs after an
     * activation succeeds with no callback set.
     */
    private void gotoHistory() {
        Intent intent = new Intent(this, RewardsBankActivity.class);
        intent.putExtra("isHistory", true);
        startActivity(intent);
        finish();
    }

    /**
     * Network gets this activity as its last argument. On success this toasts and passes the
     * result with REQUEST_ACTIVATE_VIRTUAL to normalCallbackEx, or opens history if none is set.
     * On error it only toasts the message. The other activation methods follow the same pattern
     * with their own code and message.
     */
    private void requestActivateVirtual(int rewardId) {
        Network.getInstance().requestActivateVirtual(rewardId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                showToast(R.string.STR_SUCC_ACTIVATE);
                if (normalCallbackEx != null) {
                    normalCallbackEx.onSuccess(object, REQUEST_ACTIVATE_VIRTUAL);
                } else {
                    gotoHistory();
                }
            }

            @Override
            public void onError(String errorType, String errorMsg) {
                showToast(errorMsg);
            }
        }, this);
    }

    /**
     * Same flow, with the redeemed message and REQUEST_ACTIVATE_PHYSICAL; the "NoRouting" key
     * leads here.
     */
    private void requestActivatePhysical(int rewardId) {
        Network.getInstance().requestActivatePhysical(rewardId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                showToast(R.string.STR_SUCC_REDEEMED);
                if (normalCallbackEx != null) {
                    normalCallbackEx.onSuccess(object, REQUEST_ACTIVATE_PHYSICAL);
                } else {
                    gotoHistory();
                }
            }

            @Override
            public void onError(String errorType, String errorMsg) {
                showToast(errorMsg);
            }
        }, this);
    }

    /**
     * Same flow, with the redeemed message and REQUEST_ACTIVATE_SPIN.
     */
    private void requestActivateSpin(int rewardId) {
        Network.getInstance().requestActivateSpin(rewardId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                showToast(R.string.STR_SUCC_REDEEMED);
                if (normalCallbackEx != null) {
                    normalCallbackEx.onSuccess(object, REQUEST_ACTIVATE_SPIN);
                } else {
                    gotoHistory();
                }
            }

            @Override
            public void onError(String errorType, String errorMsg) {
                showToast(errorMsg);
            }
        }, this);
    }

    /**
     * Success reports REQUEST_ACTIVATE_VIRTUAL, the same code as the credit activation, so a
     * callback cannot tell these two apart by code alone.
     */
    private void requestActivateMVNOVAS(int rewardId) {
        Network.getInstance().requestActivateMVNOVAS(rewardId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                showToast(R.string.STR_SUCC_ACTIVATE);
                if (normalCallbackEx != null) {
                    normalCallbackEx.onSuccess(object, REQUEST_ACTIVATE_VIRTUAL);
                } else {
                    gotoHistory();
                }
            }

            @Override
            public void onError(String errorType, String errorMsg) {
                // One specific error type opens a popup pointing to shops instead of a toast.
                // errorType must not be null here, because equals is called on it.
                if (errorType.equals("1048")) {
                    showNoSimPlanPopup();
                } else {
                    showToast(errorMsg);
                }
            }
        }, this);
    }

    /**
     * Confirm opens the shop finder with the SIM-card flag and the membership service type. Both
     * buttons close the dialog by returning true.
     */
    private void showNoSimPlanPopup() {
        PPDialog ppDialog = getConfirm(R.string.STR_ALERT, R.string.STR_ENJOY_ADD_ONS, new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                Intent intent = new Intent(BasicActivity.this, ShopNearbyActivity.class);
                intent.putExtra(ShopNearbyActivity.EXTRA_SHOW_FLAG, ShopInfo.SERVICE_SIMCARD);
                intent.putExtra(ShopInfo.SERVICE_TYPE, ShopInfo.SERVICE_MEMBERSHIP);
                BasicActivity.this.startActivity(intent);
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });
        ppDialog.button(R.string.STR_WHERE_TO_BUY, R.string.STR_OK);
        ppDialog.show();
    }

    /**
     * Same flow, with the redeemed message and REQUEST_ACTIVATE_BEECOIN.
     */
    private void requestActivateBeeCoin(int rewardId) {
        Network.getInstance().requestActivateBeeCoin(rewardId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                showToast(R.string.STR_SUCC_REDEEMED);
                if (normalCallbackEx != null) {
                    normalCallbackEx.onSuccess(object, REQUEST_ACTIVATE_BEECOIN);
                } else {
                    gotoHistory();
                }
            }

            @Override
            public void onError(String errorType, String errorMsg) {
                showToast(errorMsg);
            }
        }, this);
    }

    /**
     * A callback set here replaces the go-to-history default for every later activation success;
     * passing null restores the default.
     */
    public void setRequestCallback(NormalCallbackEx callbackEx) {
        normalCallbackEx = callbackEx;
    }

    /**
     * Clears any stored update info, then asks the server for the latest version; a null result
     * means no update. When noShowNoUpdate is true, null is passed instead of this activity and no
     * "no update" popup appears. Errors are ignored.
     */
    public void updateApk(boolean noShowNoUpdate) {
        updateApkInfo = null;

        NormalCallback callback = new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) {
                    popuNoUpdate(noShowNoUpdate);
                    return;
                }

                popuUpdate((UpdateApkInfo) object, noShowNoUpdate);
            }

            @Override
            public void onError(String errorType, String errorMsg) {

            }
        };

        BasicActivity basicActivity = (noShowNoUpdate ? null : this);

        Network.getInstance().requestUpdateApk(callback, basicActivity);
    }

    /**
     * Compares the installed versionCode with the server's value parsed as an int. Installed 12
     * with server "13" shows the update dialog; server "12" or lower goes to popuNoUpdate. A
     * non-numeric server value throws NumberFormatException.
     */
    public void popuUpdate(UpdateApkInfo info, boolean noShowNoUpdate) {
        updateApkInfo = info;

        PackageManager manager = getPackageManager();
        String packageName = getPackageName();
        // Stays 0 if the package lookup fails, so any server version above 0 prompts an update.
        int code = 0;
        try {
            PackageInfo info1 = manager.getPackageInfo(packageName, 0); //get version
            code = info1.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (info == null) {
            return;
        }

        if (code >= Integer.parseInt(info.getVersionCode())) {
            popuNoUpdate(noShowNoUpdate);
            return;
        }

        PPDialog ppDialog = PPDialogManager.dialog(this);
        // Cancelling the dialog finishes the activity, so dismissing the prompt does not leave
        // this screen open.
        ppDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        ppDialog.customView(R.layout.layout_update_apk_text);
        View view = ppDialog.getContentView();
        ((TextView) view.findViewById(R.id.tvUpdateText)).setText(R.string.STR_NEW_APP_TEXT);
        ((TextView) view.findViewById(R.id.tvUpdateText1)).setText(R.string.STR_NEW_APP_TEXT_1);
        // Only one button is shown (-1 for the second). It opens the store page with the market
        // scheme, falls back to the web page if that throws, and then finishes the activity.
        ppDialog.title(R.string.STR_NEW_APP_TITLE).button(R.string.STR_UPDATE_NOW, -1).titleColor(R.color.colorPrimary)
                .withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        try {
                            Uri uri = Uri.parse("market://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        return true;
                    }
                });
        ppDialog.show();
    }

    public void popuNoUpdate(boolean noShowNoUpdate) {
        // Shown only when noShowNoUpdate is false; both buttons just close it.
        if (noShowNoUpdate) {
            return;
        }

        PPDialog ppDialog = PPDialogManager.dialog(this);
        ppDialog.title(R.string.STR_NO_UPDATE).content(R.string.STR_NO_UPDATE_TEXT).button(R.string.STR_OK, -1)
                .contentColor(R.color.colorNormalText).titleColor(R.color.colorPrimary)
                .withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
                    @Override
                    public boolean onCancel() {
                        return true;
                    }

                    @Override
                    public boolean onConfirm() {
                        return true;
                    }
                });
        ppDialog.show();
    }

    /**
     * Key for per-type error counting in NGTError. It is null unless setErrorType has run, and
     * setErrorType always sets the overseas top-up type.
     */
    NGTError.NGT_ERROR_TYPE error_type = null;

    public void setErrorType() {
        error_type = NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_OVERSEA_TOP_UP;
    }

    public NGTError.NGT_ERROR_TYPE getErrorType() {
        return error_type;
    }

    /**
     * Records the error, then picks the dialog from the count for the current type. When
     * getErrorCount plus one reaches 3 (a count of 2 or more), a top-up-failed dialog adds a help
     * tip and a contact-us button. Below that, a plain warning with one try-again button is shown.
     * Returns early if the activity is finishing.
     */
    public void showError(String title, String errorCode, String errorBody) {
        if (isFinishing())
            return;

        NGTError.newError(getErrorType(), errorCode, errorBody);

        // Shows the translated text when there is one and falls back to the raw code otherwise.
        // The code line is added only for translated text, since the fallback already shows the
        // code.
        String translated = ResponseTranslate.transalate(errorCode, errorBody);
        String errorStr = translated;
        if (errorStr == null)
            errorStr = errorCode;

        PPDialog dlg;

        if (NGTError.getErrorCount(getErrorType()) + 1 >= 3) {
            errorStr += getString(R.string.STR_HAVING_PROBLEMS_TIPS);
            dlg = getConfirm(getString(R.string.STR_TOP_UP_FAILED), errorStr, new PPDialogManager.OnConfirmListener() {
                @Override
                public boolean onCancel() {
                    // Opening contact us also resets the count for this type, so the next error
                    // starts again from the plain warning.
                    onClickContactUs();
                    NGTError.clearError(getErrorType());
                    return true;
                }

                @Override
                public boolean onConfirm() {
                    return true;
                }
            });

            dlg.button(pp.library.R.string.STR_TRY_AGAIN, R.string.STR_CONTACT_US_CAPS);
            // The cancel-side button has the contact-us label, which is why onCancel, not
            // onConfirm, opens contact us.
            dlg.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);
        } else {
            dlg = getWarring(title, errorStr, new PPDialogManager.OnWarringListener() {
                @Override
                public boolean onOK() {
                    return true;
                }
            });
            dlg.button(pp.library.R.string.STR_TRY_AGAIN, -1);
        }

        dlg.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
        if (translated != null) {
            addErrorCode(dlg, errorCode);
        }
        dlg.show();
    }

    private PPDialog dialog;

    /**
     * Shows at most one non-cancelable loading dialog with a transparent window; calls made while
     * it is shown do nothing. hideCustomDialog dismisses it and clears the field so the next call
     * builds a new one.
     */
    public void showCustomDialog() {
        if (mCustomDialog == null) {

            mCustomDialog = new Dialog(this);
            mCustomDialog.setContentView(R.layout.loading_dialog);
            mCustomDialog.setCancelable(false);
            mCustomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView loading_tv = mCustomDialog.findViewById(R.id.dialog_text_tv);
            loading_tv.setText("Loading, Please wait...\n" + "Transaction time may take up to 60secs");
            mCustomDialog.show();
        }
    }

    public void hideCustomDialog() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
    }
    renewChangeRequest mrenewChangeRequest;
    private NetworkChangeReceiver networkStatusReceiver;

    /**
     * Sets the shared flag before the request so broadcasts during it are skipped. A false result
     * shows the address dialog and leaves the flag cleared, so a later broadcast checks again. A
     * true result sets the flag and stops further checks in this process. An error clears it so
     * the check can be retried. The success object must be a Boolean, since it is cast and
     * unboxed.
     */
    public void checkAdressUpdatedOrNot() {
        isCheckAddressCalled = true;
        Network.getInstance().checkAddressUdpatedOrNot(new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                isCheckAddressCalled = false;
                if(!((boolean)object))
                    show_dialog();
                else
                    isCheckAddressCalled = true;
            }

            @Override
            public void onError(String errorType, String errorMsg) {
                isCheckAddressCalled = false;
            }
        });
    }

    /**
     * Shows the address-update dialog fragment through the support fragment manager under the tag
     * "abc".
     */
    public void show_dialog() {
        FragmentManager fm = getSupportFragmentManager();
        UpdateAddressFragmentFragment d = new UpdateAddressFragmentFragment();
        // Show DialogFragment
        d.show(fm, "abc");
    }

    /**
     * Answers the library's hook with true for every subclass that does not override it.
     */
    @Override
    public boolean isNeedAvoidSystemFontSetting() {
        return true;
    }
}
