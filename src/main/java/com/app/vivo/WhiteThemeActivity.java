/*
 * Base activity with no menu and the large-logo toolbar; it switches the bars to the white theme
 * each time setContentView sets a layout.
 */
package com.app.vivo;

import android.os.Bundle;

import com.app.vivobee.R;

public class WhiteThemeActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isNeedMenu() {
        return  false;
    }

    @Override
    public int toolbarLayout() {
        return R.layout.large_logo_toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        switchToWhiteBarTheme();
    }

}
