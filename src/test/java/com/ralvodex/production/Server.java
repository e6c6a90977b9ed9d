package com.ralvodex.production;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.EkycProfileManager;
import com.ralvodex.production.model.EkycStepsResponse;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.ProfileAccountBean;
import com.ralvodex.production.model.SchemeListManager;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils_Functions;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for the running stand-in: sign in, wait for a reply to land, read what it recorded. */
public final class Server {

    /** Asha's sign-in password, as the app keeps it (EncryptionDecryption's form). */
    public static final String STORED_PASSWORD = "Isxi1huMD5edcue2K72LeT==";

    /** Signs Asha in as the sign-in screen would: keeps her sign-in data and a token that the stand-in issues. */
    public static void signIn() throws IOException {
        // The same stamp feeds the time_stamp header and the password digest, so both must use
        // this one value.
        String stamp = Utils_Functions.getCurrentDateStamp();
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.sample-host.example/api/GetToken_V2").openConnection();
        connection.setRequestMethod("POST");
        // Needed so that the write below sends a body with the POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("time_stamp", stamp);
        connection.setRequestProperty("Password", Utility.convert_sha256_2X(Utility.convert_sha256("Asha@2024") + stamp));
        // The body is written first. getInputStream then sends the request and throws on an HTTP
        // error status.
        connection.getOutputStream().write("{\"Email_Mob\":\"asha@example.in\"}".getBytes(StandardCharsets.UTF_8));
        // Only the Token field of the reply is kept.
        String token = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("Token").getAsString();
        // commit rather than apply, so the values are written before any screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", token).putString("LOGIN_EMAIL", "asha@example.in").putString("LOGINUSER_CODE", "C1001")
                .putString("LOGIN_PASSWORD", STORED_PASSWORD).putString("LOGINTYPE", "EMAIL").commit();
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // A 15 s wall-clock limit. The condition is checked once more after it, so a timeout fails
        // naming what was awaited.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling runs posted callbacks, such as the Retrofit replies ApiClient posts to the
            // main looper.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads progress between idles.
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The state that the sign-in, profile and mandate screens leave for the mandate step and the profile: Asha
     * (C1001) with her profile (details and both accounts, as the update wizard reads it), her two accounts kept on
     * the device, her mandates as the stand-in lists them (MND1001 approved, MND1002 pending; those that earlier
     * tests created are forgotten), no scheme chosen yet, and the eKYC reply that the earlier KYC steps keep (her
     * first bank account). */
    public static void mandateSession() throws IOException {
        // Needs the token first. The preferences it writes are then extended below.
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        // A separate key from LOGINUSER_CODE; both hold C1001.
        app.getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE).edit().putString("Client Code", "C1001").commit();
        EditProfileManager.clientCreationBean = new Gson().fromJson("{\"clientMasterMFD\":{\"CLIENTCODE\":\"C1001\",\"CLIENTTYPE\":\"P\","
                + "\"CLIENTAPPNAME1\":\"Asha Kulkarni\",\"CLIENTEMAIL\":\"asha@example.in\",\"CMMOBILE\":\"9876543210\","
                + "\"CLIENTPAN\":\"ABCPK1234F\",\"CLIENTDOB\":\"15/08/1990\",\"CLIENTTAXSTATUS\":\"01\","
                + "\"CLIENTACCTYPE1\":\"SB\",\"CLIENTACCNO1\":\"50100012345678\",\"CLIENTNEFTIFSCCODE1\":\"HDFC0000123\",\"DEFAULTBLANKFLAG1\":\"Y\","
                + "\"CLIENTACCTYPE2\":\"SB\",\"CLIENTACCNO2\":\"30001234567\",\"CLIENTNEFTIFSCCODE2\":\"SBIN0001234\",\"DEFAULTBLANKFLAG2\":\"N\"},"
                + "\"mobile_status\":1,\"one_pan_status\":1,\"IsSync\":\"1\"}", ClientCreationBean.class);
        EditProfileManager.profileAccountBean = new Gson().fromJson("{\"HoldingType\":\"Single\",\"I_Am\":\"N\","
                + "\"Nominee\":\"Ravi Kulkarni\",\"RelationShip\":\"Spouse\"}", ProfileAccountBean.class);
        DatabaseManager database = DatabaseManager.getInstance(app);
        // Cleared first, so repeated sessions do not add duplicate accounts.
        database.getWritableDatabase().execSQL("DELETE FROM ProfileBank");
        // Exactly one default account: flag y on the first and n on the second, matching
        // DEFAULTBLANKFLAG1 and DEFAULTBLANKFLAG2 above.
        database.getWritableDatabase().execSQL("INSERT INTO ProfileBank (ClientCode, IFSC, AccountNumber, DefaultFlag, AccountType, Account, IsBankVal1) "
                + "VALUES ('C1001', 'HDFC0000123', '50100012345678', 'y', 'SB', 'Savings Bank', '1'), "
                + "('C1001', 'SBIN0001234', '30001234567', 'n', 'SB', 'Savings Bank', '0')");
        // Reset before listing, so mandates added by earlier tests are dropped.
        new URL("https://api.fundsapp.example/reset").openStream().close();   // the stand-in's data as its file holds it
        MandateManager.setClientCreationBean(new Gson().fromJson(new InputStreamReader(new URL(
                "https://api.fundsapp.example/api/GetClientMandateList?Client_Code=C1001").openStream(), StandardCharsets.UTF_8), MandateList.class));
        // Cleared, so each session starts with no scheme chosen.
        SchemeListManager.getSelectedSchemeList().clear();
        // Account 1 here is the first, default account above.
        EkycProfileManager.ekycStepsResponse = new Gson().fromJson("{\"ObjectResponse\":{\"ClientmasterData\":{\"Name\":\"Asha Kulkarni\","
                + "\"Mobile\":\"9876543210\",\"AccountType1\":\"SB\",\"IFSCcode1\":\"HDFC0000123\",\"AccountNumber1\":\"50100012345678\"}}}",
                EkycStepsResponse.class);
    }

