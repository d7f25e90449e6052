/*
 * Edits the account profile, which arrives as Gson JSON in the "Account" extra; without it the
 * activity finishes. onCreate styles each bar through updateType, wires the gender, nationality
 * and date pickers so every change calls checkButtonState, and then fills the form through
 * updateProfile. Submit is enabled only while name, gender, date of birth and nationality are
 * non-empty. The address comes back from UpdateAddressActivity through request code 100.
 * onClickSubmit maps gender to server values, formats the date, requires an address for MVNO
 * users, sends the update and closes the screen on success.
 */
package com.app.vivobee1.Account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.DOBSelectBar;
import com.app.vivo.CustomView.EditBar;
import com.app.vivo.CustomView.NameEditView;
import com.app.vivo.CustomView.SelectBar;
import com.app.vivobee1.Data.AccountProfile;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;

public class EditProfileActivity extends BasicActivity {

    private TextView tvChangeInfo;
    private NameEditView nameEdit, emailEdit, addressEdt;
    private SelectBar genderSelectBar, nationalitySelectBar;
    private DOBSelectBar dobSelectBar;
    private Button btnSubmit;


    private AccountProfile accountProfile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setTitle(R.string.STR_EDIT_PROFILE);

        initView();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("Account")) {
            String acc = intent.getStringExtra("Account");
            accountProfile = new Gson().fromJson(acc, AccountProfile.class);

        }

        // Covers a missing extra and JSON that parses to null. The return stops the rest of
        // onCreate, which would otherwise dereference the null profile in updateProfile.
        if (accountProfile == null) {
            finish();
            return;
        }

        // INVISIBLE keeps the detail icon's space in the layout, unlike GONE, so these text fields
        // stay the same shape as the select bars.
        nameEdit.setDetails(R.mipmap.ficon_option);
        nameEdit.ivDetails.setVisibility(View.INVISIBLE);
        emailEdit.setDetails(R.mipmap.ficon_option);
        emailEdit.ivDetails.setVisibility(View.INVISIBLE);
        addressEdt.setDetails(R.mipmap.ficon_option);
        addressEdt.ivDetails.setVisibility(View.INVISIBLE);

        if(!AppRepository.getUser().isMVNO()){
            addressEdt.setVisibility(View.GONE);
        }

        updateType(nameEdit, R.string.STR_USER_NAME_LABEL, R.string.STR_USER_NAME);
        updateType(genderSelectBar, R.string.STR_GENDER_LABEL, R.string.STR_SELECT);
        updateType(dobSelectBar, R.string.STR_DATE_OF_BIRTH_LABEL, R.string.STR_DAY_MONTH_YEAR);
        updateType(nationalitySelectBar, R.string.STR_NATIONALITY_LABEL, R.string.STR_SELECT);
        updateType(emailEdit, R.string.STR_EMAIL_ADDRESS_LABEL, R.string.STR_OPTIONAL);
        updateType(addressEdt, R.string.STR_ADDRESS_LABEL, R.string.STR_ADDRESS);

        nameEdit.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);


        genderSelectBar.setSelectBarInterface(new SelectBar.SelectBarInterface() {
            @Override
            public BasicActivity getActivity() {
                return EditProfileActivity.this;
            }

            @Override
            public List<String> getItems() {
                // Built once on first use and reused. Index 0 is male and 1 is female; submit
                // matches the chosen text against STR_FEMALE, not the index.
                if (genders == null) {
                    genders = new ArrayList<>();
                    genders.add(getString(R.string.STR_MALE));
                    genders.add(getString((R.string.STR_FEMALE)));
                }
                return genders;
            }

            @Override
            public void onSelectChanged(int index, String selected) {
                checkButtonState();
            }

            @Override
            public void onClickWhenNoItems() {

            }
        });


        nationalitySelectBar.setSelectBarInterface(new SelectBar.SelectBarInterface() {
            @Override
            public BasicActivity getActivity() {
                return EditProfileActivity.this;
            }

            @Override
            public List<String> getItems() {
                if (nationalities == null) {
                    //Convert to Java List
                    nationalities = new ArrayList<>();
                    // Nationality choices are exactly the entries of the countryRates string
                    // array, in resource order.
                    String[] countryRates = getResources().getStringArray(R.array.countryRates);

                    nationalities.addAll(Arrays.asList(countryRates));
                }
                return nationalities;
            }

            @Override
            public void onSelectChanged(int index, String selected) {
                checkButtonState();
            }

            @Override
            public void onClickWhenNoItems() {

            }
        });


        dobSelectBar.setPopupTitleRes(R.string.STR_DATE_OF_BIRTH);
        dobSelectBar.setDobSelectInterface(new DOBSelectBar.DOBSelectInterface() {
            @Override
            public BasicActivity getActivity() {
                return EditProfileActivity.this;
            }

            @Override
            public void onSelect(Date date, String day) {

                // Keeps the picked Date so submit can send it in server format instead of the
                // displayed text.
                dob = date;

                checkButtonState();
            }
        });


        emailEdit.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Turning focus off stops the keyboard from opening, so a tap opens UpdateAddressActivity
        // for request code 100. The returned address is applied in onActivityResult.
        addressEdt.editText.setFocusable(false);
        addressEdt.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditProfileActivity.this, UpdateAddressActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("idForEdit", true);
                startActivityForResult(intent, 100);
            }
        });

        updateProfile(accountProfile);


    }

    /**
     * Non-null once a server DOB has parsed or the user has picked a date. While null, submit
     * sends the displayed date text unchanged.
     */
    private Date dob;


    private void initView() {
        tvChangeInfo = findViewById(R.id.tvChangeInfo);
        nameEdit = findViewById(R.id.nameEdit);
        addressEdt = findViewById(R.id.addressEdt);
        genderSelectBar = findViewById(R.id.genderSelectBar);
        dobSelectBar = findViewById(R.id.dobSelectBar);
        nationalitySelectBar = findViewById(R.id.nationalitySelectBar);
        emailEdit = findViewById(R.id.emailEdit);
        btnSubmit = findViewById(R.id.btnSubmit);
    }


    /**
     * Fills the form from the profile. A DOB that parses disables the date picker, so a stored
     * birth date cannot be changed here. A missing or unparseable DOB leaves the picker enabled.
     * It ends with checkButtonState so the submit button matches the loaded values.
     */
    public void updateProfile(AccountProfile account) {


        nameEdit.setName(account.getName());
        genderSelectBar.setEditString(AppRepository.getGender(this, account.getGender()));


        Date date = null;

        if(account.getDOB() != null){
            date  = (DateTime.parseDateFromServer(account.getDOB()));
        }


        if (date != null) {
            dobSelectBar.setEditString((DateTime.dateString(date)));
            dob = date;
            dobSelectBar.setEnabled(false);
        }else{
            dobSelectBar.setEnabled(true);
        }


        nationalitySelectBar.setEditString((account.getNationality()));
        emailEdit.setEditString((account.getEmail()));
        addressEdt.setEditString((account.getAddress()));

        checkButtonState();

    }


    /**
     * The type argument is the label string resource. It is also how the address bar is recognised
     * and made multi-line without an IME action. The fixed label width lines up the inputs of all
     * six bars.
     */
    private void updateType(EditBar bar, int type, int tipRes) {

        bar.setIcon(0);
        bar.hideLabelAndLogo(false);
        bar.hideLineBetweenLabelAndLogo(true);
        bar.setLogo(0);
        bar.setLabel(type);
        bar.setHint(tipRes);
        bar.tvLabel.setWidth(getResources().getDimensionPixelOffset(R.dimen.fixedWidth));

        bar.editText.setGravity(Gravity.CENTER);

        if (type == R.string.STR_ADDRESS_LABEL) {
            bar.editText.setSingleLine(false);
            bar.editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }


    }


    private ArrayList<String> genders;
    private ArrayList<String> nationalities;

    private void checkButtonState() {

        // Uses non-short-circuit & so every bar is read, which gives the same result as &&. Email
        // and address do not count here. For example, a filled name with an empty gender gives
        // false and the button stays disabled.
        boolean isAble = nameEdit.getEditString().length() > 0
                & genderSelectBar.getEditString().length() > 0
                & dobSelectBar.getEditString().length() > 0
                & nationalitySelectBar.getEditString().length() > 0;

        btnSubmit.setEnabled(isAble);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data replaces the address. A cancelled address screen leaves the
        // field as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String address = data.getStringExtra("Address");

                addressEdt.setEditString(address);
            }
        }
    }

    public void onClickSubmit(View view) {
        String name = nameEdit.getName();
        String gender = genderSelectBar.getEditString();
        String dobStr = dobSelectBar.getEditString();
        String nationality = nationalitySelectBar.getEditString();
        String email = emailEdit.getEditString();
        String address = addressEdt.getEditString();

        // Any text other than the localized STR_FEMALE becomes "Male", so the server always
        // receives one of two fixed English values whatever the app language.
        gender = gender.equalsIgnoreCase(getString(R.string.STR_FEMALE)) ? "Female" : "Male";
        // A picked or server-loaded date goes out in serverDateTimeFormat; otherwise the displayed text is
        // sent unchanged.
        dobStr = dob != null ? DateTime.dateTimeString(dob, DateTime.serverDateTimeFormat) : dobStr;


        //if this is MVNO && address is empty. "Address is required"
        if(AppRepository.getUser().isMVNO() && address != null && address.length() ==0){
            // Marks the field and stops before any network call. The empty check runs only for
            // MVNO users; for others an empty address is sent as is.
            addressEdt.setError("Address Required");

            return;
        }

        // Shows loading only when the update call returns true. On success the screen closes, and
        // AccountSettingsActivity refetches in onResume. On error the form stays open with its
        // values and shows the message.
        if (Network.getInstance().updateProfile(this, name, gender, dobStr, nationality, email, address, new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                finish();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                showToast(errMsg);
                hideLoading();


            }
        })) {
            showLoading();
        }


    }
}
