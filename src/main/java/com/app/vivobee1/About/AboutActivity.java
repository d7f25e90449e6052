/*
 * Shows a list of About entries and opens the activity each entry names when it is tapped.
 * onCreate binds the list view and builds the entries with getAboutItems. It wraps them in an
 * AboutAdapter and installs a click listener that reads the tapped entry's activityClass back from
 * that same adapter. The activity_settings layout must contain a ListView with id listview.
 */
package com.app.vivobee1.About;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

import java.util.ArrayList;

public class AboutActivity extends BasicActivity {

    private ListView listview;
    private AboutAdapter aboutAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.STR_SETTINGS);

        // initView must run before the adapter is attached, because listview stays null until it
        // does.
        initView();

        aboutAdapter = new AboutAdapter(this, getAboutItems());

        listview.setAdapter(aboutAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, so the order in getAboutItems decides
                // which activity each row opens. The cast assumes every entry is an AboutItem.
                startActivity(new Intent(AboutActivity.this, ((AboutAdapter.AboutItem) aboutAdapter.getItem(position)).activityClass));
            }

        });
    }

    private void initView() {
        listview=(ListView) findViewById(R.id.listview);
    }

    /**
     * Returns a raw list of five AboutItem entries, each built from a string resource id with the
     * details arrow hidden. The order here is the on-screen order.
     */
    public ArrayList getAboutItems(){
        ArrayList list=new ArrayList();

        list.add(new AboutAdapter.AboutItem(R.string.STR_ABOUT_US, false, AboutUsActivity.class));

        list.add(new AboutAdapter.AboutItem(R.string.STR_APP_TUTORIAL_CUIDE, false, AppTutorialGuideActivity.class));

        list.add(new AboutAdapter.AboutItem(R.string.STR_TAC, false, TACActivity.class));

        list.add(new AboutAdapter.AboutItem(R.string.STR_PRIVACY_POLICY, false, PrivacyPolicyActivity.class));

        list.add(new AboutAdapter.AboutItem(R.string.STR_TERMS_OF_SERVICE, false, TermsOfServiceActivity.class));

        return list;
    }
}
