// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging): no push service
// here. firebase-messaging 17.x, the line built on the support library, is not served (17.6.0: no
// POM, no AAR); the served versions (20.0.1 on) are built on AndroidX, whose attributes clash with
// the support library's in aapt as firebase-iid 19's do. A message is the intent that starts the
// service (see RemoteMessage); it is handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
