// Stand-in for Firebase Instance ID (com.google.firebase.iid): no push service here. The served
// firebase-iid 19.0.0 needs a FirebaseApp set up from google-services settings by its content
// provider, which does not start here, and it brings AndroidX. There is never a token, so the app
// uses its own device id.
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
