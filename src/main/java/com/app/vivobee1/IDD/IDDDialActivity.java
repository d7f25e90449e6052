/*
 * Runs the international dial screen: a custom keypad edits a cursor-aware number field, and each
 * edit is pushed through setNumbers to the contact-name lookup and to IDDNumberHelper, whose
 * callback shows the matching country's flag and rate. The call button is enabled only while the
 * network level is at least 1 and the SIP account is registered, so updateCallButton is re-run
 * whenever either changes. The first onResume requests SIP, audio and storage permissions and
 * starts SIP login. Later resumes re-check the number's plan or the credit balance, which can
 * raise a low or insufficient balance dialog. Placing a call saves the number as the last-dialled
 * one and opens IDDCallActivity, optionally after a short delay following a hang-up.
 */
package com.app.vivobee1.IDD;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.vivo.Activity.ContactsActivity;
import com.app.vivo.Country.CountriesManager;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.IDDRate;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Pjsip.SipHelper;
import com.app.vivobee1.R;
import com.app.vivobee1.Utils;
import com.google.gson.Gson;

import java.lang.reflect.Method;

import pp.library.Activity.EasyPermission;
import pp.library.Activity.EasyResultActivity;
import pp.library.Contact.Contact;
import pp.library.Contact.CostomContact;
import pp.library.CustomView.PhoneKeyboardView.PhoneKeyboardView;
import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;
import pp.library.Preferences.Preferences;
import pp.library.Utils.Device;
import pp.library.Utils.Font;
import pp.library.Utils.OnClick;

public class IDDDialActivity extends IDDBasicActivity {
    /**
     * When set, checkNumberName clears the shown name instead of looking it up in contacts.
     */
    private boolean isRejectByUser = false;//用来判断是否是立即拒绝
    // 显示连接情况
    private ImageView ivConnection;
    private TextView tvConnection;
    //余额
    private TextView tvBalance;
    // 国家信息 布局 按钮
    private ConstraintLayout btnCountryCode;
    private LinearLayout llShowRate;
    // 国家图标
    private ImageView ivFlag;
    // 国家信息 文本
    private TextView tvRate;
    //显示键盘
    private PhoneKeyboardView phoneKeyboardView;
    // 翻译的名字
    private TextView tvName;
    private ImageView ivDelete;
    private EditText tvNumbers;
    // 底部的按钮
    private ImageView ivCall;
    /**
     * True until the first onResume finishes, which splits first-time setup (permissions, SIP)
     * from later credit syncs.
     */
    private boolean firstCheck = true;
    /**
     * Set from outside this instance; onResume copies it into the field once and then clears it,
     * so it is only applied once.
     */
    public static String newNumber;
    /**
     * Request codes used to tell results apart in onActivityResult; they only need to differ from
     * each other and from the 12345 used by onClickRate.
     */
    private final int REQUEST_GET_CONTACT = 19291; //联系人界面 对应下标
    private final int REQUEST_GET_HiSTORY = 45454; //拨号记录界面 对应下标
    private final int REQUEST_MAKE_CALL = 1864 ; //打电话界面
    // 网络连接方式
    private int currentNetworkType;
    // 网络连接等级
    private int currentNetworkLevel;
    /**
     * Set in onCreate before anything can call setNumbers(String, int), which dereferences it.
     */
    private IDDNumberHelper iddNumberHelper;
    private boolean getPermission = false;

    @Override
    public boolean isNeedMenu() {
        // The literal "Productiton" does not end with "IDD", so this returns the superclass value.
        if ("Productiton".endsWith("IDD")) return false;
        return super.isNeedMenu();
    }

