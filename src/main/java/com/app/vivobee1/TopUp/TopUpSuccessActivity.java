/*
 * Shows the result of a top-up on a full-screen page built from the launching intent's extras. A
 * boolean "Status" picks the success or failure image, section and background gradient. "Amount"
 * and "TransactionID" fill the text views. Without a "Status" extra the views keep what the layout
 * defines. OK and back both call backToHome, while Try Again only finishes this activity.
 */
package com.app.vivobee1.TopUp;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class TopUpSuccessActivity extends BasicActivity {

    /**
     * Copy of the "Status" extra; it stays false unless the intent supplies that extra.
     */
    private boolean status = false;
    private ConstraintLayout successLayout;
    private ConstraintLayout failureLayout;
    private ConstraintLayout parentLayout;
    private ImageView  topUpStatusImg;
    private TextView amountTv;
    private TextView tranIDTv;
    private Button okeyButton;
    private Button tryAgainBuytton;

    private TextView tranStatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle(true);
        setContentView(R.layout.activity_top_up_success);
        initView();
    }


    private void initView(){

        successLayout = findViewById(R.id.successLayout);
        failureLayout = findViewById(R.id.failureLayout);
        topUpStatusImg = findViewById(R.id.topUpStatusImg);

        amountTv = findViewById(R.id.amountTv);
        tranIDTv = findViewById(R.id.transactionIDTv);
        parentLayout = findViewById(R.id.parentLayout);
        tryAgainBuytton = findViewById(R.id.tryAgainTv);
        okeyButton = findViewById(R.id.okeyButton);
        tranStatusTv = findViewById(R.id.tranStatusTv);

        if (getIntent() != null && getIntent().hasExtra("Status")){
            status = getIntent().getBooleanExtra("Status", false);
            topUpStatusImg.setImageResource(getIntent().getBooleanExtra("Status", false)?
                    R.mipmap.ic_tooup_success : R.mipmap.ic_topup_failure);

            successLayout.setVisibility(getIntent().getBooleanExtra("Status", false)
                    ? View.VISIBLE : View.GONE);
            failureLayout.setVisibility(!getIntent().getBooleanExtra("Status", false)
                    ? View.VISIBLE : View.GONE);

            parentLayout.setBackgroundResource(getIntent().getBooleanExtra("Status", false)
                    ? R.drawable.success_gradient : R.drawable.failed_gradient);

            amountTv.setText(getIntent().getStringExtra("Amount"));
            // The transaction ID line is filled only on success and left blank on failure.
            tranIDTv.setText(status ?
                    "Your Transaction ID is "+getIntent().getStringExtra("TransactionID") : "");

            // The status text is replaced by the TransactionID extra only when that extra equals
            // "TopUp Cancelled by user", ignoring case; any other value keeps the status text from
            // the layout.
            tranStatusTv.setText(getIntent().getStringExtra("TransactionID")
                    .equalsIgnoreCase("TopUp Cancelled by user") ?
                    getIntent().getStringExtra("TransactionID") :  tranStatusTv.getText().toString());


        }

        okeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToHome();
            }
        });

        tryAgainBuytton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the activity that started this one, so the user can try
                // again there.
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then backToHome is called as well.
        super.onBackPressed();
        backToHome();
    }
}
