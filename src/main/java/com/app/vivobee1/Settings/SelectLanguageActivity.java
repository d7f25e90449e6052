/*
 * Lets the user pick the app language from LanguageData's names through a picker popup, showing
 * the choice in tvSelectedLanguage. On proceed the shown name is mapped back to its code. With the
 * new API and a logged-in user the code is first sent to the server; on success, or when there is
 * no server step, the locale is applied and the task restarts. The displayed text is the only
 * record of the selection, so each later step finds its index from that text.
 */
package com.app.vivobee1.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.vivo.WhiteThemeActivity;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.Account.LoginActivity;
import com.app.vivobee1.Account.SignUpActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import pp.library.CustomView.PickerView;
import pp.library.Language.Language;
import pp.library.Networks.NormalCallback;

// 语言选择
public class SelectLanguageActivity extends WhiteThemeActivity {

    TextView tvSelectedLanguage;

    private LanguageData languageData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        tvSelectedLanguage = (TextView) findViewById(R.id.tvSelectedLanguage);
        languageData = new LanguageData(this);
        showLeftButton(false);
        initLanguages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the picker on every resume, preselecting the name currently shown.
        onClickLanguage(null);
    }

    public void initLanguages() {
        // get current language
        String currentLang = Language.getLanguage(this);
        Log.d("Language", currentLang);
        String currentCountry = languageData.getLanguageByCode(currentLang);
        // When the current locale code matches no entry, the first name in the list is shown as
        // the default.
        if (currentCountry == null) {
            currentCountry = languageData.languages.get(0);
        }
        setCountry(currentCountry);
    }

    public void onClickLanguage(View view) {
        popupPicker(R.string.STR_SELECT_YOUR_PREFERRED_LANGUAGE, languageData.languages,
                tvSelectedLanguage.getText().toString(), new PickerView.OnSelectListener() {
                    @Override
                    public void onSelect(int index, String str, Object tag) {
                        setCountry(str);
                    }
                }).show();
    }

    public void onClickProceed(View view) {
        // indexOf returns -1 if the shown text is not in languageData.languages, and codes.get(-1)
        // would throw; setCountry only receives names from the list itself or from the picker.
        String currentLang = languageData.codes.get(languageData.languages.indexOf(tvSelectedLanguage.getText().toString()));
        // Any code starting with "in" is sent to the server as "id", the reverse of the mapping in
        // getLanguageByCode.
        if(currentLang.startsWith("in")){
            currentLang = "id";
        }
        if (BuildConfig.isNewApi) {
            if (AppRepository.getUser() == null) {
                updateLang();
            } else {
                // For a logged-in user the locale changes only after the server accepts the new
                // language; on error a toast shows the message and the screen stays open.
                Network.getInstance().requestUpdateLanguage(currentLang, new NormalCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        hideLoading();
                        updateLang();
                    }

                    @Override
                    public void onError(String failureType, String throwableMessage) {
                        hideLoading();
                        showToast(throwableMessage);
                    }
                });
                showLoading();
            }
        } else {
            updateLang();
        }
    }

    private void updateLang() {
        int idx = languageData.languages.indexOf(tvSelectedLanguage.getText().toString());
        // Applies the code at the shown name's index, "in" form included, since the server rewrite
        // above touches only currentLang.
        Language.setAppLanguage(this, languageData.codes.get(idx));
        Intent intent = new Intent(this, SignUpActivity.class);
        intent = new Intent(this, LoginActivity.class);
        // A stored user sends the restart to MainActivity; otherwise it goes to LoginActivity.
        if (AppRepository.getUser() != null) {
            intent = new Intent(this, MainActivity.class);
        }
        // Together the three flags replace the existing back stack, so the restarted screen is the
        // only one left and Back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void setCountry(String country) {
        tvSelectedLanguage.setText(country);
    }

}
