/*
 * Lets the user view, add and delete a saved payment card. When opened with an isForTopUp extra,
 * it also pays a top-up amount with that card. On start it requests the card details and the
 * account profile at the same time. The card answer decides whether the with-card or the
 * without-card layout is shown, and both answers are kept in fields for deleteCard and doPayment.
 * Adding a card goes through AddCardActivity (request 1000), after which the card is fetched
 * again. Paying needs the terms box ticked: it asks the server for a payment page, opens it in
 * OnlineTopUpActivity (request 2000) and passes that outcome on to TopUpSuccessActivity.
 */
package com.app.vivobee1.TopUp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AccountProfile;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.CardResponse;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import org.json.JSONObject;

import pp.library.Networks.NormalCallback;

public class BankCardsActivity extends BasicActivity {

    private TextView numberTv, ammountTv, termsTv;
    private CheckBox termsBox;
    private Button addCardButton, payButton, cardViewButton,changeCard, deleteCard;
    private ImageView cardTypeImg;

    /**
     * Both layouts stay hidden until the card request answers; after that, exactly one of
     * withCardLayot and withoutCardLayout is shown.
     */
    private ConstraintLayout withCardLayot, topLayout, withoutCardLayout;

    private String TAG = "BankCardsActivity";
    /**
     * Set by requestProfile; it may still be null when doPayment runs.
     */
    private AccountProfile accountProfile;
    /**
     * Set by getCardDetails and passed as it is to deleteCard and doPayment; it stays null until a
     * card has been received.
     */
    private CardResponse cardResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_cards);
        // Only the presence of isForTopUp counts, not its value. initView repeats the same test to
        // pick which controls to show.
        if (getIntent() != null && getIntent().hasExtra("isForTopUp")){
            setTitle(getString(R.string.STR_CHECK_OUT).toUpperCase());
        }else{
            setTitle(getString(R.string.STR_PAYMENT_SETTINGS_TITLE).toUpperCase());
        }



        initView();
    }

    private void initView() {

        numberTv = (TextView) findViewById(R.id.numberTv);
        ammountTv = (TextView) findViewById(R.id.amountTv);
        termsBox = (CheckBox) findViewById(R.id.termsCheckBox);
        termsTv = (TextView) findViewById(R.id.termsTv);
        addCardButton = (Button) findViewById(R.id.addNewCardButton);
        payButton = (Button) findViewById(R.id.payButton);
        cardTypeImg = (ImageView) findViewById(R.id.cardTypeImg);
        withCardLayot = (ConstraintLayout) findViewById(R.id.withCardLayout);
        withoutCardLayout = (ConstraintLayout) findViewById(R.id.withoutCardLayout);
        deleteCard = (Button) findViewById(R.id.buttonDelete);
        topLayout = (ConstraintLayout) findViewById(R.id.topLayout);
        changeCard = (Button) findViewById(R.id.buttonChange);
        cardViewButton = (Button) findViewById(R.id.cardViewButton);

        withoutCardLayout.setVisibility(View.GONE);
        withCardLayot.setVisibility(View.GONE);


        // In top-up mode the number and amount come from extras, so Amount "20" shows as "S$20",
        // and that displayed text is sent on to TopUpSuccessActivity later. Otherwise the top
        // section, the pay button and the terms controls are hidden, leaving only card management.
        if (getIntent() != null && getIntent().hasExtra("isForTopUp")) {
            numberTv.setText(getIntent().getStringExtra("MobileNumber"));
            ammountTv.setText("S$" + getIntent().getStringExtra("Amount"));
        } else{
            topLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            termsBox.setVisibility(View.GONE);
            termsTv.setVisibility(View.GONE);
        }
        // Runs even when the terms controls are hidden.
        performTerms();

        // Both requests run in parallel. doPayment needs cardResponse, which stays null until its
        // response arrives; without accountProfile it sends no email.
        getCardDetails();
        requestProfile();


        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult matches request code 1000 and reloads the card once
                // AddCardActivity reports success.
                startActivityForResult(new Intent(BankCardsActivity.this, AddCardActivity.class), 1000);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment is blocked with a toast until the terms box is ticked.
                if (!termsBox.isChecked()){
                    showToast(getString(R.string.accept_terms));
                }else {
                    doPayment();
                }
            }
        });

        changeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        deleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes through a yes/no dialog first; see showAlert().
                showAlert();
            }
        });
    }

    private void doRetokenization() {
        if (Network.getInstance().doRetokenozation(new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                JSONObject jsonObject =(JSONObject) object;
                if (jsonObject != null){
                    showAlert(jsonObject);
                }

            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                showToast(error);
            }
        })) {
            showLoading(null);
        }

    }

    private void showAlert(JSONObject jsonObject) {


        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setCancelable(true);
            String textBtun = "<b>OldCardToken:</b><br><br>";
            textBtun += jsonObject.getString("OldCardToken") + "<br><br>";
            textBtun += "<b>OldCardTokenExpiresDate:</b><br><br>";
            textBtun+= jsonObject.getString("OldCardTokenExpiresDate") + "<br><br>";
            textBtun+= "<b>NewCardToken:</b><br><br>";
            textBtun+= jsonObject.getString("NewCardToken") + "<br><br>";
            textBtun+= "<b>NewCardTokenExpiresDate:</b><br><br>";
            textBtun+= jsonObject.getString("NewCardTokenExpiresDate") + "<br><br>";

            builder.setMessage(Html.fromHtml(textBtun));


            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void deleteCard(){

        // Sends the card that was loaded last; this is null if no card was received.
        if (Network.getInstance().deleteCard(cardResponse, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                // The callback object must be a Boolean. On false the layouts stay as they are and
                // only the dialog closes.
                boolean success = (boolean) object;
                if (success){
                    // On success the screen switches to the add-card layout; cardResponse itself
                    // is left unchanged.
                    withCardLayot.setVisibility(View.GONE);
                    withoutCardLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                showToast(error);
            }
        })) {
            showLoading(null);
        }
    }

    private void doPayment(){

        // The amount is sent as the raw Amount extra, and the email only if the profile has
        // already arrived. This request uses the custom dialog, not the loading dialog used by the
        // card request.
        if (Network.getInstance().doRDPPayMent(getIntent().getStringExtra("Amount"),cardResponse, accountProfile != null ? accountProfile.getEmail() : null, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideCustomDialog();
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    // PageURI is the payment page, and request code 2000 brings its outcome back
                    // to onActivityResult. A missing PageURI, or a result that is not a
                    // JSONObject, lands in the catch and shows STR_TOP_UP_FAILED.
                    String urlpath = jsonObject.getString("PageURI");

                    Intent intent = new Intent(BankCardsActivity.this, OnlineTopUpActivity.class);
                    intent.putExtra("URL", urlpath);
                    startActivityForResult(intent, 2000);


                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.STR_TOP_UP_FAILED);
                }
            }

            @Override
            public void onError(String code, String error) {
                hideCustomDialog();
                showToast(error);
            }
        })){
            showCustomDialog();
        }


    }

    private void getCardDetails(){
        // The URL is built from TOPUP_APP_URL, the endpoint path and the stored user's token ID,
        // so the user and the token must be non-null here.
        if (Network.getInstance().getCardDetails(com.app.vivobee.BuildConfig.TOPUP_APP_URL + "api/RDP/GetRDPCardDetails?TokenID=" + AppRepository.getUser().getToken().getTokenID(),new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    hideLoading();
                    // Any exception while casting or reading the card fields, such as missing card
                    // info, is caught and treated as having no card.
                    cardResponse = (CardResponse) object;
                    Log.i(TAG, "onSuccess: card details received");
                    withCardLayot.setVisibility(View.VISIBLE);
                    withoutCardLayout.setVisibility(View.GONE);
                    // Only the last four digits and the holder name in capitals are shown, for
                    // example "XXXX XXXX XXXX 1234" on the first line.
                    cardViewButton.setText("XXXX XXXX XXXX " + cardResponse.getCardInfo().getLast4Digits() + "\n" + cardResponse.getCardInfo().getCardHolderName().toUpperCase());
                    // The network name is matched without regard to case. Any name other than
                    // VISA, AMEX or MASTERCARD falls back to the Visa icon.
                    if (cardResponse.getCardInfo().getCardNetwork().toUpperCase().equalsIgnoreCase("VISA")) {
                        cardTypeImg.setImageResource(R.mipmap.ic_visa);
                    } else if (cardResponse.getCardInfo().getCardNetwork().toUpperCase().equalsIgnoreCase("AMEX")) {
                        cardTypeImg.setImageResource(R.mipmap.ic_american);
                    } else if (cardResponse.getCardInfo().getCardNetwork().toUpperCase().equalsIgnoreCase("MASTERCARD")) {
                        cardTypeImg.setImageResource(R.mipmap.ic_master);
                    } else {
                        cardTypeImg.setImageResource(R.mipmap.ic_visa);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    withoutCardLayout.setVisibility(View.VISIBLE);
                    withCardLayot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                // A failed request looks the same as an account with no card.
                withoutCardLayout.setVisibility(View.VISIBLE);
                withCardLayot.setVisibility(View.GONE);
                Log.i(TAG, "onError: code " + code + " error " + error);
            }
        })) {
            showLoading(null);
        }
    }

    private void performTerms() {
        String i_have_read_and_understand_your_nterms_amp_conditions = getString(R.string.i_have_ready_and_understand_your_nterms_amp_conditions);
        // LinkMovementMethod lets taps reach the ClickableSpan set below. BufferType.SPANNABLE
        // makes getText() return a Spannable for the cast that follows.
        termsTv.setMovementMethod(LinkMovementMethod.getInstance());
        termsTv.setText(i_have_read_and_understand_your_nterms_amp_conditions, TextView.BufferType.SPANNABLE);
        // Only text that starts this way gets the link span at fixed offsets. For any other text,
        // a tap anywhere on the TextView opens the terms page.
        if (i_have_read_and_understand_your_nterms_amp_conditions.startsWith("I have read")) {
            Spannable mySpannable = (Spannable) termsTv.getText();

            ClickableSpan myClickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.topup-app.example/sg/terms.php"));
                    startActivity(intent);

                }
            };

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);

            // Character range of the terms link inside the text
            int startClickableString = 33;
            // The span covers characters 33 to 50, because the end index is exclusive. The string
            // must be at least 51 characters long, and the span lands on the link words only while
            // the text keeps its current wording.
            int endClickableString = 51;

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
            // edges.
            mySpannable.setSpan(myClickableSpan, startClickableString,
                    endClickableString, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mySpannable.setSpan(colorSpan, startClickableString,
                    endClickableString, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            termsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.topup-app.example/sg/terms.php"));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 reloads the card only if the success extra came back; AddCardActivity sets
        // it on both of its finishing paths.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            if (data != null && data.hasExtra("success")){
                getCardDetails();
            }
        }else if (requestCode == 2000 && resultCode == RESULT_OK){
            if (data != null){
                Intent intent = new Intent(this, TopUpSuccessActivity.class);
                // The Status extra must be present, and it becomes true only for "success" in any
                // letter case. Amount here is the displayed text, such as "S$20", not the raw
                // extra.
                intent.putExtra("Status", data.getStringExtra("Status").equalsIgnoreCase("success"));
                intent.putExtra("Number", getIntent().getStringExtra("MobileNumber"));
                intent.putExtra("Amount",  ammountTv.getText().toString().trim());
                intent.putExtra("TransactionID", data.getStringExtra("TransactionID"));
                startActivity(intent);
            }
        }

    }

    private void showAlert() {
        // A cancelable dialog with no title. Yes closes it before starting the delete request; No
        // only closes it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.confirm_dialog);

        Button btnYes = (Button) dialog.findViewById(R.id.button_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.button_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                deleteCard();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestProfile() {

        // No loading dialog is tied to this request. On error only a toast appears and
        // accountProfile stays null, so a later payment is sent without an email.
        Network.getInstance().requestProfile(this, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                accountProfile = (AccountProfile) object;
            }

            @Override
            public void onError(String code, String error) {
                showToast(error);
            }
        });
    }
}
