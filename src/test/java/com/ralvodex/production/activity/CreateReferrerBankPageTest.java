/*
 * Drives the bank page of Create_Referrer_Activity under Robolectric against the Server helper,
 * with the referrer's name and mobile set in Constants before each test. Each test builds the
 * activity through open with a TYPE extra, fills fields and taps through click. It then reads the
 * outcome from the account field's end drawable, the latest dialog, the recorded server calls, or
 * the activity's bankData and bankDataHasError. The check helper is the shared path for Done: it
 * sets IFSC and account, fires the editor action and polls until a mark or a confirmation dialog
 * appears.
 */
package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.util.Constants;
import com.ralvodex.production.util.sweet_alert.SweetAlertDialogStart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class CreateReferrerBankPageTest {

    /**
     * Reassigned by every call to open, so a test that opens twice, as the last one does, asserts
     * against the second activity.
     */
    private Create_Referrer_Activity activity;

    /**
     * Runs before every test, so Constants.ReferrerName is the value expected as NameInSystem when
     * a mismatch is confirmed in doneChecksTheAccountAgainstTheBank.
     */
    @Before
    public void signIn() throws Exception {
        Server.signIn();
        Constants.ReferrerName = "Asha Kulkarni";
        Constants.ReferrerMobile = "9876543210";
    }

    /**
     * setup takes the activity through create, start and resume, so the page is laid out before
     * any field is touched. The last test shows that SubBroker and Advisor lead to different
     * required marks and error handling.
     */
    private void open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Create_Referrer_Activity.class).putExtra("TYPE", type);
        activity = Robolectric.buildActivity(Create_Referrer_Activity.class, intent).setup().get();
    }

    /**
     * The cast lets one helper read and set EditText and AutoCompleteTextView fields alike.
     */
    private TextView field(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Idling the main looper runs whatever the click posted, so the assertions that follow see the
     * finished UI change rather than a queued one.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the account and presses Done, until the mark or a dialog shows. */
    private int check(String ifsc, String accountNumber) throws InterruptedException {
        TextView number = field(R.id.edt_create_referrer_account_no);
        field(R.id.actv_create_referrer_ifsc).setText(ifsc);
        number.setText(accountNumber);
        // Firing IME_ACTION_DONE directly stands in for the keyboard and reaches whatever
        // editor-action listener the activity set on the account field.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Index 2 of getCompoundDrawables is the right-hand drawable. The wait also ends on a
        // SweetAlertDialogStart because a name mismatch brings up the confirmation dialog with no
        // mark yet.
        Server.waitUntil("the bank check", () -> number.getCompoundDrawables()[2] != null
                || ShadowDialog.getLatestDialog() instanceof SweetAlertDialogStart);
        // Example: a matched account gives R.drawable.ic_right_tick, a failed one
        // R.drawable.kyc_incorrect, and a field still unmarked gives 0.
        return number.getCompoundDrawables()[2] == null ? 0 : shadowOf(number.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void ifscSuggestionStatusAndPaymentModeAreHandedOnByNext() throws InterruptedException {
        open("SubBroker");
        AutoCompleteTextView ifsc = activity.findViewById(R.id.actv_create_referrer_ifsc);
        // Typing the prefix ICIC and taking the first suggestion fills bank name and address. It
        // also sets the IFSC that bankData later reports as ICIC0000789.
        Server.pickFirstSuggestion(ifsc, "ICIC", 1);
        assertEquals("ICICI Bank", field(R.id.edt_create_referrer_bank_name).getText().toString());
        assertEquals("Bandra Kurla Complex, Mumbai 400051", field(R.id.tv_create_referrer_bank_address).getText().toString());

        field(R.id.edt_create_referrer_account_no).setText("000401234567");
        MaterialSpinner status = activity.findViewById(R.id.msp_create_referrer_status);
        // The spinner starts on Individual and its popup leaves that entry out, so position 0
        // selects Company, the value later read from Status_SubBroker.
        status.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.ListView) status.getPopupWindow().getContentView()).performItemClick(null, 0, 0);   // the list leaves out the chosen "Individual"
        // Toggling the cheque button sets the payment mode that bankData reports as Cheque.
        click(R.id.btn_toggle_cheque);
        // Next gathers the page into bankData, and bankDataHasError must stay false when every
        // field is filled.
        click(R.id.tv_next);

        assertFalse(activity.bankDataHasError);
        JSONObject data = activity.bankData;
        assertEquals("000401234567", data.optString("Account_No"));
        assertEquals("ICIC0000789", data.optString("IFSC_No"));
        assertEquals("ICICI Bank", data.optString("BankName"));
        assertEquals("Company", data.optString("Status_SubBroker"));
        assertEquals("Cheque", data.optString("Mode_OF_Payment"));
    }

    @Test
    public void aTypedIfscIsLookedUpOnTheServer() throws InterruptedException {
        open("SubBroker");
        // A full code typed without picking a suggestion starts a server look-up whose reply fills
        // bank name and address asynchronously, hence the wait on the name.
        field(R.id.actv_create_referrer_ifsc).setText("KKBK0000958");
        Server.waitUntil("the look-up", () -> "Kotak Mahindra Bank".equals(field(R.id.edt_create_referrer_bank_name).getText().toString()));
        assertEquals("MG Road, Pune 411001", field(R.id.tv_create_referrer_bank_address).getText().toString());
        assertTrue(field(R.id.edt_create_referrer_bank_name).isShown());
        assertTrue(field(R.id.tv_create_referrer_bank_address).isShown());

        // Clearing and typing a second code checks that a later look-up still fills and shows both
        // bank fields.
        field(R.id.actv_create_referrer_ifsc).setText("");   // cleared and typed again
        field(R.id.actv_create_referrer_ifsc).setText("HDFC0000123");
        Server.waitUntil("the look-up", () -> "HDFC Bank".equals(field(R.id.edt_create_referrer_bank_name).getText().toString()));
        assertTrue(field(R.id.edt_create_referrer_bank_name).isShown());
        assertTrue(field(R.id.tv_create_referrer_bank_address).isShown());
    }

    @Test
    public void doneChecksTheAccountAgainstTheBank() throws InterruptedException {
        open("SubBroker");
        assertEquals(R.drawable.ic_right_tick, check("HDFC0000123", "50100012345678"));
        // The second account is set up as frozen, so its check ends in the incorrect mark rather
        // than a tick.
        assertEquals(R.drawable.kyc_incorrect, check("UTIB0000042", "917010012345"));   // frozen: the check did not succeed

        // Resetting makes getLatestAlertDialog return the alert raised by this check, not one left
        // by the earlier checks.
        ShadowAlertDialog.reset();
        assertEquals(R.drawable.kyc_incorrect, check("HDFC0000123", "99999999"));
        assertEquals("Account not found at the bank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Counting the Save_BankValidationStatus_S calls first lets recordedAfter pick out the one
        // sent by this confirmation and skip any from earlier checks.
        int before = Server.recorded("Save_BankValidationStatus_S").size();
        // The result 0 means this account brought up the confirmation dialog instead of a mark.
        assertEquals(0, check("SBIN0001234", "30001234567"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming sends the validation status; the tick then appears asynchronously, so it is
        // awaited at the end.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        JsonObject confirmation = Server.recordedAfter("Save_BankValidationStatus_S", before);
        assertEquals("Asha Kulkarni", confirmation.get("NameInSystem").getAsString());
        TextView number = field(R.id.edt_create_referrer_account_no);
        Server.waitUntil("the tick", () -> number.getCompoundDrawables()[2] != null);
    }

    @Test
    public void anExpiredTokenIsRefreshedWithTheSignInDataAndTheCallReplayed() throws InterruptedException {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE);
        // commit writes the expired token synchronously, so it is stored before the activity reads
        // it.
        prefs.edit().putString("TOKEN", "expired").commit();
        open("SubBroker");
        // The check still ends in a tick and the stored token has changed, which shows that the
        // call went through after a token refresh.
        assertEquals(R.drawable.ic_right_tick, check("HDFC0000123", "50100012345678"));
        assertNotEquals("expired", prefs.getString("TOKEN", ""));
    }

    @Test
    public void nextShowsTheMissingFieldsAndAnAdvisorGetsAnError() {
        open("SubBroker");
        // Next on an empty page fills the error views with the IFSC hint and the account-number
        // prompt.
        click(R.id.tv_next);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ifscerrorhint).getVisibility());
        assertEquals(activity.getString(R.string.please_enter_ifsc_code), field(R.id.tv_ifscerrorhint).getText().toString());
        assertEquals(activity.getString(R.string.account_no), field(R.id.tv_ifscerroraccno).getText().toString());

        // Four characters break the 11-character rule, so the error is set on the IFSC field and
        // bankData stays null.
        field(R.id.actv_create_referrer_ifsc).setText("HDFC");
        click(R.id.tv_next);
        assertEquals(activity.getString(R.string.valid_ifsc_11_character), field(R.id.actv_create_referrer_ifsc).getError().toString());
        assertNull(activity.bankData);

        // Reopening as Advisor marks the account number as required with a star. Next then sets
        // bankDataHasError and leaves bankData as an empty object.
        open("Advisor");
        assertEquals("*", field(R.id.tv_star_create_referrer_account_no).getText().toString());
        click(R.id.tv_next);
        assertTrue(activity.bankDataHasError);
        assertEquals(0, activity.bankData.length());
    }
}
