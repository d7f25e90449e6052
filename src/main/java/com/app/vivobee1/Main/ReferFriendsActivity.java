/*
 * Screen for entering a referral code. The trimmed code is sent through Network if it is
 * non-empty. On success a dialog appears, and its confirm button closes the screen. On failure the
 * tips text is revealed, and it is hidden again as soon as the user edits the field.
 */
package com.app.vivobee1.Main;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class ReferFriendsActivity extends BasicActivity {
    @BindView(R.id.etRefer)
    EditText etRefer;
    @BindView(R.id.tvTips)
    TextView tvTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refer_friend);
        ButterKnife.bind(this);
        setTitle(R.string.STR_REFER_FRIENDS);
        etRefer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to the field hides the error tips shown after a failed request.
                if (tvTips.getVisibility() == View.VISIBLE) {
                    tvTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void btnEnter_click(View view) {
        String code = etRefer.getText().toString().trim();
        // A blank or whitespace-only entry is rejected locally with a toast, and no request is
        // sent.
        if (code.length() < 1) {
            showToast(R.string.STR_INPUT_REFER_CODE);
            return;
        }
        requestReferFriends(code, this);

    }
    public void requestReferFriends(String code, Context context) {
        Network.getInstance().requestReferFriends(code, new NormalCallback() {

            @Override
            public void onSuccess(Object object) {
                popuTips();
            }

            @Override
            public void onError(String title, String message) {
                // The error's title and message are not displayed; only the fixed tips view is
                // revealed.
                tvTips.setVisibility(View.VISIBLE);
            }
        }, context);
    }
private void popuTips() {
    PPDialog dialog = PPDialogManager.dialog(this);
    dialog.title(R.string.STR_REFER_FRIENDS).contentColor(R.color.colorNormalText).content(R.string.STR_REFER_SUCC).button(R.string.STR_DONE, -1);
    dialog.withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
        @Override
        protected boolean onConfirm() {
            finish();
            return true;
        }

        @Override
        protected boolean onCancel() {
            return true;
        }
    });
    dialog.show();
}
}
