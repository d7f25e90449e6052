/*
 * Shows the signed-in user's account screen, first from the cached repository user and then from a
 * fetched profile that fills the detail rows and a complete-profile prompt. onCreate binds views
 * and calls updateProfile(null), which hides the prompt. Each onResume calls requestProfile, and a
 * successful fetch passes the AccountProfile to updateProfile. That method writes name, credit,
 * mobile, rewards and picture back into the repository user and keeps the profile so
 * onClickProfile can forward it. A new avatar goes through the photo picker and an upload, after
 * which the profile is fetched again. The QR dialog encodes mobile, picture and name from the
 * repository user.
 */
package com.app.vivobee1.Account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AccountProfile;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.Transaction.TransactionsActivity;
import com.app.vivobee1.rewards.BeeHistoryActivity;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pp.library.Activity.PhotoPickerHelper;
import pp.library.Crypt.Base64Utils;
import pp.library.DateTime.DateTime;
import pp.library.Dialog.ShowImageDialog;
import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.Qrcode;

public class AccountSettingsActivity extends BasicActivity {


    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvMobile;
    private TextView tvReferral, tvFacebook;
    private LinearLayout line, vDetails, addressLayout;

    private TextView tvCurrency;
    private TextView tvCredit;
    private TextView tvRewards;
    private TextView tvChangeInfo;
    private ImageView ivQrcode, ivEditIcon, ivEditProfile, ivFacebook;
    private Guideline guideline;

    /**
     * Created lazily on the first avatar tap and then reused, so the square crop and the 360 by
     * 360 limit are applied only once.
     */
    PhotoPickerHelper photoPickerHelper;

    private LinearLayout vPointsTips, vSpace;

    private TextView tvRewardsTips;
    private TextView tvTipsContent;

    //details
    private TextView tvGender;
    private TextView tvDate;
    private TextView tvNationality;
    private TextView tvEmail;
    private TextView tvAddress;


    private ConstraintLayout constraintLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        setTitle(R.string.STR_MY_ACCOUNT);

        initView();


