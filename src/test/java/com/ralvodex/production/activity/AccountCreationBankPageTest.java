/*
 * Robolectric tests drive the bank-account page of the account-creation wizard through its views,
 * against the test Server, whose recorded requests and waits confirm each asynchronous bank check.
 * Each test starts from openBankPage, which signs in, builds the activity, waits for the document
 * rules, fills name and mobile and jumps to pager index 3. click advances the shadow clock 3 s
 * before every tap, so the page's click guard never drops one. verifyMark types an IFSC and
 * account number, submits with Done and reports which end drawable the field got. The tests cover
 * verification, token refresh, refusals, name-mismatch confirmation, IFSC suggestions, extra rows,
 * Next and Back, and update mode.
 */
package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.util.sweet_alert.SweetAlertDialogStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class AccountCreationBankPageTest {

    /**
     * Rebuilt for every test by openBankPage; the two update-mode tests replace it with an
     * activity built from an ACCOUNT_UPDATION intent.
     */
    private AccountCreationActivity activity;

    @Before
    public void openBankPage() throws Exception {
        Server.signIn();
        activity = Robolectric.buildActivity(AccountCreationActivity.class).setup().get();
        // Waits for isSignatureRequired to turn true, which marks the documents of the default tax
        // status as loaded, so the later steps don't race that reply.
        Server.waitUntil("the documents of Individual", () -> activity.isSignatureRequired);
        // This name is what the name-mismatch test later expects as NameInSystem in the saved
        // confirmation.
        field(R.id.edt_first_name).setText("Asha Kulkarni");
        field(R.id.edt_mobile).setText("9876543210");
        // Index 3 is the bank page; backGoesToPageTwo expects 2 and a successful Next expects 4.
        activity.view_pager.setCurrentItem(3);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));   // the page ignores clicks in the first 3 s after boot
    }

    /** Taps as a person would, 3 s after the last tap (quicker taps are dropped). */
    private void click(int id) {
        // Advancing before the tap, not after it, keeps two taps in a row 3 s apart even when a
        // test clicks twice with nothing in between.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so dialogs and view changes exist
        // before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message() {
        // Returns the newest AlertDialog's message. Callers reset ShadowAlertDialog before the tap
        // so a dialog from an earlier step can't satisfy the check.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private TextView field(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Returns the resource id of the account-number field's end drawable after the bank check: the
     * tick when verified, kyc_incorrect when refused, 0 when a SweetAlertDialogStart asks for
     * confirmation instead.
     */
    private int verifyMark(String ifsc, String accountNumber) throws InterruptedException {
        TextView number = field(R.id.edt_account_number_0);
        field(R.id.edt_ifce_code_0).setText(ifsc);
        number.setText(accountNumber);
        // Pressing Done on the number field is what starts the bank check.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The wait ends on either outcome: a mark on the field, or the name-mismatch confirmation
        // dialog, which sets no mark.
        Server.waitUntil("the bank check", () -> number.getCompoundDrawables()[2] != null
                || ShadowDialog.getLatestDialog() instanceof SweetAlertDialogStart);
        // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom).
        Drawable mark = number.getCompoundDrawables()[2];
        return mark == null ? 0 : shadowOf(mark).getCreatedFromResId();
    }

    @Test
    public void accountKnownUnderTheClientsNameIsVerified() throws InterruptedException {
        assertEquals(R.drawable.ic_right_tick, verifyMark("HDFC0000123", "50100012345678"));
    }

    @Test
    public void anExpiredTokenIsRefreshedWithTheSignInDataAndTheCheckReplayed() throws InterruptedException {
        android.content.SharedPreferences prefs = activity.getSharedPreferences("ProvidentialPrefs", android.content.Context.MODE_PRIVATE);
        // Overwrites the stored token so the check's first request goes out with an invalid one.
        prefs.edit().putString("TOKEN", "expired").commit();
        assertEquals(R.drawable.ic_right_tick, verifyMark("HDFC0000123", "50100012345678"));
        // The token must have been replaced; a successful check alone would not show that the
        // refresh ran.
        assertFalse("expired".equals(prefs.getString("TOKEN", "")));
    }

    @Test
    public void frozenOrUnknownAccountIsRefused() throws InterruptedException {
        // The refusal also raises an alert whose message the next line reads.
        assertEquals(R.drawable.kyc_incorrect, verifyMark("UTIB0000042", "917010012345"));
        assertEquals("Account frozen", message());
        // A number the bank check doesn't know gets the same refusal mark.
        assertEquals(R.drawable.kyc_incorrect, verifyMark("HDFC0000123", "99999999"));
    }

    @Test
    public void nameMismatchConfirmedWithYesIsRecorded() throws InterruptedException {
        // Counts the confirmation records first, so recordedAfter can pick the one this test
        // sends.
        int before = Server.recorded("Save_BankValidationStatus_S").size();
        // 0 means no mark was set: this IFSC and number take the name-mismatch path.
        assertEquals(0, verifyMark("SBIN0001234", "30001234567"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Pressing the dialog's confirm button is the "Yes" that saves the status and then sets
        // the tick.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        JsonObject confirmation = Server.recordedAfter("Save_BankValidationStatus_S", before);
        assertEquals("30001234567", confirmation.get("BankAccountNo").getAsString());
        assertEquals("Asha Kulkarni", confirmation.get("NameInSystem").getAsString());
        TextView number = field(R.id.edt_account_number_0);
        Server.waitUntil("the tick", () -> number.getCompoundDrawables()[2] != null);
        assertTrue(shadowOf(number.getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.ic_right_tick);
    }

    @Test
    public void ifscSuggestionsComeFromTheDatabaseAndPickingOneFillsTheBank() throws InterruptedException {
        AutoCompleteTextView ifsc = activity.findViewById(R.id.edt_ifce_code_0);
        // Types the prefix and picks the first suggestion; the bank name and address below come
        // from that pick.
        Server.pickFirstSuggestion(ifsc, "HDFC", 2);
        assertEquals("HDFC0000123", ifsc.getText().toString());
        assertEquals("HDFC Bank", field(R.id.txt_bank_name_0).getText().toString());
        assertEquals("Fort, Mumbai 400001", field(R.id.txt_bank_address_0).getText().toString());
    }

    @Test
    public void addAccountOpensTheNextRowUpToFiveAndOneAccountStaysDefault() throws InterruptedException {
        // The views for rows 2 to 5; row 1 is visible from the start, so four taps of add reach
        // the limit of five.
        int[] rows = {R.id.layout_bank_account_two, R.id.layout_bank_account_three, R.id.layout_bank_account_fourth, R.id.layout_bank_account_fifth};
        for (int i = 0; i < rows.length; i++) {
            // Fills row i before tapping add. The field ids are looked up by name because they
            // follow the pattern edt_ifce_code_0 to _4.
            field(activity.getResources().getIdentifier("edt_ifce_code_" + i, "id", activity.getPackageName())).setText("HDFC0000123");
            field(activity.getResources().getIdentifier("edt_account_number_" + i, "id", activity.getPackageName())).setText("50100012345678");
            click(R.id.layout_add_more_account);
            View row = activity.findViewById(rows[i]);
            Server.waitUntil("row " + (i + 2), row::isShown);
        }
        // Clears old alerts so the message read next comes from the sixth add.
        ShadowAlertDialog.reset();
        click(R.id.layout_add_more_account);
        assertEquals(activity.getString(R.string.valid_step_four_number_account), message());

        // Marks account 3 as default, which must unmark account 1: one default at a time.
        click(R.id.checkbox_bank_account_3);
        assertTrue(activity.findViewById(R.id.checkbox_bank_account_3).isSelected());
        assertFalse(activity.findViewById(R.id.checkbox_bank_account_1).isSelected());
        // The draft save writes the choice as flags, "Y" for account 3 and "N" for account 1.
        activity.saveClientAsDraft();
        assertEquals("N", activity.clientMasterMFD.getDEFAULTBLANKFLAG1());
        assertEquals("Y", activity.clientMasterMFD.getDEFAULTBLANKFLAG3());
    }

    @Test
    public void nextWritesTheVerifiedAccountAndMovesOnButStopsOnAMissingNumberInAnyRow() throws InterruptedException {
        field(R.id.edt_ifce_code_0).setText("HDFC0000123");
        // Row 1 has an IFSC but no number, so Next must stop with the fill-account message and
        // stay on page 3.
        ShadowAlertDialog.reset();
        click(R.id.btn__next);
        assertEquals(activity.getString(R.string.valid_step_four_fill_account_first), message());
        assertEquals(3, activity.view_pager.getCurrentItem());

        assertEquals(R.drawable.ic_right_tick, verifyMark("HDFC0000123", "50100012345678"));
        click(R.id.layout_add_more_account);
        Server.waitUntil("row 2", activity.findViewById(R.id.layout_bank_account_two)::isShown);
        field(R.id.edt_ifce_code_1).setText("SBIN0001234");   // an added account without its number
        ShadowAlertDialog.reset();
        click(R.id.btn__next);
        assertEquals(activity.getString(R.string.valid_step_four_fill_account_first), message());
        // Next also moves focus to the row that failed, here row 2's number field.
        assertTrue(activity.findViewById(R.id.edt_account_number_1).hasFocus());
        // With row 2's IFSC cleared, the empty row is no longer treated as missing its number, and
        // Next goes through.
        field(R.id.edt_ifce_code_1).setText("");
        click(R.id.btn__next);
        assertEquals(4, activity.view_pager.getCurrentItem());
        // Next writes row 1 into slot 1 of clientMasterMFD, with account type "SB" and the default
        // flag "Y".
        assertEquals("50100012345678", activity.clientMasterMFD.getCLIENTACCNO1());
        assertEquals("HDFC0000123", activity.clientMasterMFD.getCLIENTNEFTIFSCCODE1());
        assertEquals("SB", activity.clientMasterMFD.getCLIENTACCTYPE1());
        assertEquals("Y", activity.clientMasterMFD.getDEFAULTBLANKFLAG1());
    }

    @Test
    public void updateModeOpensTheProfileClientAndNextWritesItsAccounts() throws Exception {
        // Loads the stored-client session that update mode reads its profile from.
        Server.mandateSession();
        activity = Robolectric.buildActivity(AccountCreationActivity.class, new Intent()
                .putExtra("ACTION_TYPE", AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)).setup().get();
        assertEquals("Asha Kulkarni", field(R.id.edt_first_name).getText().toString());
        assertEquals("ABCPK1234F", field(R.id.edt_aaplicant_two_pan_number).getText().toString());
        assertEquals("15/08/1990", field(R.id.edt_dob).getText().toString());
        activity.view_pager.setCurrentItem(3);
        // Update mode fills both rows from the stored accounts and checks each one on its own.
        TextView first = field(R.id.edt_account_number_0), second = field(R.id.edt_account_number_1);
        assertEquals("50100012345678", first.getText().toString());
        assertEquals("SBIN0001234", field(R.id.edt_ifce_code_1).getText().toString());
        assertTrue(activity.findViewById(R.id.layout_bank_account_two).isShown());
        // Waits until both stored accounts have a mark: the first is verified, the second is
        // refused.
        Server.waitUntil("the checks of the stored accounts", () -> first.getCompoundDrawables()[2] != null
                && second.getCompoundDrawables()[2] != null);
        assertEquals(R.drawable.ic_right_tick, shadowOf(first.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(R.drawable.kyc_incorrect, shadowOf(second.getCompoundDrawables()[2]).getCreatedFromResId());

        int before = Server.recorded("Save_BankValidationStatus_S").size();
        // Next first checks the refused account again; the mismatch dialog holds the page at 3
        // until it is answered.
        click(R.id.btn__next);   // checks account 2 again: the name at the bank is another
        Server.waitUntil("the name-mismatch confirmation", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialogStart);
        assertEquals(3, activity.view_pager.getCurrentItem());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("30001234567", Server.recordedAfter("Save_BankValidationStatus_S", before).get("BankAccountNo").getAsString());
        // After confirmation the second account's mark turns into the tick, and only then does
        // Next reach page 4.
        Server.waitUntil("account 2's tick", () -> shadowOf(second.getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.ic_right_tick);
        click(R.id.btn__next);
        assertEquals(4, activity.view_pager.getCurrentItem());
        // The second account is written to slot 2 and the first stays the default.
        assertEquals("30001234567", activity.clientMasterMFD.getCLIENTACCNO2());
        assertEquals("Y", activity.clientMasterMFD.getDEFAULTBLANKFLAG1());
    }

    @Test
    public void updateModeWithoutAStoredTypeForAccountOneKeepsEachAccountInItsSlot() throws Exception {
        Server.mandateSession();
        // Blanks account 1's stored type before the activity is built. The test then expects the
        // same mismatch dialog for account 2, so the accounts have kept their slots.
        com.ralvodex.production.model.EditProfileManager.clientCreationBean.getClientMasterMFD().setCLIENTACCTYPE1("");
        activity = Robolectric.buildActivity(AccountCreationActivity.class, new Intent()
                .putExtra("ACTION_TYPE", AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)).setup().get();
        activity.view_pager.setCurrentItem(3);
        TextView second = field(R.id.edt_account_number_1);
        Server.waitUntil("the checks of the stored accounts", () -> second.getCompoundDrawables()[2] != null);
        click(R.id.btn__next);   // checks account 2 again: the name at the bank is another
        Server.waitUntil("the name-mismatch confirmation", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialogStart);
    }

    @Test
    public void backGoesToPageTwo() {
        click(R.id.btn_back);
        assertEquals(2, activity.view_pager.getCurrentItem());
    }
}
