/*
 * Shows the activity_about_us layout under the About Us title, with nothing beyond setting the
 * content and title.
 */
package com.app.vivobee1.About;

import android.os.Bundle;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class AboutUsActivity extends BasicActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        setTitle(R.string.STR_ABOUT_US);
    }
}
