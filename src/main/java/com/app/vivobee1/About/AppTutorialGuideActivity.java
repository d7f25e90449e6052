/*
 * Lists tutorial topics and starts the matching walkthrough when one is tapped. The first row
 * reopens MainActivity with the AppTutorial extra set. Every other row starts
 * AppTutorialPageActivity with that row's string resource id as the TYPE extra, which the page
 * activity uses to choose its images. The rows are SettingsItem entries shown through
 * SettingsAdapter.
 */
package com.app.vivobee1.About;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.Settings.SettingsAdapter;

import java.util.ArrayList;

public class AppTutorialGuideActivity extends BasicActivity {

    private ListView listview;
    private SettingsAdapter settingsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tutorial_guide);

        setTitle(R.string.STR_APP_TUTORIAL);

        initView();

        settingsAdapter=new SettingsAdapter(this, getSettingsItems());

        listview.setAdapter(settingsAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the STR_HOMEPAGE row, which has no case in
                // AppTutorialPageActivity's image switch, so this row goes to MainActivity
                // instead.
                if(position == 0) {
                    Intent intent = new Intent(AppTutorialGuideActivity.this, MainActivity.class);
                    intent.putExtra("AppTutorial", true);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(AppTutorialGuideActivity.this, AppTutorialPageActivity.class);
                // The row's string id doubles as the tutorial type and must match a case in
                // AppTutorialPageActivity.init. For example, STR_IDD_CALL selects the four idd
                // images.
                intent.putExtra("TYPE", ((SettingsAdapter.SettingsItem)settingsAdapter.getItem(position)).strId);
                startActivity(intent);
            }

        });
    }

    private void initView() {
        listview=(ListView) findViewById(R.id.listview);
    }

    /**
     * The click listener treats index 0 as the homepage entry, so STR_HOMEPAGE must stay first in
     * this list.
     */
    private ArrayList getSettingsItems(){
        ArrayList settingsItems=new ArrayList();

        settingsItems.add(new SettingsAdapter.SettingsItem(R.string.STR_HOMEPAGE, false));

        settingsItems.add(new SettingsAdapter.SettingsItem(R.string.STR_IDD_CALL, false));
        settingsItems.add(new SettingsAdapter.SettingsItem(R.string.STR_OVERSEAS_AIRTIME_TOP_UP, false));
        settingsItems.add(new SettingsAdapter.SettingsItem(R.string.STR_OVERSEAS_DATA, false));
        settingsItems.add(new SettingsAdapter.SettingsItem(R.string.STR_HOME_SERVICES, false));

        return settingsItems;
    }
}
