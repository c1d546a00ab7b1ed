/*
 * Subclasses the Firebase instance-ID service without adding behavior; its token-refresh callback
 * only defers to the superclass.
 */
package com.teldedex.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    public MyFirebaseInstanceIDService() {
        super();
    }


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }
}
