/*
 * Shows the customer service number on a button. A tap opens the dialer with the number filled in,
 * without placing the call.
 */
package com.app.vivobee1.About;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

/**
 * Customer service line. The button opens the dialer with the number filled in.
 */
public class ContactUsActivity extends BasicActivity {
    // the same line the membership screens dial
    private static final String CUSTOMER_SERVICE_NUMBER = "+65 6555 0100";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        setTitle(R.string.STR_CONTACT_US);

        Button btnCall = findViewById(R.id.btnCall);
        btnCall.setText(CUSTOMER_SERVICE_NUMBER);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Spaces are stripped for the tel: URI, so "+1 23 45" becomes "tel:+12345".
                intent.setData(Uri.parse("tel:" + CUSTOMER_SERVICE_NUMBER.replace(" ", "")));
                startActivity(intent);
            }
        });
    }
}
