package com.ralvodex.production.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvodex.production.model.DeviceInfo;
import com.ralvodex.production.model.ProfileBankBean;

import okhttp3.OkHttpClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utility {

    /**
     * This writes to logcat only. context is not used, and nothing is stored.
     */
    public static void saveExceptionLog(Context context, String tag, String line, Exception e) {
        Log.e(tag, "exception at line " + line, e);
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        // The id comes from Settings.Secure.ANDROID_ID, which can differ between apps and users on
        // the same device and changes after a factory reset.
        return new DeviceInfo(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * context is not used. A null email throws NullPointerException.
     */
    public static boolean isValidEmail(String email, Context context) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobileNo(String mobile) {
        // matches must cover the whole text, so a space, a "+91" prefix or a leading 0 makes it
        // fail.
        return mobile.matches("\\d{10}");
    }

    /** An Indian mobile number: ten digits, the first 6 to 9. */
    public static boolean isIndianMobileNo(String mobile) {
        return mobile.matches("[6-9]\\d{9}");
    }

    public static void showDialogValidation(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /** Now, as records made on this device carry it: dd/MM/yyyy HH:mm:ss. */
    public static String getCurrentDateTime() {
        // A new formatter is made each call because SimpleDateFormat is not thread-safe. The
        // device's time zone applies.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** A date as dd/MM/yyyy shown as "dd MMM yyyy"; any other text is returned as it is. */
    public static String changeInvestmentConfrim(String date) {
        return showDate(date, "dd/MM/yyyy");
    }

    /** A date in the given pattern shown as "dd MMM yyyy"; any other text is returned as it is. */
    private static String showDate(String date, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so day 32 rolls into the next month rather
            // than failing. Trailing text after a valid date is ignored.
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            // This also catches a null date, which is returned as null.
            return date;
        }
    }

    public static void keyboardhide(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A key made of the current date and time to the millisecond, for records made on this device. */
    public static String primaryKeyDateFormat() {
        // Two calls within the same millisecond give the same key.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date());
    }

    /** The current time in milliseconds, as the KYC records carry it. */
    public static long getCurrentDateTimeInMiliseconds_KYC() {
        return System.currentTimeMillis();
    }

    /**
     * After a create-mandate dialog's eligibility reply, which selects the first account's row:
     * the first of the first four accounts flagged default stays chosen when its row is shown, by
     * a tap on it. The rows of accounts 2 to 4 come as (row, label) pairs.
     */
    public static void keepDefaultAccount(List<ProfileBankBean> accounts, View... rows) {
        // Account i+1 uses rows[2i-2] and rows[2i-1]. For example, account 2 (i=1) uses rows[0]
        // and rows[1], and account 4 (i=3) uses rows[4] and rows[5]. So six views are needed once
        // four accounts exist, and fewer throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < accounts.size() && i < 4; i++) {
            if (accounts.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                // The first account (i=0) has no pair because the reply has already selected it. A
                // row that is not shown is left alone, and the selection stays on the first
                // account.
                if (i > 0 && rows[2 * i - 2].getVisibility() == View.VISIBLE) {
                    rows[2 * i - 1].performClick();
                }
                // Only the first default counts, even when later accounts are flagged too.
                break;
            }
        }
    }

    public static void showToast(Context context, String message) {
        Utils.showToast_Short(context, message);
    }

    /** The SHA-256 of a password, in lower-case hex. */
    public static String convert_sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps the leading zero, so byte 10 gives "0a" and the result is always 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The second SHA-256, over a password's hash joined with a time stamp. */
    public static String convert_sha256_2X(String text) {
        // This is the same single hash as convert_sha256. Joining the stored hash with the time
        // stamp is the caller's job.
        return convert_sha256(text);
    }

    private static OkHttpClient okHttpClient;

    /**
     * synchronized so two threads cannot each build a client. One shared instance keeps a single
     * connection pool.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static String trimCommaOfString(String text) {
        // This removes every comma, e.g. "1,23,456" gives "123456". A null text throws.
        return text.replace(",", "");
    }

    /** An amount with its whole part grouped by thousands: "123456.5" gives "123,456.5". */
    public static String getDecimalFormattedString(String amount) {
        int point = amount.indexOf('.');
        String whole = point < 0 ? amount : amount.substring(0, point);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            // Commas are counted from the right. For "1234567", a comma goes before i=1 and i=4,
            // giving "1,234,567". An empty text gives "".
            if (i > 0 && (whole.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(whole.charAt(i));
        }
        // Anything from the point on is appended unchanged, so "1234.50" gives "1,234.50".
        return grouped + (point < 0 ? "" : amount.substring(point));
    }

    /** A date yyyy-MM-dd as "dd MMM yyyy"; any other text is returned as it is. */
    public static String changeDate(String date) {
        return showDate(date, "yyyy-MM-dd");
    }
}
