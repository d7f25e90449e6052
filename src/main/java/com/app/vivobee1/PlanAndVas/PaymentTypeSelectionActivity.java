/*
 * Lets the user choose between paying by card and paying with credits, and manages the saved card
 * shown for the card option. On start it fetches the user's card details; success shows the masked
 * card, while failure or an error shows the "no card" layout. Adding a card opens another screen
 * for a result and fetches the card again when it reports success. Deleting goes through a confirm
 * dialog, then a network call that uses the card response kept from the last successful fetch.
 */
package com.app.vivobee1.PlanAndVas;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.CardResponse;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.AddCardActivity;

import pp.library.Networks.NormalCallback;

public class PaymentTypeSelectionActivity extends BasicActivity {

    private final String TAG = "PaymentTypeSelection";
    private RadioButton radioDebitCard, radioCredits;
    private RelativeLayout cardLayout, withoutCardLayout;
    private Button cardButton;

    private ConstraintLayout cardsLayout, creditsLayout;

    /**
     * Set only by a successful card fetch; deleteCard sends this object, so it holds whatever card
     * was last loaded.
     */
    private CardResponse cardResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_type_selection);
        setTitle(R.string.STR_PAYMENT_SETTINGS);

        initView();

    }

    private void initView() {

        radioDebitCard = findViewById(R.id.radioDebitCard);
        radioCredits = findViewById(R.id.radioCredits);
        cardLayout = findViewById(R.id.withCardLayout);
        withoutCardLayout = findViewById(R.id.noCardLayout);
        cardButton = findViewById(R.id.cardViewButton);
        cardsLayout = findViewById(R.id.cardLayout);
        creditsLayout = findViewById(R.id.creditsLayout);

        // The card row starts in whatever state the layout gives it until this request's callback
        // picks the card or no-card layout.
        getCardDetails();

        // The two buttons are kept exclusive by hand: each click checks its own button, unchecks
        // the other and moves the outline to its own row.
        radioCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditsLayout.setBackground(getResources().getDrawable(R.drawable.otp_box_background));
                cardsLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                radioCredits.setChecked(true);
                radioDebitCard.setChecked(false);
            }
        });

        radioDebitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardsLayout.setBackground(getResources().getDrawable(R.drawable.otp_box_background));
                creditsLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                radioCredits.setChecked(false);
                radioDebitCard.setChecked(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by addCardClick. The card is fetched again only when the
        // add screen returns RESULT_OK with a "success" extra; a cancel or a missing extra leaves
        // the view unchanged.
        if(requestCode == 1000 && resultCode == RESULT_OK ){
            if(data != null && data.hasExtra("success")){
                getCardDetails();
            }

        }
    }

    /**
     * Moves on to the payment mode screen without passing along the choice made here.
     */
    public void oncliNext(View view) {
        startActivity(new Intent(this, PaymentModeActivity.class));
    }

    /**
     * Opens the add-card screen for a result; onActivityResult matches this request code.
     */
    public void addCardClick(View view) {
        startActivityForResult(new Intent(this, AddCardActivity.class), 1000 );
    }

    private void getCardDetails() {

        // Any '+' is stripped from the mobile number before it goes into the query, so "+441234"
        // is sent as "441234". The call returns whether the request was issued.
        boolean isOn = Network.getInstance().getCardDetails(com.app.vivobee.BuildConfig.SERVICE_URL + "api/RDP/GetRDPCardDetails?mobileNo="+ AppRepository.getUser().getMobileNo().replace("+",""), new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                // Any exception here, such as a failed cast or missing card info, drops into the
                // catch and shows the no-card layout instead.
                try {
                    hideLoading();
                    cardResponse = (CardResponse) object;
                    Log.i(TAG, "onSuccess: card details received");
                    cardLayout.setVisibility(View.VISIBLE);
                    withoutCardLayout.setVisibility(View.GONE);
                    // Shows only the last four digits and the upper-cased holder name on a second
                    // line. For example, digits "1234" and holder "abc" give "XXXX XXXX XXXX
                    // 1234\nABC".
                    cardButton.setText("XXXX XXXX XXXX " + cardResponse.getCardInfo().getLast4Digits() + "\n"+ cardResponse.getCardInfo().getCardHolderName().toUpperCase());

                } catch (Exception e) {
                    e.printStackTrace();
                    withoutCardLayout.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                }
            }

            // A failed fetch is treated like having no card, and both codes are only logged.
            @Override
            public void onError(String s, String s1) {
                hideLoading();
                withoutCardLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                Log.i(TAG, "onError: code " + s + " error " + s1);
            }


        });
        // The spinner is shown only when the request was actually issued, so a request that isn't
        // made never leaves a spinner without a callback to hide it.
        if( isOn ) {
            showLoading(null);
        }
    }

    /**
     * Sends the card response kept from the last fetch to be deleted.
     */
    private void deleteCard() {

        boolean isOn = Network.getInstance().deleteCard(cardResponse, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                // The result must be a Boolean. On false the card layout stays visible and no
                // message is shown.
                boolean success = (Boolean) object;
                if (success) {
                    cardLayout.setVisibility(View.GONE);
                    withoutCardLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                // Only the second error string is shown to the user.
                showToast(s1);
            }
        });
        if( isOn ) {
            showLoading(null);
        }

    }

    /**
     * Builds a confirm dialog with no title that can be cancelled. "Yes" closes the dialog and
     * then starts the deletion, and "no" only closes it.
     */
    private void showAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.confirm_dialog);
        Button yesClick = (Button) dialog.findViewById(R.id.button_yes);
        Button noClick = (Button) dialog.findViewById(R.id.button_no);

        yesClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                deleteCard();
            }
        });

        noClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The public entry point for deleting a card; it always asks for confirmation first.
     */
    public void DeleteCard(View view) {
        showAlert();
    }
}
