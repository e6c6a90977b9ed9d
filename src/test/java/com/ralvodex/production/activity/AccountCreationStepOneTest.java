/*
 * Robolectric tests drive the wizard's first page: validation of the form, copying it into the
 * models on Next, the server-made OTP, the KYC check by PAN, guardian fields for a minor,
 * documents per tax status, and the unsynced notice in update mode. openWizard signs in, stores
 * login role 3 so an OTP is required, builds the activity, takes fragment 0 as page and waits for
 * the documents. Typing a PAN starts a request, so letTheLastReplyLand waits for the progress
 * dialog to close before the next test begins. nextStopsWith taps Next, checks that the page is
 * still 0 and returns the alert's message.
 */
package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.fragment.StepOneAccountCreationFragment;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.util.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountCreationStepOneTest {

    private AccountCreationActivity activity;
    /**
     * The step-one fragment, kept for its OTP-verified flag.
     */
    private StepOneAccountCreationFragment page;

    @Before
    public void openWizard() throws Exception {
        Server.signIn();
        // a sub-broker creating a client: the OTP is asked for
        RuntimeEnvironment.getApplication().getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE)
                .edit().putInt("LOGIN ROLE", 3).commit();
        activity = Robolectric.buildActivity(AccountCreationActivity.class).setup().get();
        // The adapter's registered fragment at position 0 is the page under test; it exists once
        // setup has run.
        page = (StepOneAccountCreationFragment) activity.accountCreationAdapter.getRegisteredFragment(0);
        Server.waitUntil("the documents of Individual", () -> activity.isSignatureRequired);
    }

    /** Typing a PAN asks for the documents again: its reply must not land in the next test. */
    @After
    public void letTheLastReplyLand() throws InterruptedException {
        // Common.progressDialog is shared across the app, so this waits on whichever request was
        // last in flight.
        Server.waitUntil("the last reply", () -> !Common.progressDialog.isShowing());
    }

    private TextView field(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Sets all five required fields in one call; each validation case changes only the field it
     * tests.
     */
    private void fill(String name, String email, String mobile, String pekrn, String dob) {
        field(R.id.edt_first_name).setText(name);
        field(R.id.edt_email).setText(email);
        field(R.id.edt_mobile).setText(mobile);
        field(R.id.edt_aaplicant_two_pekrn_number).setText(pekrn);
        field(R.id.edt_dob).setText(dob);
    }

    /** Clicks and lets the main looper run (ButterKnife re-enables its clicks through it). */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStopsWith() {
        // Reset first so the message read afterwards comes from this tap.
        ShadowAlertDialog.reset();
        click(R.id.btn_next);
        assertEquals(0, activity.view_pager.getCurrentItem());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anUpdatedClientWithoutASyncFlagIsToldItIsNotSynced() throws Exception {
        Server.mandateSession();
        // A round trip through a Gson tree sets IsSync to JSON null, which gives a profile bean
        // whose sync flag is absent.
        JsonObject profile = new Gson().toJsonTree(EditProfileManager.clientCreationBean).getAsJsonObject();
        profile.add("IsSync", com.google.gson.JsonNull.INSTANCE);
        EditProfileManager.clientCreationBean = new Gson().fromJson(profile, ClientCreationBean.class);
        activity = Robolectric.buildActivity(AccountCreationActivity.class, new android.content.Intent()
                .putExtra("ACTION_TYPE", AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)).setup().get();
        // Looks through every shown dialog for the first one with a txt_mesg view; get() fails the
        // test when there is none.
        TextView notice = ShadowDialog.getShownDialogs().stream().map(dialog -> (TextView) dialog.findViewById(R.id.txt_mesg))
                .filter(java.util.Objects::nonNull).findFirst().get();
        assertEquals(activity.getString(R.string.str_not_synced_client), notice.getText().toString());
    }

    @Test
    public void nextCopiesTheFormIntoTheModelsAndMovesOn() {
        fill("Asha Kulkarni", "asha@example.in", "9876543210", "PK12345678", "15/08/1990");
        click(R.id.btn_next);

        assertEquals(1, activity.view_pager.getCurrentItem());
        JsonObject master = new Gson().toJsonTree(activity.clientMasterMFD).getAsJsonObject();
        assertEquals("Asha Kulkarni", master.get("CLIENTAPPNAME1").getAsString());
        assertEquals("asha@example.in", master.get("CLIENTEMAIL").getAsString());
        assertEquals("9876543210", master.get("CMMOBILE").getAsString());
        assertEquals("15/08/1990", master.get("CLIENTDOB").getAsString());
        assertEquals("PK12345678", master.get("ClientPekrn").getAsString());
        JsonObject fatca = new Gson().toJsonTree(activity.clientFatcaReportUpload).getAsJsonObject();
        // "01" is the tax status the page starts with; the HUF test below gets "03".
        assertEquals("01", fatca.get("TAXSTATUS").getAsString());
        assertEquals("Asha Kulkarni", fatca.get("INVNAME").getAsString());
    }

    @Test
    public void emptyOrMalformedFieldsShowTheirMessageAndStay() {
        // Each fill breaks one field, in the order the checks run: name, e-mail, mobile length,
        // mobile prefix, the pekrn field, date of birth, then OTP length.
        fill("", "asha@example.in", "9876543210", "PK12345678", "15/08/1990");
        assertEquals(activity.getString(R.string.full_name), nextStopsWith());
        fill("Asha", "asha@example", "9876543210", "PK12345678", "15/08/1990");
        assertEquals(activity.getString(R.string.inValid_email), nextStopsWith());
        fill("Asha", "asha@example.in", "98765", "PK12345678", "15/08/1990");
        assertEquals(activity.getString(R.string.inValid_phone), nextStopsWith());
        // Ten digits but a leading 1, so the length check passes and the Indian-number check
        // refuses it.
        fill("Asha", "asha@example.in", "1234567890", "PK12345678", "15/08/1990");
        assertEquals(activity.getString(R.string.inValid_indian_phone), nextStopsWith());
        fill("Asha", "asha@example.in", "9876543210", "", "15/08/1990");
        assertEquals(activity.getString(R.string.pan_number), nextStopsWith());
        fill("Asha", "asha@example.in", "9876543210", "PK12345678", "");
        assertEquals(activity.getString(R.string.dob), nextStopsWith());
        fill("Asha", "asha@example.in", "9876543210", "PK12345678", "15/08/1990");
        // With all else valid, a two-character OTP is the last check left.
        field(R.id.edt_otp).setText("12");
        assertEquals(activity.getString(R.string.valid_otp), nextStopsWith());
    }

    @Test
    public void malformedPanIsMarkedFromItsFirstCharacter() {
        // The error appears while typing, after five characters, because the first one is already
        // not a letter.
        field(R.id.edt_aaplicant_two_pan_number).setText("1BCPK");
        assertEquals(activity.getString(R.string.enter_correct_pin), field(R.id.edt_aaplicant_two_pan_number).getError().toString());
    }

    /**
     * Sends an OTP and returns the code the server made, read from the recorded ResendOTP request.
     */
    private String requestOtp() throws InterruptedException {
        int before = Server.recorded("ResendOTP").size();
        fill("Asha Kulkarni", "asha@example.in", "9876543210", "PK12345678", "15/08/1990");
        field(R.id.edt_email).requestFocus();
        // Moving focus from e-mail to mobile takes focus off the e-mail field, and that is what
        // sends the first OTP.
        field(R.id.edt_mobile).requestFocus();   // leaving the e-mail sends the first OTP
        Server.waitUntil("the OTP", () -> Server.recorded("ResendOTP").size() > before);
        // After the reply the fragment holds the OTP as not yet verified.
        Server.waitUntil("the OTP reply", () -> !page.getOTPverifiedStatus());
        List<String> sent = Server.recorded("ResendOTP");
        // The last recorded request is the one just sent; its body carries both the number and the
        // code.
        JsonObject otp = JsonParser.parseString(sent.get(sent.size() - 1)).getAsJsonObject();
        assertEquals("9876543210", otp.get("MobileNumber").getAsString());
        return otp.get("OTP").getAsString();
    }

    @Test
    public void otpMadeByTheServerVerifiesTheMobileAndKeepsTheKycResult() throws InterruptedException {
        field(R.id.edt_aaplicant_two_pan_number).setText("ABCPK1234F");
        // Waits for the PAN's KYC to be verified first, so the test can check that the OTP step
        // keeps that result.
        Server.waitUntil("the KYC check", () -> activity.clientCreationBean.getOne_pan_status() == 1);
        field(R.id.edt_otp).setText(requestOtp());
        click(R.id.btn_next);
        // The OTP check is asynchronous, so the page change is awaited rather than asserted at
        // once.
        Server.waitUntil("the OTP check", () -> activity.view_pager.getCurrentItem() == 1);
        assertTrue(page.getOTPverifiedStatus());
        assertEquals("KYC: Verified", field(R.id.txt_kyc_status).getText().toString());
        assertEquals(1, activity.clientCreationBean.getOne_pan_status());
    }

    @Test
    public void wrongOtpIsRefused() throws InterruptedException {
        String otp = requestOtp();
        // Chooses a code that cannot equal the real one.
        field(R.id.edt_otp).setText(otp.equals("0000") ? "1111" : "0000");
        ShadowAlertDialog.reset();
        click(R.id.btn_next);
        // Searches all shown dialogs, because the newest one may not be the refusal.
        Server.waitUntil("the refusal", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog ->
                dialog instanceof AlertDialog && "Invalid OTP".equals(shadowOf((AlertDialog) dialog).getMessage().toString())));
        assertEquals(0, activity.view_pager.getCurrentItem());
        assertFalse(page.getOTPverifiedStatus());
    }

    @Test
    public void knownPanShowsItsKycNameAndUnknownPanIsNotVerified() throws InterruptedException {
        TextView kyc = field(R.id.txt_kyc_status);
        TextView name = field(R.id.edt_first_name);
        field(R.id.edt_aaplicant_two_pan_number).setText("ABCPK1234F");
        // A known PAN fills the first name from KYC and locks the field.
        Server.waitUntil("the KYC check", () -> "KYC: Verified".equals(kyc.getText().toString()));
        assertEquals("Asha Kulkarni", name.getText().toString());
        assertFalse(name.isEnabled());

        field(R.id.edt_aaplicant_two_pan_number).setText("ZZZPZ9999Z");
        // An unknown PAN unlocks the name again and sets the PAN status to 0.
        Server.waitUntil("the KYC check", name::isEnabled);
        assertEquals("KYC: Not Verified", kyc.getText().toString());
        assertEquals(0, activity.clientCreationBean.getOne_pan_status());
    }

    @Test
    public void minorDateOfBirthShowsGuardianFieldsWhosePanLeavesTheMinorsName() throws InterruptedException {
        click(R.id.edt_dob);
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(StepOneAccountCreationFragment.DATEPICKER_TAG);
        // Month 0 is January, so the date picked is 5 January ten years back, a minor's date of
        // birth.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 10;
        picker.onDayOfMonthSelected(year, 0, 5);
        // The date is written to the field only when Done is pressed.
        picker.getDialog().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();

        // Written as dd/MM/yyyy.
        assertEquals("05/01/" + year, field(R.id.edt_dob).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_gaurdian_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_gaurdian_pan_number).getVisibility());

        field(R.id.edt_first_name).setText("Anya");
        field(R.id.edt_gaurdian_pan_number).setText("ABCPK1234F");
        Server.waitUntil("the guardian's KYC check", () -> activity.clientCreationBean.getGuardian_pan_status() == 1);
        // A verified guardian PAN leaves the minor's typed name as it is and the field enabled,
        // unlike a verified applicant PAN.
        assertEquals("Anya", field(R.id.edt_first_name).getText().toString());
        assertTrue(field(R.id.edt_first_name).isEnabled());
    }

    @Test
    public void choosingATaxStatusLoadsItsDocuments() throws InterruptedException {
        assertFalse(activity.isCheckImageRequired);
        com.rey.material.widget.Spinner spinner = activity.findViewById(R.id.spinner_tax_status);
        // Index 2 of the tax-status spinner is HUF; choosing it loads that status's documents and
        // sets TAXSTATUS "03".
        spinner.setSelection(2);   // HUF
        Server.waitUntil("the documents of HUF", () -> activity.isCheckImageRequired);
        assertEquals("03", new Gson().toJsonTree(activity.clientFatcaReportUpload).getAsJsonObject().get("TAXSTATUS").getAsString());
        assertTrue(activity.isPANImageRequired);
    }
}