    /**
     * 界面创建
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idd_dial);
        setTitle(R.string.STR_IDD_CALL);
        // 绑定控件
        initView();
        // 设置文本字体
        tvNumbers.getPaint().setTypeface(Font.boldFontText(this));

        // Runs before any network level is known; updateNetworkLevel(0, 0) then disables the call
        // button until a real level of at least 1 arrives.
        updateCallButton();
        //default no
        updateNetworkLevel(0, 0);

        // 设置
        iddNumberHelper = new IDDNumberHelper(tvNumbers, new IDDNumberHelper.IDDNumberListener() {

            @Override
            public void onChanged(String number, IddCountry iddCountry, String rate) {
                updateRate(iddCountry, rate);
            }
        });

        // 申请更改电池优化的权限
        PowerManager powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
        // On M, the battery-optimization request is sent only when power-save mode is on and the
        // app is not yet whitelisted; on N and above it is sent from onResume.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String isPowerSave = "power is save mode : " + powerManager.isPowerSaveMode();
            if (powerManager.isPowerSaveMode()) {
                Intent intent = new Intent();
                String packageName = getPackageName();
                //判断该应用是否在白名单中
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N
                        && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            }
            Log.d(TAG, isPowerSave);
        }

        // Runs after iddNumberHelper exists, so the helper sees the empty number and the rate area
        // falls back to the country-code button.
        setNumbers("");
        setName(null);
    }

    /**
     * 在本界面重新被创建的时候使用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // OP信息
        if (!firstCheck) {
            syncCredits();
        }

        // Only the first resume asks for permissions and the battery whitelist, so returning from
        // the settings screen does not prompt again.
        if (firstCheck) {
            //permission get
            checkPermission();
            //电池优化白名单
            requestChangeBatteryOptimizations();
        }
        firstCheck = false;

        // 读取信息
        if (newNumber != null) {
            // Applied after the checks above, so the number and its rate show on every resume
            // where newNumber was set.
            setNumbers(newNumber);
            newNumber = null;
        }

        SipHelper.requestRegistrationStatus(this);
    }

    /**
     * android 7.0 以上 申请加入电池优化白名单
     */
    private void requestChangeBatteryOptimizations() {

        // Covers Android N and above; onCreate handles M only, and only in power-save mode.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            //判断该应用是否在白名单中
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending delayed call from onClickCall, so a call is not started after the user
        // has left the screen.
        if (handler != null) {
            handler.removeMessages(DELAY_CALL_NUMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The contact screen returns the chosen contact as a JSON string under "Contact"; a
        // missing extra or a null result leaves the number unchanged.
        if (requestCode == REQUEST_GET_CONTACT) {
            if (data != null) {
                Gson gson = new Gson();
                Contact contact = gson.fromJson(data.getStringExtra("Contact"), Contact.class);
                if (contact != null) {
                    setNumbers(contact.getNumber());
                }
            }
            // Contact results return here and do not reach super.onActivityResult.
            return;
        } else if (requestCode == REQUEST_MAKE_CALL) {
            if (data != null) {
                // IDDCallActivity reports an error through "ErrorCode"; 0, or no extra, means no
                // error.
                int errorCode = data.getIntExtra("ErrorCode", 0);
                if (errorCode != 0) {
                    String errorMessage = "siperrmsg" + errorCode;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化 电话界面 所有控件和监听器
     */
    private void initView() {
        // 网络连接情况
        ivConnection = findViewById(R.id.ivConnection);
        tvConnection = findViewById(R.id.tvConnection);
        // 用户 余额 显示
        tvBalance = findViewById(R.id.tvBalance);
        // 国家代码 调用视图  + 🇦🇺 91
        btnCountryCode = findViewById(R.id.btnCountryCode);
        // 显示布局
        llShowRate = findViewById(R.id.llShowRate);
        // 国旗
        ivFlag = findViewById(R.id.ivFlag);
        // 文本
        tvRate = findViewById(R.id.tvRate);
        // 弹出键盘
        phoneKeyboardView = findViewById(R.id.vNumericKeyboard);
        // 显示数字
        tvNumbers = findViewById(R.id.tvNumbers);
        // 翻译
        tvName = findViewById(R.id.tvName);
        tvName.setText("");
        // 删除
        ivDelete = findViewById(R.id.ivDelete);
        // A long press on delete clears the whole number and refreshes the name; a short press
        // goes to onClickDelete.
        ivDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setNumbers("");
                checkNumberName();
                return true;
            }
        });
        // 输入对应编号
        phoneKeyboardView.setOnNumberClickListener(new PhoneKeyboardView.OnNumberClickListener() {
            @Override
            public void onNumberClick(String number) {
                insertNumber(number);
            }

            @Override
            public void onNumberLongClick(String number) {
                // On a long press only "+" is inserted; other keys' long presses do nothing.
                if (number.equalsIgnoreCase("+")) {
                    insertNumber(number);
                }
            }

            @Override
            public void onNumberDelete() {

            }
        });

        // 呼叫按
        ivCall = findViewById(R.id.ivCall);
        // The field keeps focus and a cursor for insertNumber and onClickDelete but must not open
        // the system keyboard. Before Lollipop the setter is reached by reflection, and any
        // failure is only printed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 4.0 -4.4都可以
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(tvNumbers, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 5.0以上
            tvNumbers.setShowSoftInputOnFocus(false);
        }


    }

    /**
     * 输入对应空
     *
     * @param numberString
     */
    private void insertNumber(String numberString) {
        // Inserts at the cursor and moves the cursor one place right. For example, old "123" with
        // the cursor at 1 and input "4" gives "1423" with the cursor at 2. An empty field gets the
        // input with the cursor at 1.
        String oldNumber = getNumbers();
        if (TextUtils.isEmpty(oldNumber)) {
            setNumbers(numberString, 1);
        } else {
            int position = tvNumbers.getSelectionStart();
            if (position == oldNumber.length()) {
                setNumbers(oldNumber + numberString, position + 1);
            } else if (position == 0) {
                setNumbers(numberString + oldNumber, position + 1);
            } else {
                setNumbers(oldNumber.substring(0, position) + numberString + oldNumber.substring(position), position + 1);
            }
        }
    }


    private void showPopup(){
        showConfirm(R.string.app_name,
                R.string.STR_IDD_PERMISSION_TIPS,
                new PPDialogManager.OnConfirmListener() {
                    @Override
                    protected boolean onConfirm() {
                        Device.goToAppDetailSettingIntent(IDDDialActivity.this);
                        return true;
                    }

                    @Override
                    protected boolean onCancel() {
                        finish();
                        return true;
                    }
                });
    }
    /**
     * On grant, SIP is started only when requestRegistrationStatus returns false. Otherwise the
     * registration callback leads into initSip through onRegistration. A denial shows a dialog
     * that opens app settings or closes the screen.
     */
    private void checkPermission() {

        new EasyPermission(this).requestPermissions(new EasyPermission.OnPermissionResult() {
                    @Override
                    public void onSuccess() {
                        getPermission = true;
                        if (!SipHelper.requestRegistrationStatus(IDDDialActivity.this)) {
                            initSip();
                        }
                    }

                    @Override
                    public void onDeny() {
                        showPopup();
                    }
                },
                Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    /**
     * Makes initSip run its body once per activity instance, however often onRegistration fires.
     */
    private boolean isInitSip = false;

    private void initSip() {
        if (isInitSip) return;
        // An account already registered is checked again; if checkRegisterAgain says so, it is
        // marked unregistered, which disables the call button. An unregistered account starts a
        // SIP login.
        if (isRegister()) {
            if (SipHelper.checkRegisterAgain(this)) {
                setRegister(false);
                updateCallButton();
            }
        } else {
            SipHelper.login(this);
        }
        isInitSip = true;
        updateCallButton();
        // 显示 获取 状态
    }

    @Override
    public void onRegistration(String accId, int regState) {
        super.onRegistration(accId, regState);
        updateCallButton();
        if (getPermission) {
            initSip();
        } else {
            SipHelper.requestRegistrationStatus(IDDDialActivity.this);
        }
    }

    /**
     * 获取到相关信息的执行的函数
     */
    private void afterInit() {
        syncCredits();
        doLogin();
    }

    /**
     * 用户登录
     */

    private void doLogin() {
        User user = AppRepository.getUser();
    }

    /**
     * 检测用户的名字
     */
    private void checkNumberName() {
        // The contact lookup needs the contacts permission; without it the previous name stays.
        if (isRejectByUser) {
            setName("");
            return;
        }
        if (!checkContactPermission()) {
            return;
        }
        // Looks up the raw field text, so the name updates as digits are typed, and is cleared
        // when no contact matches.
        String name = CostomContact.getDisplayNameByNumber(this, tvNumbers.getText().toString());
        if (name != null) {
            setName(name);
        } else {
            setName(null);
        }
    }

    /**
     * 判断是否有网络和手机的替换图
     */
    private void updateCallButton() {
        // Both conditions must hold: a network level of at least 1 (see isNoDataConection) and a
        // registered SIP account.
        boolean enable = !isNoDataConection() && isRegister();
        ivCall.setEnabled(enable);
        if (enable) {
            ivCall.setImageResource(R.mipmap.iicon_btncall);
        } else {
            ivCall.setImageResource(R.mipmap.iicon_btncall_disable);
        }
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        User user = AppRepository.getUser();
        if (user != null)
            tvBalance.setText(AppRepository.getCreditString());
    }

    /**
     * 检测用户 credits
     */
    public void checkCredits() {
        // The insufficient threshold is checked first, so a balance below both thresholds shows
        // only the stronger warning. For example, with thresholds 1 and 5, credits 0.5 give the
        // insufficient dialog, 3 gives the low balance dialog, and 5 gives none.
        User user = AppRepository.getUser();
        if (user == null) return;

        if (user.getCredits() < user.getIddCallInsufficientBalance()) {
            showInsufficientWarring();
        } else if (user.getCredits() < user.getIddCallWarringBalance()) {
            showLowBalanceWarring();
        }
    }

    /**
     * 余额不足 提醒
     */
    void showLowBalanceWarring() {
        // Buttons are Continue (confirm, just closes) and Top Up Now (cancel, goes to home tab 2).
        PPDialog dialog = getConfirm(getString(R.string.STR_IDD_CALL_LOW_BALANCE_TITLE),
                getString(R.string.STR_IDD_CALL_LOW_BALANCE_CONTENT), new PPDialogManager.OnConfirmListener() {

                    @Override
                    public boolean onCancel() {
                        backToHome(2);
                        return true;
                    }

                    @Override
                    public boolean onConfirm() {
                        return true;
                    }
                });
        dialog.button(R.string.STR_CONTINUE, R.string.STR_TOP_UP_NOW);
        dialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_RED);
        dialog.show();

    }

    /**
     * 余额不足
     */
    void showInsufficientWarring() {
        // Here Top Up Now is the confirm button and goes to home tab 2; OK only closes.
        PPDialog dialog = getConfirm(getString(R.string.STR_IDD_CALL_INSUFFICIENT_BALANCE_TITLE),
                getString(R.string.STR_IDD_CALL_INSUFFICIENT_BALANCE_CONTENT), new PPDialogManager.OnConfirmListener() {

                    @Override
                    public boolean onConfirm() {
                        backToHome(2);
                        return true;
                    }

                    @Override
                    public boolean onCancel() {

                        return true;
                    }
                });
        dialog.button(R.string.STR_TOP_UP_NOW, R.string.STR_OK);
        dialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_RED);
        dialog.show();

    }

    /**
     * 输入电话号码前请检查一下用户余额
     *
     * @param showLoading
     */
    private void checkCredit(boolean showLoading) {
        // Loading is shown only when the request was actually sent, so there is always a callback
        // to hide it; on success the fetched balance is checked against the warning thresholds.
        boolean requested = Network.getInstance().getCredit(this, new NormalCallback() {

            @Override
            public void onSuccess(Object object) {
                hideLoading();
                checkCredits();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
            }
        });

        if (requested && showLoading)
            showLoading();
    }

    /**
     * 更新用户信息
     */

    @Override
    public void syncCredits() {
        // With a number entered, its plan status is checked first, and only if that fails is the
        // balance fetched, without a second loading indicator. With an empty field the balance is
        // fetched directly, with loading shown.
        String number = getNumbers();
        if (!TextUtils.isEmpty(number)) {
            boolean requested = Network.getInstance().checkNumberIfInIDDPlan(IDDDialActivity.class, number, new NormalCallback() {

                @Override
                public void onSuccess(Object object) {
                    hideLoading();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    checkCredit(false);
                }
            });

            if (requested)
                showLoading();
        } else
            checkCredit(true);
    }


    /**
     * 更新 国旗和国家呼叫的费率
     *
     * @param iddCountry
     * @param rate
     */
    private void updateRate(IddCountry iddCountry, String rate) {
        // A recognised country swaps the country-code button for the flag and rate row; null
        // reverses the swap.
        if (iddCountry != null) {
            llShowRate.setVisibility(View.VISIBLE);
            btnCountryCode.setVisibility(View.GONE);
            ivFlag.setImageResource(CountriesManager.flagByName(iddCountry.getCountryName()));
            tvRate.setText(rate);
        } else {
            llShowRate.setVisibility(View.GONE);
            btnCountryCode.setVisibility(View.VISIBLE);
        }
    }

    public String getNumbers() {
        return tvNumbers.getText().toString().trim();
    }

    /**
     * Null is ignored; otherwise the cursor goes to the end of the text.
     */
    public void setNumbers(String number) {
        if (number == null) return;
        setNumbers(number, number.length());
    }

    public void setNumbers(String number, int index) {
        // The order matters: setText resets the cursor, so the selection is set last; index must
        // lie within 0..length. updateNumber makes IDDNumberHelper call back into updateRate.
        tvNumbers.setText(number);
        ivDelete.setVisibility(number != null && number.length() > 0 ? View.VISIBLE : View.GONE);
        if (number != null && number.length() != 0)
            checkNumberName();
        iddNumberHelper.updateNumber(number);
        tvNumbers.setSelection(index);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    // delete number
    public void onClickDelete(View view) {
        // Removes the character before the cursor and moves the cursor one place left. For
        // example, "1234" with the cursor at 2 gives "134" with the cursor at 1. With the cursor
        // at 0 nothing is removed.
        String number = getNumbers();
        if (number == null || number.length() == 0) return;
        int length = number.length();
        int position = tvNumbers.getSelectionStart();
        if (position == 0) return;
        if (length == 1) {
            setNumbers("");
        } else {
            if (position == number.length()) {
                setNumbers(number.substring(0, number.length() - 1), position - 1);
            } else if (position == 1) {
                setNumbers(number.substring(1, number.length()), position - 1);
            } else {
                setNumbers(number.substring(0, position - 1) + number.substring(position, number.length()), position - 1);
            }
        }
    }

    // 打开通讯录
    public void onClickContact(View view) {
        if (OnClick.isFastDoubleClick()) return;
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivityForResult(intent, REQUEST_GET_CONTACT);
    }

    //delay_call number
    final int DELAY_CALL_NUMBER = 102;
    /**
     * Created during construction, so it is bound to the thread that builds the activity and runs
     * doCallNumber there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_CALL_NUMBER) {
                hideLoading();
                doCallNumber();
            }
        }
    };

    private void doCallNumber() {
        // The number is saved as the last-dialled one before IDDCallActivity starts. "Plan" is
        // true only when the helper found an IDD plan, and "CountryCode" is sent only when a
        // country was matched.
        String number = getNumbers();
        if (number == null || number.length() == 0) {
            showToast("Please input a mobile number");
            return;
        }

        setLastNumber(number);
        Intent intent = new Intent(IDDDialActivity.this, IDDCallActivity.class);
        intent.putExtra("Number", number);
        intent.putExtra("Name", tvName.getText().toString());
        intent.putExtra("Plan", iddNumberHelper.getIddPlan() != null);
        if (iddNumberHelper.getIddCountry() != null) {
            intent.putExtra("CountryCode", iddNumberHelper.getIddCountry().getCountryCode());
        }
        startActivityForResult(intent,REQUEST_MAKE_CALL);
    }

    // 呼叫  or 显示 历史记录
    public void onClickCall(View ignoredView) {
        // With an empty field and a saved number, the first tap only fills in the last-dialled
        // number; a second tap places the call.
        if (getNumbers().length() == 0) {
            String number = getLastNumber();
            if (number != null) {
                setNumbers(number);
                return;
            }
        }
        // Taps within 3000 ms of the previous one are ignored, so double taps do not start two
        // calls.
        if (OnClick.isFastDoubleClick(3000L)) return;
        if (!Utils.isNetworkConnectionAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your Intent Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the last hang-up was between 100 and 3000 ms ago, the call is delayed by that same
        // elapsed time with loading shown. For example, a hang-up 800 ms ago delays the call by
        // 800 ms. Outside that window it starts at once.
        long interval = DateTime.now() - SipHelper.getHandUpTime();
        if (interval < 3000 && interval > 100) {
            showLoading();
            handler.sendEmptyMessageDelayed(DELAY_CALL_NUMBER, interval);
        } else {
            doCallNumber();
        }
    }

    public String getLastNumber() {
        // The key is "LastNumber" followed by the user's SIP account, since the literal condition
        // is false; so AppRepository.getUser() must not be null here, and each account keeps its
        // own last number.
        return Preferences.read("LastNumber" + ("Productiton".endsWith("IDD") ? "6500000000" : AppRepository.getUser().getSIPAccount()));
    }

    public void setLastNumber(String number) {
        Preferences.save("LastNumber" + ("Productiton".endsWith("IDD") ? "6500000000" : AppRepository.getUser().getSIPAccount()), number);
    }

    public void onClickHistory(View view) {
        if (OnClick.isFastDoubleClick())
            return;
        startActivity(new Intent(this, CallHistoryActivity.class));
    }

    /**
     * Replaces the whole field with "+" and the country code; for example, code 61 gives "+61",
     * with the cursor at the end.
     */
    private void numberFixCountryCode(IddCountry iddCountry) {
        String number = getNumbers();
        setNumbers("+" + iddCountry.getCountryCode());
    }


    // 选择国家费率
    public void onClickRate(View ignoredView) {
        if (OnClick.isFastDoubleClick())
            return;
        // Uses the callback form of startActivityForResult, so the result is handled here and not
        // in onActivityResult; any result other than RESULT_OK leaves the number as it is.
        startActivityForResult(new Intent(this, CountryRateActivity.class), 12345, new EasyResultActivity.OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != RESULT_OK) {
                    return;
                }

                IddCountry iddCountry = new Gson().fromJson(data.getStringExtra("IDDCountry"), IddCountry.class);
                IDDRate iddRate = new Gson().fromJson(data.getStringExtra("IDDRate"), IDDRate.class);
                numberFixCountryCode(iddCountry);

            }
        });
    }

    /**
     * 是否没有网络链接
     *
     * @return
     */
    public boolean isNoDataConection() {
        // Level 0 or below counts as no connection, matching the bad-connection branch of
        // updateNetworkLevel.
        return currentNetworkLevel < 1;
    }

    /**
     * 更新网络等级
     *
     * @param networkType
     * @param networkLevel
     */
    @Override
    public void updateNetworkLevel(int networkType, int networkLevel) {
        currentNetworkType = networkType;
        currentNetworkLevel = networkLevel;
        // Level 3 and above shows good, 1 to 2 poor, and anything lower bad; the call button is
        // then recomputed, since it depends on the level.
        if (networkLevel >= 3) {
            ivConnection.setImageResource(R.mipmap.iicon_good_connection);
            tvConnection.setText(R.string.STR_GOOD_CONNECTION);

        } else if (networkLevel >= 1) {
            ivConnection.setImageResource(R.mipmap.iicon_poor_connection);
            tvConnection.setText(R.string.STR_POOL_CONNECTION);

        } else {
            ivConnection.setImageResource(R.mipmap.iicon_bad_connection);
            tvConnection.setText(R.string.STR_BAD_CONNECTION);

        }
        updateCallButton();
    }

}