        findViewById(R.id.vCredit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountSettingsActivity.this, TransactionsActivity.class));
            }
        });

        findViewById(R.id.vRewards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountSettingsActivity.this, BeeHistoryActivity.class));
            }
        });


        // Starts with the complete-profile section hidden. The prompt then appears only after a
        // fetched profile shows that the email is missing.
        updateProfile(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches on every resume, not only in onCreate, so changes made in EditProfileActivity or
        // by a photo upload show when the user comes back.
        requestProfile();

    }


    @Override
    public void updateUserInfo() {
        super.updateUserInfo();

        User user = AppRepository.getUser();

        if (user == null) {
            return;
        }


        GlideApp.with(this).load(user.getProfilePicture()).apply(RequestOptions.circleCropTransform()).placeholder(R.mipmap.picon_avatar).into(ivAvatar);

        tvName.setText(user.getName());
        tvMobile.setText(user.getMobileNo());
        tvCurrency.setText(user.getCurrencySymbol());
        tvCredit.setText(String.format("%.2f", user.getCredits()));
        tvRewards.setText(AppRepository.getRewardsString(user.getRewards()));

    }

    /**
     * A null account only hides the prompt and leaves every text as it was. A non-null account is
     * stored for onClickProfile, merged into the cached user, and then drives the detail rows and
     * the prompt.
     */
    public void updateProfile(AccountProfile account) {
        this.accountProfile = account;

        if (account != null) {
            User user = AppRepository.getUser();

            if (user != null && account != null) {
                // Copies the server values into the cached user and saves it back, so screens that
                // read AppRepository.getUser see the fresh name, credit, mobile, rewards and
                // picture.
                user.setName(account.getName());
                user.setCredits(account.getCredit());
                user.setMobileNo(account.getMobileNo());
                user.setRewards(account.getRewards());
                user.setProfilePicture(account.getProfilePicture());

                AppRepository.setUser(user);

            }


            tvGender.setText(AppRepository.getGender(this, account.getGender()));

            // The date row is written only for a non-empty DOB, so with an empty DOB tvDate keeps
            // whatever it showed before.
            if (account.getDOB() != null && account.getDOB().length() > 0) {

                Date date = DateTime.parseDateFromServer(account.getDOB());
                tvDate.setText(DateTime.dateString(date));
            }

            tvNationality.setText((account.getNationality()));
            tvEmail.setText((account.getEmail()));
            tvAddress.setText(account.getAddress());

            // The address row is hidden only when a cached user exists and is not MVNO. With no
            // cached user it keeps its current visibility.
            if(user!=null && !user.isMVNO())

            {
                addressLayout.setVisibility(View.GONE);
            }


            GlideApp.with(this).load(account.getProfilePicture()).apply(RequestOptions.circleCropTransform()).placeholder(R.mipmap.picon_avatar).into(ivAvatar);

            // The prompt is driven by email first and DOB second. With no email and no DOB it
            // shows TITLE1 plus the content text. With no email but a DOB set it shows TITLE2 and
            // clears the content. With an email present the prompt is hidden and the spacer shown
            // instead.
            if (account.getEmail() != null && account.getEmail().length() != 0) {
                // if profile is already completed, remove complete profile section
                vPointsTips.setVisibility(View.GONE);
                vSpace.setVisibility(View.VISIBLE);

            } else {

                vPointsTips.setVisibility(View.VISIBLE);
                vSpace.setVisibility(View.GONE);

                //now the user have not completed email. so show the complete profile text
                if (account.getDOB() == null || account.getDOB().length() == 0) {
                    //this is date not set. show 1st string
                    tvRewardsTips.setText(R.string.STR_TELL_COMPLETE_PROFILE_TITLE1);
                    tvTipsContent.setText(R.string.STR_TELL_COMPLETE_PROFILE_CONTENT);
                } else {
                    //date is set. show the next one
                    tvRewardsTips.setText(R.string.STR_TELL_COMPLETE_PROFILE_TITLE2);
                    tvTipsContent.setText(null);
                }
            }

        } else {
            // no profile yet, hide the complete profile section
            vPointsTips.setVisibility(View.GONE);
            vSpace.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Shows the loading indicator only when Network.requestProfile returns true. Both callbacks
     * hide it; on error the screen keeps its current values and shows the message.
     */
    private void requestProfile() {

        if (Network.getInstance().requestProfile(this, new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                updateProfile((AccountProfile) result);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                //when error no need to update. use the local data.
                hideLoading();
                showToast(errMsg);

            }
        })) {
            showLoading();
        }
    }


    /**
     * Builds a JSON object from the current repository user and returns it Base64 encoded. With no
     * user the map is empty, so the encoded text is an empty JSON object.
     */
    private String getQrString() {
        User user = AppRepository.getUser();
        Map<String, String> qrValues = new HashMap<>();
        if (user != null) {
            qrValues.put("MobileNo", user.getMobileNo());
            qrValues.put("ProfilePicture", user.getProfilePicture());
            qrValues.put("Name", user.getName());

        }

        return Base64Utils.encode(new JSONObject(qrValues).toString().getBytes());
    }


    /**
     * Opens the photo picker and uploads the chosen Uri. Upload success does not hide the loading
     * indicator itself; the requestProfile call that follows shows it again and hides it in its
     * own callbacks, and then reloads the new picture.
     */
    public void onClickEditAvatar(View view) {

        if (photoPickerHelper == null) {
            photoPickerHelper = new PhotoPickerHelper(this);

            photoPickerHelper.setAspectRatio(1f, 1f);

            photoPickerHelper.setMaxResultSize(360, 360);
        }


        photoPickerHelper.showUploadPhotoPopUp(null, new PhotoPickerHelper.GetAPhotoCallBack() {
            @Override
            public void onPhotoCallBack(Uri realPath) {
                //network will update photo
                if (Network.getInstance().updateProfilePhoto(AccountSettingsActivity.this, realPath, new NormalCallback() {

                    @Override
                    public void onSuccess(Object result) {

                        requestProfile();

                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        hideLoading();
                        showToast(errMsg);
                    }
                })) {
                    showLoading();
                }

            }
        });
    }


    /**
     * Last profile passed to updateProfile. It stays null until a fetch succeeds, and while null
     * onClickProfile sends no "Account" extra.
     */
    private AccountProfile accountProfile;

    public void onClickFacebook(View view) {


    }


    public void onClickProfile(View view) {
        Intent intent = new Intent(this, EditProfileActivity.class);
        if (accountProfile != null) {
            // The profile travels as Gson JSON under "Account". EditProfileActivity finishes at
            // once when this extra is missing, so the edit screen only opens after a profile has
            // loaded.
            intent.putExtra("Account", new Gson().toJson(accountProfile));
        }
        startActivity(intent);
    }



    public void onClickQrcode(View view) {
        // The QR image is rebuilt on every tap from the current repository user, so it reflects
        // the latest merged profile values.
        Bitmap qrCode = Qrcode.createQrcode(getQrString(), 640);
        new ShowImageDialog(this).image(qrCode).closeImage(R.mipmap.bicon_popup_close).title(R.string.STR_QR_CODE).show();
    }

    public void onClickUpdateMobileNumber(View view) {

        startActivity(new Intent(this, UpdateMobileNumberActivity.class));
    }


    /**
     * Must run before updateProfile or updateUserInfo, since both write straight into these views
     * without null checks.
     */
    private void initView() {
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvMobile = findViewById(R.id.tvMobile);
        tvReferral = findViewById(R.id.tvReferral);
        line = findViewById(R.id.line);
        tvCurrency = findViewById(R.id.tvCurrency);
        tvCredit = findViewById(R.id.tvCredit);
        tvRewards = findViewById(R.id.tvRewards);
        tvChangeInfo = findViewById(R.id.tvChangeInfo);
        ivQrcode = findViewById(R.id.ivQrcode);
        guideline = findViewById(R.id.guideline);
        ivEditIcon = findViewById(R.id.ivEditIcon);
        ivEditProfile = findViewById(R.id.ivEditProfile);
        vPointsTips = findViewById(R.id.vPointsTips);
        tvRewardsTips = findViewById(R.id.tvRewardsTips);
        tvTipsContent = findViewById(R.id.tvTipsContent);
        vDetails = findViewById(R.id.vDetails);
        tvGender = findViewById(R.id.tvGender);
        tvDate = findViewById(R.id.tvDate);
        tvNationality = findViewById(R.id.tvNationality);
        tvEmail = findViewById(R.id.tvEmail);
        tvAddress = findViewById(R.id.tvAddress);
        addressLayout = findViewById(R.id.addressLayout);
        ivFacebook = findViewById(R.id.ivFacebook);
        tvFacebook = findViewById(R.id.tvFacebook);
        vSpace = findViewById(R.id.vSpace);
    }
}
