// Stand-in for Firebase Instance ID (com.google.firebase.iid): no push service here. The served
// firebase-iid 19.0.0 brings AndroidX libraries whose attributes clash with the support library's in
// aapt. There is never a token, so the app uses its own device id.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** null: no push registration exists. */
    public String getToken() {
        return null;
    }
}
