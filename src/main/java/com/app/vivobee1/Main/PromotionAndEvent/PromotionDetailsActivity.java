/*
 * Shows one promotion or event that arrives as JSON in the launching Intent. onCreate binds the
 * views, parses the extra with Gson, picks the title from the isPromotion flag, configures the
 * WebView, renders the item and then reports a view to the server. updateView reads the isNew and
 * isPromotion fields, so both must be set before it runs. If the extra is absent, the activity
 * closes at once.
 */
package com.app.vivobee1.Main.PromotionAndEvent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.Promotion;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;

public class PromotionDetailsActivity extends BasicActivity {

    private TextView tvDay, tvNotificationTitle, tvMonth, tvTime;
    private ImageView ivType, ivNew;
    /**
     * Both flags are filled in onCreate before updateView reads them to choose the badge
     * visibility and the type icon.
     */
    private boolean isNew, isPromotion;
    private WebView webView;

    /**
     * Kept after parsing so addViewCount can send this item's ID.
     */
    private Promotion notificationLite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);

        initView();

        final Intent intent = getIntent();

        String notiString = intent.getStringExtra("Promotion");

        // Returning right after finish stops the rest of onCreate from parsing and rendering an
        // item that is not there.
        if (notiString == null) {
            finish();
            return;
        }

        notificationLite = new Gson().fromJson(notiString, Promotion.class);
        isNew = notificationLite.isIsNew();
        Log.i("PromotionDetails", "onCreate: isNew " + isNew);

        // The field's own value, false on first creation, is the fallback, so a missing extra
        // shows the item as an event.
        isPromotion = intent.getBooleanExtra("isPromotion", isPromotion);

        if (isPromotion) setTitle(R.string.STR_PROMOTION);
        else setTitle(R.string.STR_EVENT);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Supplies a 50x50 ARGB bitmap as the poster for video elements in the content.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            }
        });

        // Runs after the WebView settings so the HTML loads with JavaScript and DOM storage
        // already enabled.
        updateView(notificationLite);

        // Runs on each creation of the activity, not on each resume.
        addViewCount();


    }

    @Override
    protected void onResume() {
        super.onResume();

        requestDetails();
    }

    private void requestDetails() {


    }

    private void initView() {

        tvDay = (TextView) findViewById(R.id.tvDay);
        tvNotificationTitle = (TextView) findViewById(R.id.tvNotificationTitle);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvTime = (TextView) findViewById(R.id.tvTime);
        ivType = (ImageView) findViewById(R.id.ivType);
        ivNew = (ImageView) findViewById(R.id.ivNew);
        webView = (WebView) findViewById(R.id.webView);
    }

    private void updateView(Promotion notification) {

        Date d = DateTime.parseDateFromServer(notification.getPostedDate());

        // Locale.ENGLISH keeps month names and AM/PM in English on any device; "MMM" gives e.g.
        // "Jan", upper-cased to "JAN", and "hh.mma" gives e.g. "03.45PM".
        tvDay.setText(DateTime.dateTimeString(d, new SimpleDateFormat("dd", Locale.ENGLISH)));
        tvMonth.setText(DateTime.dateTimeString(d, new SimpleDateFormat("MMM", Locale.ENGLISH)).toUpperCase());
        tvTime.setText(DateTime.dateTimeString(d, new SimpleDateFormat("hh.mma", Locale.ENGLISH)));
        tvNotificationTitle.setText(notification.getTitle());
        ivNew.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
        if (isPromotion)
            ivType.setImageResource(R.mipmap.ibicon_promo);
        else ivType.setImageResource(R.mipmap.ibicon_event);

        // The detail content goes into the body unescaped, so it is rendered as HTML markup; the
        // charset matches the UTF-8 encoding passed to the WebView.
        String content = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta charset=\"UTF-8\">\n" +
                "<title>Title of the document</title>\n" +
                "</head>\n" +
                "\n" +
                "<body>" +
                notification.getDetailContent() +
                "</body>\n" +
                "\n" +
                "</html>";

        try {
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addViewCount() {
        // Sends the item's ID through the shared Network instance, with null as the last argument.
        Network.getInstance().requestUpdatePromotionAndEvent(this, notificationLite.getID(), null);
    }

}
