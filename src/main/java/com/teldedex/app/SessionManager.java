/*
 * Keeps the logged-in user and two counters in one private SharedPreferences file through a single
 * shared instance. The user is stored as JSON under loginUser and read back with Gson, while the
 * counts are stored as strings. Each method reopens the file from the stored context and writes
 * with commit, which saves before returning.
 */
package com.teldedex.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldedex.model.ItemRegisterUser;
import com.google.gson.Gson;

public class SessionManager {

    /**
     * Created lazily by the first getInstance call and shared by every caller after that.
     */
    private static SessionManager instance = null;
    private final String PREFERENCE_NAME = "OBABUJI_PREFERENCE";
    private final Context mContext;
    SharedPreferences sharedpreferences;
    public static final String loginUser = "loginUser";
    public static final String notificationCount  = "notification count";
    public static final String messageCount  = "message count";


    private SessionManager(Context context){
        mContext = context;
    }

    /**
     * Only the context of the first call is kept; the context passed on later calls is ignored.
     */
    public static SessionManager getInstance(Context context){
        if (instance == null)
            instance = new SessionManager(context);
        return instance;
    }

    public void saveUserInfo(ItemRegisterUser userInfo){
        sharedpreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(loginUser, new Gson().toJson(userInfo));
        editor.commit();
    }

    public ItemRegisterUser getUserInfo(){
        sharedpreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The stored JSON is mapped back onto ItemRegisterUser by field name, the same way
        // saveUserInfo wrote it.
        return new Gson().fromJson(sharedpreferences.getString(loginUser,""), ItemRegisterUser.class);
    }

    public String getNotificationCount(){
        sharedpreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "0" when no count was ever saved or after clearData.
        return sharedpreferences.getString(notificationCount,"0");
    }

    public String getMessageCount(){
        sharedpreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getString(messageCount,"0");
    }

    public void saveNotificationCount(String notifCount){
        sharedpreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(notificationCount, notifCount);
        editor.commit();
    }

    public void saveMessageCount(String msgCount){
        sharedpreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(messageCount, msgCount);
        editor.commit();
    }

    public void clearData(){
        sharedpreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Removes every key in the file, so the user and both counts go together.
        editor.clear();
        editor.commit();
    }

}
