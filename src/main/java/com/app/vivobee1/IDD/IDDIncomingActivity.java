/*
 * Shows the screen for an incoming SIP call, using the number and call ID passed as intent extras,
 * and builds a CallHistory record that is saved as missed unless the user answers. Answering
 * accepts the call through SipHelper and passes control to IDDCallActivity. Rejecting ends the
 * call through SipHelper. When the call state reaches disconnected, the record is saved, and a
 * missed-call notification is shown if the user did not reject the call and no notification was
 * posted yet. The two boolean flags keep a user rejection from also producing that notification.
 */
package com.app.vivobee1.IDD;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.CallHistory;
import com.app.vivobee1.Pjsip.SipHelper;
import com.app.vivobee1.R;

import org.pjsip.pjsua2.pjsip_inv_state;

import pp.library.Contact.CostomContact;
import pp.library.CustomView.CircleImageView;
import pp.library.DateTime.DateTime;

public class IDDIncomingActivity extends IDDBasicActivity {


    private TextView numberTv, nameTv, tvConnection;
    /**
     * -1 marks that no CallID extra was supplied; onClickEndCall passes this value to
     * SipHelper.endCall.
     */
    private int callID = -1;
    private String number;
    private CircleImageView ivAvatar;
    private boolean isRejectByUser = false;
    private CallHistory callHistory;
    /**
     * Set before the call is ended so that a disconnect callback arriving afterwards knows the
     * hang-up came from the user.
     */
    private boolean isEndCallClicked;
    /**
     * Set inside sendNotification so that a repeated disconnect state posts at most one
     * missed-call notification.
     */
    private boolean isNotificationShow;
    private ImageView ivConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideTitle(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iddincoming);
        numberTv = (TextView) findViewById(R.id.tvNumber);
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);

        nameTv = (TextView) findViewById(R.id.tvName);
        ivConnection = (ImageView) findViewById(R.id.ivConnection);
        tvConnection = (TextView) findViewById(R.id.tvConnection);
        callID = getIntent().getIntExtra("CallID", -1);
        number = getIntent().getStringExtra("Number");
        numberTv.setText(number);
        // Without contact permission the name field keeps its layout text and the default avatar
        // stays, and the history name is still read from that field.
        if (checkContactPermission()) {
            nameTv.setText(CostomContact.getDisplayNameByNumber(this, number));
            Bitmap b = CostomContact.retrieveContactPhoto(this, number);
            if (b != null) {
                ivAvatar.setImageBitmap(b);
            }
        }
        // The call time is taken when the screen opens, not when the call is answered or ends.
        callHistory = new CallHistory();
        callHistory.setNumber(number);
        callHistory.setName(nameTv.getText().toString());
        callHistory.setTime(DateTime.now());
        callHistory.setIcomingCall(true);
    }

    @Override
    public void updateNetworkLevel(int type, int level) {
        // Levels of 3 and up count as good, 1 to 2 as poor, and anything lower as bad; for
        // example, level 2 shows the poor-connection icon and text.
        if (level >= 3) {
            ivConnection.setImageResource(R.mipmap.iicon_good_connection);
            tvConnection.setText(R.string.STR_GOOD_CONNECTION);
        } else if (level >= 1) {
            ivConnection.setImageResource(R.mipmap.iicon_poor_connection);
            tvConnection.setText(R.string.STR_POOL_CONNECTION);
        } else {
            ivConnection.setImageResource(R.mipmap.iicon_bad_connection);
            tvConnection.setText(R.string.STR_BAD_CONNECTION);
        }
    }

    /**
     * Left empty so the back key cannot leave the ringing screen; the call has to be answered or
     * rejected.
     */
    @Override
    public void onClickBackKey() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCallState(final CallState callState) {
        super.onCallState(callState);
        int state = callState.callState;
        int responseCode = callState.statusCode;
        // A disconnect while this screen is still open means the call was not answered here, so it
        // is stored as missed.
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue()) {
            callHistory.setMissedCall(true);
            callHistory.save();
            if(!isEndCallClicked&&!isNotificationShow){
                sendNotification("Missed Call",number);
            }
            finish();
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {

        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()) {

        }

    }

    public void onclickAnswerCall(View v) {
        // The call is accepted before the in-call screen starts, and that screen gets the number
        // and name as extras but not the call ID.
        SipHelper.acceptIncomingCall(getApplicationContext(), getIntent().getIntExtra("CallID", 0));
        Intent intent = new Intent(this, IDDCallActivity.class);
        intent.putExtra("Number", number);
        intent.putExtra("Name", nameTv.getText().toString().trim());
        intent.putExtra("Plan", false);
        intent.putExtra("CountryCode", 0);
        intent.putExtra("isIcomingCall", true);
        startActivity(intent);
        // Finishing removes the ringing screen so that back navigation from the call screen does
        // not return to it.
        finish();
    }

    public void onClickEndCall(View v) {

        // A call the user rejects is also recorded as missed.
        callHistory.setMissedCall(true);
        callHistory.save();
        // The flag is set before endCall so that the disconnect state this triggers skips the
        // missed-call notification.
        isEndCallClicked = true;
        SipHelper.endCall(getApplicationContext(), callID);
        finish();

    }
    private void sendNotification(String title, String messageBody) {
        isNotificationShow=true;
        // The current time modulo Integer.MAX_VALUE fits in an int; for example, 2147483652 gives
        // id 5. The same number serves as the PendingIntent request code, so each notification
        // gets its own intent.
        int notificationId=(int) (DateTime.now()%Integer.MAX_VALUE);
        Intent intent = new Intent(this, CallHistoryActivity.class);
        // Tapping the notification opens the call history and clears any activities above an
        // existing instance of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setContentTitle(title)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

}
