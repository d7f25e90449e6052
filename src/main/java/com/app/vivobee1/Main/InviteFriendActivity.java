/*
 * Android screen for referral codes: it shows the user's own code, how many referrals they have,
 * and promotional text, all fetched through the Network singleton. Two tab buttons switch between
 * an invite panel and a redeem panel. initView starts the three fetches one after another, and the
 * callbacks may finish in any order. The referalCode field is shared by sharing, copying and the
 * own-code check in redeemCode. The public methods that take a View have the signature Android
 * uses for click handlers declared in layouts.
 */
package com.app.vivobee1.Main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class InviteFriendActivity extends BasicActivity {


    private Button btnInviteFriend, btnRedeemCode;
    private RelativeLayout inviteFrdLayout;
    private ConstraintLayout redeemLayout;
    private TextView referCodeTv, redeemHintTv,inviteTextTv;
    private EditText redeemCodeEdt;
    private TextView countTv;
    /**
     * Empty until getReferalCode succeeds, so sharing or copying before then uses an empty code,
     * and the own-code check then compares against an empty string.
     */
    private String referalCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle(true);
        setContentView(R.layout.activity_invite_friend);
        initView();

    }

    private void initView() {
        btnInviteFriend = findViewById(R.id.btnInviteFriend);
        btnRedeemCode = findViewById(R.id.btnRedeemCode);
        inviteFrdLayout = findViewById(R.id.inviteFriendLayout);
        redeemLayout = findViewById(R.id.redeemLayout);
        referCodeTv = findViewById(R.id.referCodeTv);
        redeemHintTv = findViewById(R.id.redeemHintTv);
        inviteTextTv = findViewById(R.id.inviteTextTv);
        redeemCodeEdt = findViewById(R.id.redeemCodeEdt);
        countTv = findViewById(R.id.countTv);
        // Marks the invite tab as active at start; the two listeners below keep exactly one tab
        // selected and one panel visible.
        btnInviteFriend.setSelected(true);

        // Each request fills its own views independently; failures are ignored, leaving those
        // views with their layout defaults.
        getReferalCode();
        getMarketingContent();
        getReferalCount();

        btnInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnInviteFriend.setSelected(true);
                btnRedeemCode.setSelected(false);
                redeemLayout.setVisibility(View.GONE);
                inviteFrdLayout.setVisibility(View.VISIBLE);
            }
        });

        btnRedeemCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnRedeemCode.setSelected(true);
                btnInviteFriend.setSelected(false);
                redeemLayout.setVisibility(View.VISIBLE);
                inviteFrdLayout.setVisibility(View.GONE);
            }
        });
    }

    private void getReferalCount() {
        Network.getInstance().getRefralCount(new NormalCallback() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject obj = (JSONObject) response;
                    // A missing "Count" key throws, is caught and printed, and leaves countTv
                    // unchanged.
                    countTv.setText(obj.getString("Count"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String code, String text) {

            }
        });
    }

    private void getMarketingContent() {
        Network.getInstance().getReferalCodeStrings(new NormalCallback() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject obj = (JSONObject) response;
                    // unescapeJava turns escape sequences sent as plain text, such as a backslash
                    // followed by n, into real characters before display.
                    inviteTextTv.setText(StringEscapeUtils.unescapeJava(obj.getString("BannerMessage")));
                    redeemHintTv.setText(StringEscapeUtils.unescapeJava(obj.getString("RedeemCodeMessage")));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String code, String text) {

            }
        });
    }

    private void getReferalCode() {
        Network.getInstance().getReferalCode(new NormalCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject obj = (JSONObject) response;
                    // Stored before being displayed; if the key is missing, the exception skips
                    // both steps and the field stays empty.
                    referalCode = obj.getString("ReferalCode");
                    referCodeTv.setText(referalCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String code, String text) {

            }
        });
    }


    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // Marks this point in the task so that, when the task is reset from the launcher, the
        // share target opened from here is cleared.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "VivoBee");
        // The code appears twice, once in the message and once as the link's query parameter; both
        // are blank if the code has not loaded yet.
        share.putExtra(Intent.EXTRA_TEXT, "Come join me to use VivoBee SIM Services and be rewarded! Enter my code " + referalCode
                + " to earn rewards Click on the link: https://invite.example/sg/Invitefriend.php?inivationcode=" + referalCode);

        // Wrapping the intent in a chooser shows the app picker every time instead of reusing a
        // default share target.
        startActivity(Intent.createChooser(share, "Invite friends Via"));
    }

    public void inviteFriend(View view) {
        shareTextUrl();
    }

    public void redeemCode(View view) {
        String code = redeemCodeEdt.getText().toString().trim();

        // After toString() the value is never null, so the checks run in this order: empty, length
        // not exactly 8, then equal to the user's own code ignoring case. For example, "abc12345"
        // is rejected when the own code is "ABC12345".
        if (code != null && code.length() == 0) {
            redeemCodeEdt.setError("Please enter Referral code to Redeem");

        } else if (code.length() != 8) {
            redeemCodeEdt.setError("Please enter valid Referral code");

        } else if (code.equalsIgnoreCase(referalCode)) {
            redeemCodeEdt.setError("You can not redeem your own code");
        } else {
            // Both callbacks hide the loading indicator, so it never stays up after the request
            // ends.
            showLoading();
            Network.getInstance().redeemReferal(code, new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    showSuccess();
                }

                @Override
                public void onError(String code, String text) {
                    hideLoading();
                    // The server's error text is shown directly on the input field.
                    redeemCodeEdt.setError(text);

                }
            });
        }


    }

    public void copyToClipBoard(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is only the clip's description; the copied content is the referral code.
        ClipData clip = ClipData.newPlainText("label", referalCode);
        clipboard.setPrimaryClip(clip);
        showToast("Code copied to clipboard");
    }

    void showSuccess() {
        // Confirming the dialog closes this screen, so a successful redeem always ends the
        // activity.
        PPDialog sc = getWarring(getString(R.string.STR_TRANSFER_SUCCESSFUL), null, new PPDialogManager.OnWarringListener() {
            @Override
            public boolean onOK() {
                finish();
                return true;
            }

        });
        sc.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_WITH_LOGO);
        sc.button(R.string.STR_CLOSE, -1);
        // The OK button is restyled after button() sets its text.
        sc.getBtnOk().setBackground(getResources().getDrawable(R.drawable.success_background));
        sc.getBtnOk().setTextColor(getResources().getColor(R.color.white));
        sc.showSuccessicon();
        sc.content(getString(R.string.STR_REDEEM_CODE_SUCCESSFULL));
        sc.show();

    }

    /**
     * Closes the screen without setting a result.
     */
    public void CloseScreen(View view) {
        finish();
    }
}
