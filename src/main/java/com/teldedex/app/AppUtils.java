package com.teldedex.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import com.teldedex.model.ItemRegisterUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens: toasts, network state, input checks, and date and time formats
 * (the server sends dates as yyyy-MM-dd and times as HH:mm:ss).
 */
public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return !isNullOrEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Whole days from today to a yyyy-MM-dd date: 0 on that day, negative once it is past.
     */
    public static long dateDiff(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date today = sdf.parse(sdf.format(new Date()));
            long millis = sdf.parse(date).getTime() - today.getTime();
            // Rounded, so a daylight-saving hour does not cost a day.
            return Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A server time such as "14:05:00" as "02:05 PM"; an empty time (not reached) stays empty.
     */
    public static String getAMPMTime(String time) {
        if (isNullOrEmpty(time))
            return "";
        try {
            Date date = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(time);
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    public static String changeDatetimeFormat(String pattern, String value) {
        return reformat(pattern, value, "dd-MM-yyyy");
    }

    public static String changeDatetimeFormatAtn(String pattern, String value) {
        return reformat(pattern, value, "dd MMM yyyy");
    }

    private static String reformat(String pattern, String value, String outPattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * Ads show while the stored user has no active ad-free membership.
     */
    public static boolean isShowAds(Context context) {
        ItemRegisterUser user = SessionManager.getInstance(context).getUserInfo();
        return user == null || !user.getMembershipStatus().equalsIgnoreCase("1");
    }
}
