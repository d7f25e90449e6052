/*
 * Lets the signed-in user pick or type a whole top-up amount, checks it against a minimum and a
 * wallet cap, and passes it to BankCardsActivity for card payment. onCreate loads the user from
 * AppRepository, then initView wires the amount field and buttons, and initAmounts shows the
 * user's mobile number split into a dial prefix and the rest. The preset buttons only write into
 * the amount field: the field's text watcher is what enables the top-up button, and onClickTopUp
 * reads the field rather than selectedAmount. When the card screen returns, onActivityResult
 * either closes this screen or clears the selection.
 */
package com.app.vivobee1.TopUp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.AmountEditView;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.R;

public class BankTopUpActivity extends BasicActivity implements View.OnClickListener {
    private Typeface textHeavy;
    private Button mButton10, mButton15, mButton20, mButton30, mButton50, mButton100, btnTopUp;
    /**
     * Last preset amount as text, with empty meaning none chosen; it is copied into the amount
     * field and reset to empty after a returned card flow.
     */
    private String selectedAmount = "";
    private TextView tvAmount, tvGstTips, tvCountry;
    private CreditBalanceBar vCreditBar;
    private AmountEditView amountEditView;
    private User user;
    private ImageView ivCountryFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_top_up);
        setTitle(getString(R.string.STR_DEBIT_OR_CREDIT_CARD_TOP_UP).toUpperCase());


        // The user must be loaded before initView and initAmounts, because they read its currency
        // symbol and mobile number.
        user = AppRepository.getUser();
        initView();
        initAmounts();
    }

    private void initView() {
        vCreditBar = findViewById(R.id.vCreditBar);
        tvAmount = findViewById(R.id.number_tv);
        tvGstTips = findViewById(R.id.tvGstTips);
        tvCountry = findViewById(R.id.country_tv);
        ivCountryFlag = findViewById(R.id.flag_img);
        mButton10 = findViewById(R.id.button_10);
        mButton15 = findViewById(R.id.button_15);
        mButton20 = findViewById(R.id.button_20);
        mButton30 = findViewById(R.id.button_30);
        mButton50 = findViewById(R.id.button_50);
        mButton100 = findViewById(R.id.button_100);
        btnTopUp = findViewById(R.id.btnTopUp);
        amountEditView = findViewById(R.id.other_amount_field);

        // Digits only, at most three of them, so a typed amount lies between 0 and 999, the same
        // ceiling onClickTopUp enforces with the current credits added.
        amountEditView.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountEditView.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        amountEditView.setCurrency(user.getCurrencySymbol());
        amountEditView.setHint(R.string.STR_ENTER_AMOUNT_TO_OTHERS);
        // The button starts disabled and only the text watcher below turns it on.
        btnTopUp.setEnabled(false);

        mButton10.setOnClickListener(this);
        mButton15.setOnClickListener(this);
        mButton20.setOnClickListener(this);
        mButton30.setOnClickListener(this);
        mButton50.setOnClickListener(this);
        mButton100.setOnClickListener(this);
        textHeavy = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
        mButton10.setTypeface(textHeavy, Typeface.BOLD);
        mButton15.setTypeface(textHeavy, Typeface.BOLD);
        mButton20.setTypeface(textHeavy, Typeface.BOLD);
        mButton30.setTypeface(textHeavy, Typeface.BOLD);
        mButton50.setTypeface(textHeavy, Typeface.BOLD);
        mButton100.setTypeface(textHeavy, Typeface.BOLD);

        amountEditView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables the top-up button only while the field holds some text; checking the
                // value itself is left to onClickTopUp.
                if (amountEditView.getEditString().length() == 0)
                    btnTopUp.setEnabled(false);
                else
                    btnTopUp.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        // Keeps the balance bar in step whenever the base class reports fresh user info.
        vCreditBar.updateCredit();
    }

    private void initAmounts() {

        // Splits the stored mobile number into dial prefix and local part, e.g. "+6591234567"
        // shows "+65" and "91234567", and "+85291234567" shows "+852" and "91234567"; any other
        // number gets the Malaysia flag and is split after its first three characters.
        if (user.getMobileNo().startsWith("+65")) {
            ivCountryFlag.setImageResource(R.mipmap.flag_singapore);
            tvCountry.setText(user.getMobileNo().substring(0, 3));
            tvAmount.setText(user.getMobileNo().substring(3, user.getMobileNo().length()));

        } else if (user.getMobileNo().startsWith("+852")) {
            ivCountryFlag.setImageResource(R.mipmap.flag_hk);
            tvCountry.setText(user.getMobileNo().substring(0, 4));
            tvAmount.setText(user.getMobileNo().substring(4, user.getMobileNo().length()));
        } else {
            ivCountryFlag.setImageResource(R.mipmap.flag_malaysia);
            tvCountry.setText(user.getMobileNo().substring(0, 3));
            tvAmount.setText(user.getMobileNo().substring(3, user.getMobileNo().length()));
        }
    }

    /**
     * Returns the local part of the mobile number set by initAmounts, not the top-up amount.
     */
    public String getAmountString() {
        return tvAmount.getText().toString();
    }

    public void onClickTopUp(View view) {

        Log.i("BanckCeckOutActivity", "onClickTopUp: selected amount " + amountEditView.getIntValue());

        // Checks run in order: positive, at least 5, then amount plus current credits no more than
        // 999, and each failure puts an error on the field. Example: with 980 credits, 20 gives
        // 1000 and hits the wallet limit, while 19 gives 999 and proceeds.
        if (amountEditView.getIntValue() > 0) {
            if (amountEditView.getIntValue() >= 5) {
                if (amountEditView.getIntValue() + user.getCredits() <= 999) {
                    Intent intent = new Intent(BankTopUpActivity.this, BankCardsActivity.class);
                    // The amount travels as a string; request code 5 is the one onActivityResult
                    // waits for.
                    intent.putExtra("Amount", "" + amountEditView.getIntValue());
                    intent.putExtra("MobileNumber", user.getMobileNo());
                    intent.putExtra("isForTopUp", true);
                    startActivityForResult(intent, 5);
                } else {
                    amountEditView.editText.setError("Max Wallet limit reached");
                }
            } else {
                amountEditView.editText.setError("Please select minimum S$5 to TopUP");

            }
        } else {
            amountEditView.editText.setError("Select valid Amount");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 5 is handled; CloseAll true finishes this screen as well,
        // CloseAll false clears the presets, disables the button and empties the field, and a
        // missing extra leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == 5) {
            if (data != null && data.hasExtra("CloseAll")) {
                if (data.getBooleanExtra("CloseAll", false))
                    finish();
                else {
                    mButton10.setSelected(false);
                    mButton15.setSelected(false);
                    mButton20.setSelected(false);
                    mButton30.setSelected(false);
                    mButton50.setSelected(false);
                    mButton100.setSelected(false);
                    btnTopUp.setEnabled(false);
                    selectedAmount = "";
                    amountEditView.setEditString(selectedAmount);
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each preset writes its amount into the field, which fires the text watcher: button_10
        // gives 5, button_15 gives 10, button_20 gives 15, button_30 gives 20, button_50 gives 30
        // and button_100 gives 50; other views are ignored.
        switch (view.getId()) {
            case R.id.button_10:
                selectedAmount = "5";
                amountEditView.setEditString(selectedAmount);
                break;
            case R.id.button_15:
                selectedAmount = "10";
                amountEditView.setEditString(selectedAmount);
                break;
            case R.id.button_20:
                selectedAmount = "15";
                amountEditView.setEditString(selectedAmount);
                break;
            case R.id.button_30:
                selectedAmount = "20";
                amountEditView.setEditString(selectedAmount);
                break;
            case R.id.button_50:
                selectedAmount = "30";
                amountEditView.setEditString(selectedAmount);
                break;
            case R.id.button_100:
                selectedAmount = "50";
                amountEditView.setEditString(selectedAmount);
                break;
        }
    }
}
