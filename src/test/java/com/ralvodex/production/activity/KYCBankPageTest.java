/*
 * Exercises the bank page of the KYCActivity wizard, pager index 3, under Robolectric against the
 * Server helper. open signs in and starts the activity with the applicant's name, mobile, PAN,
 * client code and UMS id, then moves to the bank page. click moves the clock before each tap and
 * idles the main looper. verify sets IFSC and account, taps tvNext and waits for that button's
 * completion tag, after which mark reads which drawable was placed at the end of the account
 * field. Because EkycProfileManager.ekycStepsResponse is static, it is cleared before each test so
 * that a reply reaches the page only when a test sets one up.
 */
package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.model.EkycProfileManager;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.util.sweet_alert.SweetAlertDialogStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KYCBankPageTest {

    private KYCActivity activity;

    /** Opens the KYC wizard on its bank page for Asha Kulkarni. */
    private void open() throws java.io.IOException {
        // Signing in inside open lets a test do its own session setup first, such as
        // mandateSession, so the activity is built with that state in place.
        Server.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCActivity.class)
                .putExtra("name", "Asha Kulkarni").putExtra("mobile", "9876543210").putExtra("pan", "ABCPK1234F")
                .putExtra("client_code", "C1001").putExtra("ums_id", "U1001");
        activity = Robolectric.buildActivity(KYCActivity.class, intent).setup().get();
        // Index 3 is the bank page, and the last test shows that Back from here goes to index 2.
        activity.view_pager.setCurrentItem(3);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));   // the page ignores clicks in the first 3 s after boot
    }

    @Before
    public void forgetTheEkycReply() {   // another test's session may have left one
        // A reply left over from another test would otherwise be filled into the bank page, as the
        // first test shows happening on purpose.
        EkycProfileManager.ekycStepsResponse = null;
    }

    private TextView field(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Taps as a person would, 3 s after the last tap (quicker taps are dropped). */
    private void click(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Index 2 is the end drawable, and callers wait for a mark to appear before reading it.
     */
    private int mark() {
        return shadowOf(field(R.id.edt_account_number_0).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /** Types an account and presses Verify until the stand-in's reply is shown. */
    private void verify(String ifsc, String accountNumber) throws Exception {
        field(R.id.edt_ifce_code_0).setText(ifsc);
        field(R.id.edt_account_number_0).setText(accountNumber);
        click(R.id.tvNext);
        // The check counts as finished once tvNext carries the tag "1". The same button later
        // moves the wizard on, as the page-4 test shows.
        Server.waitUntil("the bank check", () -> "1".equals(field(R.id.tvNext).getTag()));
    }

    @Test
    public void theEkycAccountIsFilledInAndCheckedSilently() throws Exception {
        Server.mandateSession();   // the start's session, with the reply that the earlier KYC steps keep
        open();
        assertEquals("HDFC0000123", field(R.id.edt_ifce_code_0).getText().toString());
        assertEquals("50100012345678", field(R.id.edt_account_number_0).getText().toString());
        // No tap is made: the account taken from the eKYC reply is checked on its own, and the
        // tick appears asynchronously.
        Server.waitUntil("the silent check", () -> field(R.id.edt_account_number_0).getCompoundDrawables()[2] != null);
        assertEquals(R.drawable.ic_right_tick, mark());
    }

    @Test
    public void ifscSuggestionFillsTheBankAndKeepsTheMicr() throws Exception {
        open();
        AutoCompleteTextView ifsc = activity.findViewById(R.id.edt_ifce_code_0);
        Server.pickFirstSuggestion(ifsc, "SBIN", 1);
        assertEquals("SBIN0001234", ifsc.getText().toString());
        assertEquals("State Bank of India", field(R.id.txt_bank_name_0).getText().toString());
        assertEquals("Parliament Street, New Delhi 110001", field(R.id.txt_bank_address_0).getText().toString());
        // The chosen suggestion also stores its MICR number in clientMasterMFD as CLIENTMICRNO1.
        assertEquals("110002003", activity.clientMasterMFD.getCLIENTMICRNO1());
    }

    @Test
    public void verifyMarksKnownAndUnknownAccountsAndAMismatchConfirmedWithYesIsSent() throws Exception {
        open();
        verify("HDFC0000123", "50100012345678");
        assertEquals(R.drawable.ic_right_tick, mark());

        // Reset so that the message asserted below comes from the alert of this check alone.
        ShadowAlertDialog.reset();
        verify("HDFC0000123", "99999999");
        assertEquals(R.drawable.kyc_incorrect, mark());
        assertEquals("Account not found at the bank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        int before = Server.recorded("Save_BankValidationStatus_S").size();
        ((TextView) activity.findViewById(R.id.edt_full_name)).setText("Asha R Kulkarni");
        // The full name was changed just before this mismatch. This checks that the confirmation
        // sends the name typed on the page, not the one passed in the extras.
        verify("SBIN0001234", "30001234567");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof SweetAlertDialogStart);
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        JsonObject confirmation = Server.recordedAfter("Save_BankValidationStatus_S", before);
        assertEquals("Asha R Kulkarni", confirmation.get("NameInSystem").getAsString());
        // The confirmation also carries ValidationFlag 3 alongside the name.
        assertEquals(3, confirmation.get("ValidationFlag").getAsInt());
        Server.waitUntil("the tick", () -> field(R.id.edt_account_number_0).getCompoundDrawables()[2] != null);
        assertEquals(R.drawable.ic_right_tick, mark());
    }

    @Test
    public void nextAfterVerifyingSavesTheChequeDetailsAndBackGoesToPageTwo() throws Exception {
        EditProfileManager.clientCreationBean = null;   // a sub-broker's client, named by the wizard's extras
        open();
        // Role 3 and SubBrokerId are written after the activity is built, so the page has to read
        // them when the cheque details are saved.
        activity.getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE).edit()
                .putInt("LOGIN ROLE", 3).putString("SubBrokerId", "SB42").commit();
        int before = Server.recorded("UpdateCancelledCheque").size();
        verify("HDFC0000123", "50100012345678");
        // This second tvNext tap, after the check, saves the cancelled-cheque details and moves
        // the pager to page 4.
        click(R.id.tvNext);
        Server.waitUntil("page 4", () -> activity.view_pager.getCurrentItem() == 4);
        List<String> saved = Server.recorded("UpdateCancelledCheque");
        assertEquals(before + 1, saved.size());
        // The newest recorded body is the one just sent. It carries PAN and client code from the
        // extras and BankType SB, and the account number is copied into clientMasterMFD.
        JsonObject cheque = JsonParser.parseString(saved.get(saved.size() - 1)).getAsJsonObject();
        assertEquals("ABCPK1234F", cheque.get("PAN").getAsString());
        assertEquals("C1001", cheque.get("ClientCode").getAsString());
        assertEquals("50100012345678", cheque.getAsJsonObject("InputData").get("AccountNumber").getAsString());
        assertEquals("SB", cheque.getAsJsonObject("InputData").get("BankType").getAsString());
        assertEquals("50100012345678", activity.clientMasterMFD.getCLIENTACCNO1());

        activity.view_pager.setCurrentItem(3);
        // Back from the bank page returns the wizard to page 2.
        click(R.id.btn_back);
        assertEquals(2, activity.view_pager.getCurrentItem());
    }
}
