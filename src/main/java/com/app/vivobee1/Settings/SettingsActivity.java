/*
 * Builds a three-row settings list (language with its current name, payment settings, marketing
 * notifications) and opens the matching screen when a row is tapped. The positions in the click
 * switch depend on the order in which getSettingsItems adds the rows. popupAskLogout lazily builds
 * a confirmation dialog; when confirmed, it clears the stored user and restarts at the first
 * activity.
 */
package com.app.vivobee1.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.vivo.BasicActivity;
import com.app.vivo.MyApplication;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.BankCardsActivity;

import java.util.ArrayList;

import pp.library.Dialog.PopupDialog;
import pp.library.Language.Language;

public class SettingsActivity extends BasicActivity {

    private ListView listview;
    private SettingsAdapter settingsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.STR_SETTINGS);
        initView();

        settingsAdapter = new SettingsAdapter(this, getSettingsItems());
        listview.setAdapter(settingsAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow getSettingsItems: 0 language, 1 payment, 2 marketing. Adding or
                // reordering rows means changing both places, and any other position does nothing.
                switch (position) {
                    case 0: {
                        Intent i = new Intent(SettingsActivity.this, SelectLanguageActivity.class);
                        startActivity(i);
                    }
                    break;
                    case 1: {
                        startActivity(new Intent(SettingsActivity.this, BankCardsActivity.class));
                    }
                    break;
                    case 2: {
                        startActivity(new Intent(SettingsActivity.this, MarketingNotificationActivity.class));
                    }
                    break;
                }
            }
        });

    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
    }

    private ArrayList getSettingsItems() {
        ArrayList items = new ArrayList();
        String str = getString(R.string.STR_LANGUAGE_ITEM);
        String currentLang = Language.getLanguage(this);
        // Built once in onCreate. If the current code matches no entry, getLanguageByCode returns
        // null and no language name is added to the row text.
        String languageName = new LanguageData(this).getLanguageByCode(currentLang);
        if (languageName != null) {
            str += " " + languageName;
        }
        // Uses the String constructor, so the adapter shows this composed text; the two rows below
        // pass resource ids that the adapter resolves when drawing.
        SettingsAdapter.SettingsItem i = new SettingsAdapter.SettingsItem(str, true);
        i.isShowDetails = true;
        items.add(i);

        items.add(new SettingsAdapter.SettingsItem(R.string.STR_PAYMENT_SETTINGS, true));
        items.add(new SettingsAdapter.SettingsItem(R.string.STR_MARKETING_NOTIFICATION, true));
        return items;
    }

    /**
     * Created on first use and reused afterwards; title, buttons and listener are set once, and
     * the body text is set on every show.
     */
    PopupDialog popupLoout;

    private void popupAskLogout() {
        if (popupLoout == null) {
            popupLoout = new PopupDialog(this);
            popupLoout.setTitle(R.string.STR_LOGOUT);
            popupLoout.setPopuButton(R.string.STR_YES, R.string.STR_NO);
            popupLoout.setCanceledOnTouchOutside(false);
            popupLoout.getImgvPopuIcon().setVisibility(View.GONE);
            popupLoout.setOnPopuClickListen(new PopupDialog.OnPopuClick() {
                @Override
                public boolean onClick(boolean confirmed) {
                    if (confirmed) {
                        // The user is cleared before restarting, so screens that branch on
                        // AppRepository.getUser see no logged-in user.
                        AppRepository.setUser(null);
                        ((MyApplication) MyApplication.app()).startFirstActivity();
                    }
                    return true;
                }
            });
        }
        popupLoout.setPopuText(R.string.STR_PROCEED_TO_LOGOUT);
        popupLoout.show();
    }
}