    /** Types into a field, waits for its suggestions from the database and picks the first, as a tap would. */
    public static void pickFirstSuggestion(AutoCompleteTextView field, String typed, int suggestions) throws InterruptedException {
        // Focus as a tap would give it. setText then starts the filtering.
        field.requestFocus();
        field.setText(typed);
        // Waits for an exact count, so a different number of matches times out instead of picking
        // a wrong entry.
        waitUntil("the suggestions", () -> field.getAdapter().getCount() == suggestions);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        shadowOf(Looper.getMainLooper()).idle();   // the list takes its selection when laid out
        // Takes the selected item, as tapping it would.
        field.performCompletion();
    }

    /** The message of the newest message dialog shown, or null. */
    public static String lastMessage() {
        // Searched newest first. ProgressDialog is itself an AlertDialog, so loaders are excluded
        // explicitly.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog)
                    && shadowOf((AlertDialog) dialogs.get(i)).getMessage() != null) {
                return shadowOf((AlertDialog) dialogs.get(i)).getMessage().toString();
            }
        }
        return null;
    }

    /** The page in the newest help dialog (its loader shows above it). */
    public static String lastHelpPage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // At least one shown dialog must hold webView_need_help; with none, the index runs below
        // zero and throws.
        for (int i = dialogs.size() - 1; ; i--) {
            // The loader dialog above lacks the web view, so the search passes over it.
            WebView page = dialogs.get(i).findViewById(R.id.webView_need_help);
            if (page != null) {
                return shadowOf(page).getLastLoadedUrl();
            }
        }
    }

    /** Waits until the stand-in has recorded more than {@code before} lines for an endpoint, and returns the newest. */
    public static JsonObject recordedAfter(String endpoint, int before) throws InterruptedException {
        waitUntil("the " + endpoint + " call", () -> recorded(endpoint).size() > before);
        List<String> lines = recorded(endpoint);
        // Each line is one JSON object, and the last is the newest.
        return JsonParser.parseString(lines.get(lines.size() - 1)).getAsJsonObject();
    }

    /** The lines the stand-in recorded for an endpoint, oldest first. */
    public static List<String> recorded(String endpoint) {
        // One JSON-lines file per endpoint under target/stub. A missing file means no calls yet,
        // so the list is empty.
        File file = new File("target/stub/" + endpoint + ".jsonl");
        try {
            return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<>();
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so the helper fits inside lambdas such as waitUntil conditions.
            throw new IllegalStateException(e);
        }
    }
}
