/*
 * Shows one notification in full. onCreate fills the header (date, title, type icon, unread
 * marker) straight away from the NotificationLite JSON in the launching Intent. onResume then
 * fetches the full body over the network and loads it into a WebView. onCreate must set
 * notificationLite before requestDetails reads its ID. The details field caches the fetched body,
 * so later resumes skip the request. Notifications of the reward type also show a link that leads
 * away to the rewards screen.
 */
package com.app.vivobee1.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.NotificationDetails;
import com.app.vivobee1.Data.NotificationLite;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;

public class InboxDetailsActivity extends BasicActivity {
   private String TAG = "InboxDetailsActivity";

    private WebView webView;
    private LinearLayout linearLayout;

    /**
     * Null until the first successful fetch. requestDetails uses it as its guard.
     */
    private NotificationDetails details;

    private ImageView ivType, ivNew;
    private TextView tvDay, tvMonth, tvTime;
    private TextView tvNotificationTitle;

    /**
     * Comes from the "New" extra, which holds the status the row had before the list marked it
     * read.
     */
    private boolean isNew;


    private TextView redemCliclTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_details);

        initView();

        setTitle(R.string.STR_DETAILS);
        Intent intent = getIntent();
        // The extra names "Lite" and "New" must match the ones InboxFragment and InboxFragmentEx
        // put in the Intent.
        String jsonLite = intent.getStringExtra("Lite");
        Log.i(TAG, "onCreate: json for inbox details " + jsonLite);
        // With no "Lite" extra, the header, WebView settings and reward link are all left unset.
        if (jsonLite==null)
            return;

        isNew = intent.getBooleanExtra("New", false);

        notificationLite = new Gson().fromJson(jsonLite, NotificationLite.class);


        // The type is compared case-insensitively. GONE, unlike INVISIBLE, also removes the link's
        // space for other types.
        if (notificationLite.getType().equalsIgnoreCase("MVNO Reward")){
            redemCliclTv.setText(Html.fromHtml("<u>Redeem your rewards here</u>"));
            redemCliclTv.setVisibility(View.VISIBLE);
        }else{
            redemCliclTv.setVisibility(View.GONE);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        // Replaces the WebView's default video poster with a blank 50x50 bitmap.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(50,50, Bitmap.Config.ARGB_8888);
            }
        });

        // Calls gotoRewardBank(false) and then finish(), so pressing back from the rewards screen
        // does not return to this details screen.
        redemCliclTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRewardBank(false);
                finish();
            }
        });



        updateView(notificationLite);
    }

    private NotificationLite notificationLite;


    /**
     * The fetch runs on every resume, but the details guard means only the first successful one
     * does any work.
     */
    @Override
    protected void onResume() {
        super.onResume();

        requestDetails();
    }

    private void initView(){
        tvDay    = (TextView)findViewById(R.id.tvDay);
        tvMonth  = (TextView)findViewById(R.id.tvMonth);
        tvTime   = (TextView)findViewById(R.id.tvTime);
        ivType   = (ImageView)findViewById(R.id.ivType);

        linearLayout =  (LinearLayout)findViewById(R.id.linearLayout);

        ivNew    = (ImageView)findViewById(R.id.ivNew);
        tvNotificationTitle  = (TextView)findViewById(R.id.tvNotificationTitle);

        webView = (WebView)findViewById(R.id.webView);
        redemCliclTv = (TextView) findViewById(R.id.redemCliclTv);
    }

    /**
     * The loading indicator is shown only when requestNotificationDetails returns true, and both
     * callbacks hide it. An error shows the message and closes the screen.
     */
    private void requestDetails(){

        if (details!=null) return;

        if (Network.getInstance().requestNotificationDetails(this,notificationLite.getID() ,new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The result is cast to NotificationDetails, so the callback must deliver that
                // type.
                details = (NotificationDetails)result;

                updateView(details);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();

                showToast(errorMessage);
                finish();
            }
        })){
            showLoading();
        }

    }


    /**
     * Wraps the fetched body in a minimal HTML page that declares UTF-8, matching the encoding
     * passed to loadDataWithBaseURL.
     */
    private void updateView(NotificationDetails details){

        String header = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta charset=\"UTF-8\">\n" +
                "<title>Title of the document</title>\n" +
                "</head>\n" +
                "\n" +
                "<body>";
        String footer = "</body>\n" +
                "\n" +
                "</html>";

        // The body is inserted unescaped so its markup renders. A null body is concatenated as the
        // text "null".
        String htmlString = header + details.getMessageBody() + footer;


        try {
            // Any exception from loading is printed and swallowed, which leaves the WebView
            // showing its previous content.
            webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Fills the header from the lightweight record, using the same format patterns and icon choice
     * as InboxAdapter, so the list row and the details header look alike.
     */
    private void updateView(NotificationLite details) {

        Date date = DateTime.parseDateFromServer(details.getTransactionDate());

        tvDay.setText(DateTime.dateTimeString(date, new SimpleDateFormat("dd",Locale.ENGLISH )));
        tvMonth.setText(DateTime.dateTimeString(date, new SimpleDateFormat("MMM",Locale.ENGLISH )).toUpperCase());
        tvTime.setText(DateTime.dateTimeString(date, new SimpleDateFormat("hh.mma",Locale.ENGLISH )));
        tvNotificationTitle.setText(details.getMessageTitle());

        ivNew.setVisibility(isNew?View.VISIBLE:View.INVISIBLE);
        ivType.setImageResource(InboxAdapter.getImageResource(details.getType()));
    }

}
