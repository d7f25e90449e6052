package pp.library.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pp.library.Action;
import pp.library.Broadcast.PPBroadcast;
import pp.library.CustomView.PickerView;
import pp.library.Dialog.LoadingDialog;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Language.Language;
import pp.library.R;

/**
 * Base of the screens: a toolbar above the layout (left and right buttons, title, logo), a loading
 * dialog, toasts, confirm and warning popups, a picker popup, local broadcasts, contacts access
 * and the way back to the home screen.
 */
public class BasicAppCompatActivity extends EasyResultActivity {

    /**
     * The tab that the home screen shows after backToHome.
     */
    private static int backToHomeParam = 0;

    protected Toolbar toolbar;
    private ImageButton btnLeft;
    private ImageButton btnRight;
    private TextView tvTitle;
    private ImageView ivLogo;
    private boolean isHideTitle;

    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language, and with isNeedAvoidSystemFontSetting the system font size is
        // ignored.
        Context context = Language.attachBaseContext(newBase);
        if (isNeedAvoidSystemFontSetting()) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.fontScale = 1;
            context = context.createConfigurationContext(configuration);
        }
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Action.ACTION_UPDATE_USER_INFO);
        filter.addAction(Action.ACTION_BACK_TO_HOME);
        filter.addAction(Action.ACTION_RECEIVE_FCM);
        registerLocalReceiver(receiver, filter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The subclass has bound its views: show the stored user as the screen opens.
        updateUserInfo();
    }

    @Override
    protected void onDestroy() {
        unregisterLocalReceiver(receiver);
        hideLoading();
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Action.ACTION_UPDATE_USER_INFO.equals(intent.getAction())) {
                updateUserInfo();
            } else if (Action.ACTION_RECEIVE_FCM.equals(intent.getAction())) {
                onReceiveFCM();
            } else if (Action.ACTION_BACK_TO_HOME.equals(intent.getAction())) {
                // The home screen shows the tab; every screen above it closes.
                if (isHomeScreen()) {
                    clickHome();
                } else {
                    finish();
                }
            }
        }
    };

    /*
     * Toolbar
     */

    /**
     * The toolbar layout; it holds a Toolbar R.id.toolbar with btnLeft, tvTitle, ivLogo and
     * btnRight.
     */
    public int toolbarLayout() {
        return R.layout.pp_toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, layoutResID, toolbarLayout());
        FrameLayout contentView = toolBarHelper.getContentView();
        toolbar = toolBarHelper.getToolBar();
        btnLeft = (ImageButton) toolbar.findViewById(R.id.btnLeft);
        btnRight = (ImageButton) toolbar.findViewById(R.id.btnRight);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        ivLogo = (ImageView) toolbar.findViewById(R.id.ivLogo);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLeftButton(v);
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRightButton(v);
            }
        });
        tvTitle.setText(getTitle());
        setLogo(0);
        if (isHideTitle) {
            // The layout is the first child of the frame and takes the toolbar's place.
            toolbar.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) contentView.getChildAt(0).getLayoutParams()).topMargin = 0;
        }
        super.setContentView(contentView);
    }

    /**
     * Call before setContentView: true shows the layout without the toolbar.
     */
    public void hideTitle(boolean hide) {
        isHideTitle = hide;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public ImageButton getLeftButton() {
        return btnLeft;
    }

    public void setLeftButtonResource(int res) {
        btnLeft.setImageResource(res);
    }

    public void setRightButtonResource(int res) {
        btnRight.setImageResource(res);
    }

    public void showLeftButton(boolean show) {
        btnLeft.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showRightButton(boolean show) {
        btnRight.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the image in the toolbar; 0 hides it.
     */
    public void setLogo(int res) {
        ivLogo.setImageResource(res);
        ivLogo.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
    }

    public void onClickLeftButton(View view) {
        onClickBackKey();
    }

    public void onClickRightButton(View view) {
    }

    /**
     * Leaves the screen.
     */
    public void onClickBackKey() {
        finish();
    }

    /*
     * Loading, toast, keyboard
     */

    public void showLoading() {
        showLoading(null);
    }

    /**
     * With a null message, the background is hidden and the dialog can't be cancelled. The field
     * is cleared on hide, so the next show creates a new dialog.
     */
    public void showLoading(String mesg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, mesg);
            if (mesg == null) {
                loadingDialog.showBackground(false);
                loadingDialog.setCancelable(false);
            }
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isLoading() {
        return (loadingDialog != null && loadingDialog.isShowing());
    }

    public void showToast(int res) {
        showToast(getString(res));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*
     * Popups
     */

    /**
     * Built with Yes and No, not shown.
     */
    public PPDialog getConfirm(String title, String message, PPDialogManager.OnConfirmListener listener) {
        return PPDialogManager.confirm(this, title, message).withOnKeyClickListen(listener);
    }

    public PPDialog getConfirm(int title, int message, PPDialogManager.OnConfirmListener listener) {
        return getConfirm(getString(title), getString(message), listener);
    }

    public void showConfirm(int title, int message, PPDialogManager.OnConfirmListener listener) {
        getConfirm(title, message, listener).show();
    }

    /**
     * Built with OK, not shown. A null listener just closes it.
     */
    public PPDialog getWarring(String title, String message, PPDialogManager.OnWarringListener listener) {
        return PPDialogManager.warring(this, title, message).withOnKeyClickListen(listener);
    }

    public void showWarring(int title, int message, PPDialogManager.OnWarringListener listener) {
        getWarring(getString(title), getString(message), listener).show();
    }

    /**
     * A wheel of the items (their toString) starting on selection, not shown. OK hands the chosen
     * item to the listener.
     */
    public PPDialog popupPicker(int title, List items, String selection, final PickerView.OnSelectListener listener) {
        PPDialog dialog = PPDialogManager.dialog(this).title(title).customView(R.layout.pp_picker);
        final PickerView pickerView = (PickerView) dialog.getContentView().getChildAt(0);
        pickerView.setData(items, selection);
        return dialog.withOnKeyClickListen(new PPDialogManager.OnWarringListener() {
            @Override
            public boolean onOK() {
                pickerView.select(listener);
                return true;
            }
        });
    }

    /*
     * Broadcasts and home
     */

    public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        PPBroadcast.registerLocalReceiver(receiver, filter);
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        PPBroadcast.unregisterLocalReceiver(receiver);
    }

    /**
     * Called when the screen is created and when the stored user changes.
     */
    public void updateUserInfo() {
    }

    /**
     * Called when a push message arrives (ACTION_RECEIVE_FCM).
     */
    public void onReceiveFCM() {
    }

    /**
     * True for the screen that backToHome returns to.
     */
    public boolean isHomeScreen() {
        return false;
    }

    /**
     * Closes every screen above the home screen, which then shows the tab (see
     * getBackToHomeParam).
     */
    public void backToHome(int tab) {
        backToHomeParam = tab;
        PPBroadcast.sendLocalBroadcast(new Intent(Action.ACTION_BACK_TO_HOME));
    }

    public void backToHome() {
        backToHome(0);
    }

    public int getBackToHomeParam() {
        return backToHomeParam;
    }

    /**
     * Runs on the home screen after backToHome.
     */
    public void clickHome() {
    }

    /**
     * Screens that open as the first page of the app answer true.
     */
    public boolean isFirstScreen() {
        return false;
    }

    /**
     * True keeps the text size whatever the system font size is. Read in attachBaseContext.
     */
    public boolean isNeedAvoidSystemFontSetting() {
        return false;
    }

    /*
     * Contacts
     */

    public boolean checkContactPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the contacts permission and reports whether it is granted.
     */
    public void accessContacts(final OnAccessContactInterface onAccessContactInterface) {
        new EasyPermission(this).requestPermissions(new EasyPermission.OnPermissionResult() {
            @Override
            public void onSuccess() {
                onAccessContactInterface.onAccess(true);
            }

            @Override
            public void onDeny() {
                onAccessContactInterface.onAccess(false);
            }
        }, Manifest.permission.READ_CONTACTS);
    }
}
