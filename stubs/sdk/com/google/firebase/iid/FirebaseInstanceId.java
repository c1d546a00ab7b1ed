package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase instance id, whose token comes from Google's servers (not reachable here):
 * the install gets a random token, kept for the life of the process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public String getToken() {
        return token;
    }
}
