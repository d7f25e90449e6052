/*
 * Shows a tutorial as a full-screen sequence of images, advancing one image per tap. onCreate
 * reads the TYPE and Save extras, init fills items with the images for that type, and showPage
 * displays the next image; the layout routes taps to onClickPage. After the last image, showPage
 * records the tutorial as seen when Save was set, then finishes with RESULT_OK.
 */
package com.app.vivobee1.About;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.vivobee1.R;

import java.util.ArrayList;

public class AppTutorialPageActivity extends AppCompatActivity {

    private ArrayList<Integer> items = new ArrayList<Integer>();

    private ImageView ivImage;

    /**
     * Index of the next image to show, not of the image on screen, because showPage increments it
     * after reading.
     */
    private int currentPage;

    private boolean isSaveAfterShow = false;

    /**
     * Tutorial type, given as a string resource id. It is also the key passed to setShowed.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_tutorial_page);

        initView();

        Intent intent = getIntent();
        if (intent != null) {
            // When TYPE is missing, the activity falls back to the IDD tutorial.
            type = intent.getIntExtra("TYPE", R.string.STR_IDD_CALL);
            isSaveAfterShow = intent.getBooleanExtra("Save", false);
        }

        init(type);
        showPage();
    }

    private void initView() {
        ivImage = (ImageView) findViewById(R.id.ivImage);
    }

    /**
     * Returns false for an unknown type and leaves items empty. Since the result is not checked,
     * showPage then finishes at once with RESULT_OK.
     */
    private boolean init(int type) {
        currentPage = 0;

        switch (type) {
            // List order is display order. For example, home services shows bill1, bill3, bill4,
            // bill5 and then bill2.
            case R.string.STR_HOME_SERVICES:
                items.add(R.mipmap.tutorial_bill1);
                items.add(R.mipmap.tutorial_bill3);
                items.add(R.mipmap.tutorial_bill4);
                items.add(R.mipmap.tutorial_bill5);
                items.add(R.mipmap.tutorial_bill2);
                break;

            case R.string.STR_IDD_CALL:
                items.add(R.mipmap.tutorial_idd1);
                items.add(R.mipmap.tutorial_idd2);
                items.add(R.mipmap.tutorial_idd3);
                items.add(R.mipmap.tutorial_idd4);
                break;

            case R.string.STR_OVERSEAS_AIRTIME_TOP_UP:
                items.add(R.mipmap.tutorial_airtime1);
                items.add(R.mipmap.tutorial_airtime2);
                items.add(R.mipmap.tutorial_airtime3);
                items.add(R.mipmap.tutorial_airtime4);
                break;

            case R.string.STR_OVERSEAS_DATA:
                items.add(R.mipmap.tutorial_data1);
                items.add(R.mipmap.tutorial_data2);
                items.add(R.mipmap.tutorial_data3);
                items.add(R.mipmap.tutorial_data4);
                break;

            default:
                return false;
        }

        return true;
    }

    private void showPage() {
        // For IDD with 4 images, onCreate shows index 0 and three taps show indices 1 to 3,
        // leaving currentPage at 4. The fourth tap reaches this branch and closes the page.
        if (currentPage == items.size()) {
            if (isSaveAfterShow)
                AppTutorialHelper.setShowed(this, type);

            setResult(RESULT_OK);
            finish();
            return;
        }

        // The post-increment leaves currentPage pointing one past the image now shown.
        int resId = items.get(currentPage++);
        ivImage.setImageResource(resId);
    }

    public void onClickPage(View view) {
        showPage();
    }
}
