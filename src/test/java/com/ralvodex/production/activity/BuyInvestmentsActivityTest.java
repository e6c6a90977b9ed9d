/*
 * Robolectric tests drive the SIP order screen. Its rows are made from the schemes in
 * SchemeListManager's selected list, and the tests check both the rows and what they write to
 * those Scheme objects and to the local database. open loads a mandate session and adds two
 * schemes built by sip, each with monthly and quarterly rules and start dates counted in days from
 * today. start builds the activity and advances the shadow clock, and each test then works on rows
 * through the row, spinner, text, click and saved helpers. The tests cover default frequency and
 * dates, frequency and date changes, amount variants and instalment limits, mandate display,
 * selection and creation, rebinding, and removing a scheme.
 */
package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.ObjMandateList;
import com.ralvodex.production.model.Scheme;
import com.ralvodex.production.model.SchemeListManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * A 2400dp-tall screen lets both rows be laid out; row() fails on a position that has no bound
 * view holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BuyInvestmentsActivityTest {

    private BuyInvestmentsActivity activity;
    private Scheme bluechip;

    /** A date n days from today, dd/MM/yyyy. */
    private static String day(int n) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, n);
        // Built with the same pattern the screen shows its dates in, so dates compare as strings.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date.getTime());
    }

    /** A SIP scheme chosen on the goal screen: its rules a frequency, and the client's waiting days. */
    public static Scheme sip(String code, String isin, String name, String assetType) {
        // Template for one frequency's rules. Its %s slots are frequency, minimum amount, maximum
        // instalments and the first-order dates, and %1$s repeats the frequency in the date list.
        String rules = "{\"SipSchemeDetails\":{\"SchemeCode\":\"" + code + "\",\"SIPFREQUENCY\":\"%s\",\"SIPMINIMUMINSTALLMENTAMOUNT\":\"%s\","
                + "\"SIPMAXIMUMINSTALLMENTAMOUNT\":\"99999.00\",\"SIPMINIMUMINSTALLMENTNUMBERS\":\"6\",\"SIPMAXIMUMINSTALLMENTNUMBERS\":\"%s\"},"
                + "\"SIPFREQUENCY\":[{\"SIPFREQUENCY\":\"%1$s\",\"FirstOrderSIPDATES\":[%s]}]}";
        // Both schemes get instalment amount 2000 and an approved mandate whose first order waits
        // 7 days. Monthly has minimum 500, at most 120 instalments and dates 3, 12 and 40 days
        // ahead; quarterly has minimum 1500, at most 40 instalments and dates 20 and 110 days
        // ahead.
        return new Gson().fromJson("{\"SchemeCode\":\"" + code + "\",\"ISIN\":\"" + isin + "\",\"SchemeName\":\"" + name + "\",\"SchemeType\":\"GROWTH\","
                + "\"AssetType\":\"" + assetType + "\",\"Flag\":\"SIP\",\"RecommendedSpread\":\"60\",\"OneYearReturn\":12.5,\"IsIMandateAllowed\":\"1\","
                + "\"frequencyMap\":{\"MONTHLY\":\"500\",\"QUARTERLY\":\"1500\"},\"xsipTransaction\":{\"SchemeCd\":\"" + code + "\","
                + "\"INSTALLMENTAMOUNT\":\"2000\",\"NOOFINSTALLMENTS\":\"\"},\"clientStatus\":{\"MandateStatus\":\"APPROVED\","
                + "\"MandateApprovedwithfirstorderDays\":\"7\",\"MandateApprovedwithoutfirstordeDays\":\"10\",\"MandateNotApprovedwithfirstorderDays\":\"15\"},"
                + "\"sipSchemeDetailsLists\":[" + String.format(rules, "MONTHLY", "500", "120", "\"" + day(3) + "\",\"" + day(12) + "\",\"" + day(40) + "\"")
                + "," + String.format(rules, "QUARTERLY", "1500", "40", "\"" + day(20) + "\",\"" + day(110) + "\"") + "]}", Scheme.class);
    }

    @Before
    public void open() throws Exception {
        Server.mandateSession();
        // Kept so the tests can read what the screen writes to the first scheme.
        bluechip = sip("AXBF-GR", "INF846K01EW2", "Axis Bluechip Fund", "Equity");
        SchemeListManager.getSelectedSchemeList().add(bluechip);
        SchemeListManager.getSelectedSchemeList().add(sip("HDCB-GR", "INF179K01BB8", "HDFC Corporate Bond Fund", "Debt"));
    }

    /** A mandate check's reply must not land in the next test. */
    @After
    public void letTheLastReplyLand() throws InterruptedException {
        // Waits until no ProgressDialog is showing, so a pending mandate check finishes inside its
        // own test.
        Server.waitUntil("the last reply", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof android.app.ProgressDialog && dialog.isShowing()));
    }

    private void start() {
        activity = Robolectric.buildActivity(BuyInvestmentsActivity.class).setup().get();
        // Runs 3 s of shadow time after start, before any tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    private View row(int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_schemes)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String saved(String sql, String key) {
        // Returns the first column of the first row for one bound key, or null when nothing
        // matches; try-with-resources closes the cursor.
        try (Cursor cursor = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, new String[] {key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }


    private com.rey.material.widget.Spinner spinner(int position, int id) {
        return row(position).findViewById(id);
    }

    @Test
    public void rowsShowEachSipWithMonthlyAndItsFirstDateSaved() {
        start();
        // The heading comes from each scheme's asset type.
        assertEquals("Equity Spread", text(row(0), R.id.txt_heading_mf_fd));
        assertEquals("Debt Spread", text(row(1), R.id.txt_heading_mf_fd));
        assertEquals("Axis Bluechip Fund", text(row(0), R.id.tvSchemeName));
        // 12.5 is shown with two decimals and a percent sign.
        assertEquals("12.50%", text(row(0), R.id.one_year_val));
        assertEquals(activity.getString(R.string.txt_hint_sip_min_amount) + "500", text(row(0), R.id.tvMinSip));
        assertEquals("MONTHLY", bluechip.getXsipTransaction().getFREQUENCYTYPE());
        assertEquals("MONTHLY", saved("SELECT Frequency FROM SchemeSip WHERE SchemeCode = ?", "AXBF-GR"));
        assertEquals(day(3), bluechip.getXsipTransaction().getStartDate());
        assertEquals(day(3), saved("SELECT StartDate FROM SchemeDate WHERE SchemeCd = ?", "AXBF-GR"));
        // Two schemes at 2000 each give a total of 4,000.
        assertEquals("₹ 4,000", text(activity.getWindow().getDecorView(), R.id.txt_total_sip));
    }

    @Test
    public void frequencyReloadsItsDatesAndAnEarlyDateMustWait() throws InterruptedException {
        start();
        // Index 1 of this spinner is QUARTERLY; it reloads the date list and the limits.
        spinner(0, R.id.spinner_sip_year).setSelection(1);
        assertEquals("QUARTERLY", bluechip.getXsipTransaction().getFREQUENCYTYPE());
        // The first quarterly date is 20 days ahead, and it is saved as the start date.
        assertEquals(day(20), spinner(0, R.id.spinner_sip_installment_date).getAdapter().getItem(0));
        Server.waitUntil("the quarterly date saved", () -> day(20).equals(saved("SELECT StartDate FROM SchemeDate WHERE SchemeCd = ?", "AXBF-GR")));
        click(row(0).findViewById(R.id.txt_sip_month));
        Dialog installments = ShadowDialog.getLatestDialog();
        ((TextView) installments.findViewById(R.id.edt_installmentrs)).setText("100");
        click(installments.findViewById(R.id.card_lyt_continue));
        assertEquals("The number of instalments can be at most 40", Server.lastMessage());   // quarterly's limit, not monthly's 120
        installments.dismiss();

        spinner(0, R.id.spinner_sip_year).setSelection(0);
        // Selecting index 1 and then 0 makes index 0 a real change, so its listener runs after the
        // reload.
        spinner(0, R.id.spinner_sip_installment_date).setSelection(1);
        // 3 days ahead is earlier than the 7 days the approved mandate needs with a first order,
        // so the choice is refused with a message.
        spinner(0, R.id.spinner_sip_installment_date).setSelection(0);   // 3 days ahead, the approved mandate's first order waits 7
        assertEquals("You can do transaction after 7 days for Axis Bluechip Fund", Server.lastMessage());

        click(row(0).findViewById(R.id.llInstallmentDate));
        AlertDialog calendar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.hint_from_date), shadowOf(calendar).getTitle().toString());
        // Item 1 of the calendar list is the second monthly date, 12 days ahead.
        shadowOf(calendar).clickOnItem(1);
        assertEquals(day(12), bluechip.getXsipTransaction().getStartDate());
    }

    @Test
    public void amountMovesToTheFittingVariantAndInstalmentsStayInTheirLimits() throws InterruptedException {
        start();
        ((TextView) row(0).findViewById(R.id.edtPurchaseAmount)).setText("150000");
        // 150000 is above the 99999.00 maximum, so the row switches the transaction to the scheme
        // code AXBF-L1, and the amount is saved under that code.
        Server.waitUntil("the larger variant", () -> "AXBF-L1".equals(bluechip.getXsipTransaction().getSchemeCd()));
        Server.waitUntil("its amount saved", () -> "150000".equals(saved("SELECT SipAmount FROM SchemeSip WHERE SchemeCode = ?", "AXBF-L1")));

        click(row(0).findViewById(R.id.txt_sip_month));
        Dialog installments = ShadowDialog.getLatestDialog();
        TextView number = installments.findViewById(R.id.edt_installmentrs);
        // 3 is below the minimum of 6 instalments, so the dialog stays open with the minimum
        // message.
        number.setText("3");
        click(installments.findViewById(R.id.card_lyt_continue));
        assertTrue(Server.lastMessage().startsWith(activity.getString(R.string.valid_min_installment_recurring)));
        // 24 fits the monthly range of 6 to 120, so it is stored and the dialog closes.
        number.setText("24");
        click(installments.findViewById(R.id.card_lyt_continue));
        assertEquals("24", bluechip.getXsipTransaction().getNOOFINSTALLMENTS());
        assertFalse(installments.isShowing());
    }

    @Test
    public void mandatesAreCheckedAndANewOneIsSelectedOnItsRow() throws InterruptedException {
        // One approved mandate of 5000, so the row shows the single-mandate view.
        MandateManager.setClientCreationBean(new Gson().fromJson("{\"MandateAmount\":\"10000\",\"ObjMandateList\":[{\"MandateId\":\"MND1001\","
                + "\"AccountNumber\":\"50100012345678\",\"BANK\":\"HDFC Bank\",\"Amount\":5000,\"MandateType\":\"N\",\"Status\":\"APPROVED\"}]}", MandateList.class));
        start();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.sip_single_mandate).getVisibility());
        assertEquals("MND1001", text(row(0), R.id.txt_mandate_id));
        // The mandate check fills the scheme's current value with two decimals.
        Server.waitUntil("the mandate's value", () -> "5000.00".equals(bluechip.getCurrentValue()));

        click(row(0).findViewById(R.id.btn_create_mandate));
        Dialog create = ShadowDialog.getLatestDialog();
        Thread.sleep(300);   // the dialog taps its physical, then its e-NACH tab from a thread of its own 50 ms after opening
        shadowOf(Looper.getMainLooper()).idle();
        // The e-NACH tab counts as selected when its text takes the highlight colour and the first
        // bank row is shown; only one account is listed.
        Server.waitUntil("the e-NACH accounts", () -> ((TextView) create.findViewById(R.id.txt_e_nach)).getCurrentTextColor() == activity.getColor(R.color.color_feffff)
                && create.findViewById(R.id.layout_bank_one).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, create.findViewById(R.id.layout_bank_two).getVisibility());
        int before = Server.recorded("GenerateClientMandate").size();
        ((TextView) create.findViewById(R.id.edit_amount)).setText("5000");
        click(create.findViewById(R.id.card_lyt_continue));
        // The id of the new mandate is read from the GenerateClientMandate request sent after the
        // count taken above.
        String id = Server.recordedAfter("GenerateClientMandate", before).get("MandateId").getAsString();
        // With a new mandate added, the row moves to the multi-mandate spinner with the new one
        // selected.
        Server.waitUntil("the new mandate on the row", () -> row(0).findViewById(R.id.sip_multiple_mandate).getVisibility() == View.VISIBLE
                && spinner(0, R.id.spinner_sip_mandate).getSelectedItem() != null
                && id.equals(((ObjMandateList) spinner(0, R.id.spinner_sip_mandate).getSelectedItem()).getMandateId()));
    }

    @Test
    public void aChosenLaterDateStaysWhenTheRowsAreBoundAgain() {
        start();
        // Index 2 is the monthly date 40 days ahead.
        spinner(0, R.id.spinner_sip_installment_date).setSelection(2);
        assertEquals(day(40), bluechip.getXsipTransaction().getStartDate());
        RecyclerView rows = activity.findViewById(R.id.recycler_schemes);
        rows.getAdapter().notifyDataSetChanged();
        // Measures and lays out the list at the configured size, so the changed data set is bound
        // again before it is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 360, 2400);
        assertEquals(day(40), bluechip.getXsipTransaction().getStartDate());
        // The row shows only the day, the first two characters of dd/MM/yyyy.
        assertEquals(day(40).substring(0, 2), text(row(0), R.id.txt_installment_date));
    }

    @Test
    public void aSchemeWithoutIMandatesTakesTheShownMandatesStatus() throws InterruptedException {
        MandateManager.setClientCreationBean(new Gson().fromJson("{\"MandateAmount\":\"10000\",\"ObjMandateList\":["
                + "{\"MandateId\":\"MND2001\",\"AccountNumber\":\"50100012345678\",\"Amount\":7000,\"MandateType\":\"I\",\"Status\":\"APPROVED\"},"
                + "{\"MandateId\":\"MND1001\",\"AccountNumber\":\"50100012345678\",\"Amount\":5000,\"MandateType\":\"N\",\"Status\":\"APPROVED\"},"
                + "{\"MandateId\":\"MND1002\",\"AccountNumber\":\"30001234567\",\"Amount\":3000,\"MandateType\":\"N\",\"Status\":\"PENDING\"}]}", MandateList.class));
        bluechip.setIsIMandateAllowed("0");
        start();
        // With I-mandates not allowed for this scheme, MND2001 is left out and two entries remain.
        assertEquals(2, spinner(0, R.id.spinner_sip_mandate).getAdapter().getCount());
        // The first mandate shown sets the scheme's mandate amount, 5000 written as a double.
        assertEquals("5000.0", bluechip.getMandateAmount());   // MND1001, the first one shown
        spinner(0, R.id.spinner_sip_mandate).setSelection(1);
        // Choosing the second entry takes its amount, 3000.0, and its status, PENDING.
        Server.waitUntil("MND1002 chosen", () -> "3000.0".equals(bluechip.getMandateAmount()));
        assertEquals("PENDING", bluechip.getClientStatus().getMandateStatus());
    }

    @Test
    public void createMandateAboveTheSuggestedAmountAsksFirstAndWithoutAListOpensEmpty() throws InterruptedException {
        // Without a mandate list, the create dialog opens from the no-mandate view with an empty
        // amount.
        MandateManager.setClientCreationBean(null);
        start();
        click(row(0).findViewById(R.id.sip_no_mandate));
        Dialog create = ShadowDialog.getLatestDialog();
        assertEquals("", text(create.getWindow().getDecorView(), R.id.edit_amount));
        create.dismiss();

        MandateManager.setClientCreationBean(new Gson().fromJson("{\"MandateAmount\":\"10000\",\"ObjMandateList\":[{\"MandateId\":\"MND1001\","
                + "\"AccountNumber\":\"50100012345678\",\"BANK\":\"HDFC Bank\",\"Amount\":5000,\"MandateType\":\"N\",\"Status\":\"APPROVED\"}]}", MandateList.class));
        start();
        click(row(0).findViewById(R.id.btn_create_mandate));
        Dialog again = ShadowDialog.getLatestDialog();
        Thread.sleep(300);   // the dialog taps its physical, then its e-NACH tab from a thread of its own 50 ms after opening
        shadowOf(Looper.getMainLooper()).idle();
        Server.waitUntil("the e-NACH accounts", () -> again.findViewById(R.id.layout_bank_one).getVisibility() == View.VISIBLE);
        ((TextView) again.findViewById(R.id.edit_amount)).setText("20000");
        int before = Server.recorded("GenerateClientMandate").size();
        click(again.findViewById(R.id.card_lyt_continue));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.valid_mandate_more_mount), text(confirm.getWindow().getDecorView(), R.id.txt_mesg));
        click(confirm.findViewById(R.id.card_lyt_continue));
        // The test relies on a GenerateClientMandate request having been recorded after the
        // confirmation.
        Server.recordedAfter("GenerateClientMandate", before);
    }

    @Test
    public void removeAsksThenDropsTheSchemeWhoseRowNoLongerWritesIt() {
        start();
        click(row(0).findViewById(R.id.btn_remove));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.removing_these_will_adjust_your_savings_target_in_remaining_funds),
                text(ask.getWindow().getDecorView(), R.id.txt_alert));
        // Confirming takes the scheme out of the shared list and the adapter, and the total drops
        // to one scheme's 2000.
        click(ask.findViewById(R.id.card_lyt_continue));
        assertEquals(1, SchemeListManager.getSelectedSchemeList().size());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_schemes)).getAdapter().getItemCount());
        assertEquals("₹ 2,000", text(activity.getWindow().getDecorView(), R.id.txt_total_sip));
        assertEquals("HDFC Corporate Bond Fund", text(row(0), R.id.tvSchemeName));
        ((TextView) row(0).findViewById(R.id.edtPurchaseAmount)).setText("3000");
        assertEquals("3000", SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getINSTALLMENTAMOUNT());
        assertEquals("2000", bluechip.getXsipTransaction().getINSTALLMENTAMOUNT());
    }
}
