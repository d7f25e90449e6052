/*
 * Shows the receipt for a completed purchase, passed in as a parcelable summary extra. The "type"
 * extra decides the kind of purchase. Without it, usageType is -1 and the screen shows plan rows
 * and asks the server for member info. With it, the screen shows add-on rows, or combo rows when a
 * "BeeCombo" extra is also present. Rows are added one by one into llContent in a fixed order. The
 * credit line first shows the summary's balance and is later refreshed from AppRepository by
 * updateUserInfo. Leaving by the home button or the left button opens MainActivity and closes this
 * screen.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.text.DecimalFormat;

import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;

public class SummaryActivity extends BasicActivity {
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_USAGE_TYPE = "type";
    private OnsAndPlanSummaryInfo simSummaryInfo;
    private LinearLayout llContent;
    private TextView tvCredits;
    private boolean bPlan;
    private int usageType;
    private Button buyMoreAddons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ons_plan_sumary);
        setTitle(R.string.STR_PURCHASE_SUMMARY);

        tvCredits = findViewById(R.id.tvCredits);
        llContent = findViewById(R.id.llContent);
        buyMoreAddons = findViewById(R.id.btnBuyMore);

        Intent intent = getIntent();
        // Without a summary there is nothing to show, so the screen closes before any field that
        // depends on simSummaryInfo is used.
        if (intent == null || !intent.hasExtra(EXTRA_SUMMARY)) {
            finish();
            return;
        }
        simSummaryInfo = intent.getParcelableExtra(EXTRA_SUMMARY);
        // The "BeeCombo" extra is checked only for its presence. It both shows the buy-more button
        // here and selects the combo row in initContent.
        if (intent.hasExtra("BeeCombo")) {
            buyMoreAddons.setVisibility(View.VISIBLE);
        }

        // -1 marks a plan purchase. Any supplied type, including 0, is treated as an add-on
        // purchase.
        if (intent.hasExtra(EXTRA_USAGE_TYPE)) {
            usageType = intent.getIntExtra(EXTRA_USAGE_TYPE, 0);
        } else {
            usageType = -1;
        }

        initContent();

        Button button = findViewById(R.id.btnSumit);
        button.setText(R.string.STR_HOME);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Only plan purchases request member info.
        if (usageType == -1) {
            requestMemberInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        User user = AppRepository.getUser();
        if (user == null) {
            return;
        }
        // Shows the credit balance carried in the summary, formatted with the user's currency
        // symbol. Nothing is shown while there is no user.
        tvCredits.setText(AppRepository.getAmountString(user.getCurrencySymbol(), simSummaryInfo.getCreditBalance()));
    }

    /**
     * When user info updates, the credit line switches from the summary's balance to
     * AppRepository's current credit string.
     */
    @Override
    public void updateUserInfo() {
        super.updateUserInfo();

        if (AppRepository.getUser() == null) {
            return;
        }
        tvCredits.setText(AppRepository.getCreditString());
    }

    /**
     * Rows always start with the transaction id and date and end with voucher, amount and status.
     * The middle rows depend on usageType and the BeeCombo extra.
     */
    private void initContent() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        addViewToContent(R.string.STR_TRANSACTION_ID_LABEL, simSummaryInfo.getTransID());
        addViewToContent(R.string.STR_DATE_TIME, DateTime.dateTimeString(DateTime.parseDateFromServer(simSummaryInfo.getDate())));
        if (usageType == -1) {
            addViewToContent(R.string.STR_PLAN_LABEL, simSummaryInfo.getPlan());
            addViewToContent(R.string.STR_EXPIRE_DATE_LABEL, DateTime.dateTimeString(DateTime.parseDateFromServer(simSummaryInfo.getExpiredDate())));
        } else {
            if (!getIntent().hasExtra("BeeCombo")){
                addViewToContent(R.string.STR_ADD_ONS_LABEL, simSummaryInfo.getVASType());
                addViewToContent(R.string.STR_PACKAGE, simSummaryInfo.getVas());
            } else {
                addViewToContent(R.string.STR_PACKAGE, simSummaryInfo.getBeeComboName());
            }

        }
        // Takes the absolute value, so a stored -2.5 or 2.5 both become 2.5 and print as "-" +
        // symbol + "2.50". Values at or below 0.001, such as 0.0004, print without the minus sign
        // as symbol + "0.00".
        double voucher = 0;
        voucher = Math.abs(simSummaryInfo.getVoucherUsed());
        if (voucher > 0.001) {
            addViewToContent(R.string.STR_VOUCHER_LABEL, "-" + AppRepository.getCurrencySymbol() + decimalFormat.format(voucher));
        } else {
            addViewToContent(R.string.STR_VOUCHER_LABEL, AppRepository.getCurrencySymbol() + decimalFormat.format(voucher));
        }
        addViewToContent(R.string.STR_AMOUNT_LABEL, AppRepository.getCurrencySymbol() + decimalFormat.format(simSummaryInfo.getPrice()));
        addViewToContent(R.string.STR_STATUS_LABEL, simSummaryInfo.getStatus());
    }

    /**
     * Inflates one label/value row against llContent, so layout attributes resolve without
     * attaching. It then adds the row explicitly with full width and wrapped height, in call
     * order.
     */
    private void addViewToContent(int nameId, String value) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_ons_plan_sumary_detail, llContent, false);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llContent.addView(view, mParams);

        TextView textView = (TextView) view.findViewById(R.id.tvName);
        textView.setText(nameId);
        textView = (TextView) view.findViewById(R.id.tvValue);
        textView.setText(value);
    }

    private void requestMemberInfo() {
        Network.getInstance().requestMemberInfo(new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String s, String s1) {
            }
        }, null);
    }

    @Override
    public void onClickLeftButton(View view) {
        back();
    }

    /**
     * Both branches open MainActivity the same way. The screen then finishes so it is not left on
     * the back stack.
     */
    private void back() {
        if (usageType == -1) {
            Intent intent2 = new Intent(this, MainActivity.class);
            startActivity(intent2);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        finish();
    }

    /**
     * Opens the add-ons entry screen with FLAG_ACTIVITY_CLEAR_TOP, so if that screen is already in
     * the task, the activities above it are cleared. This summary then finishes.
     */
    public void buyMoreAddons (View view) {
        Intent intent = new Intent(this, AddOnsEnterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
