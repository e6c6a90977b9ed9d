/*
 * Checks the card list of ProfileActivity under Robolectric: mandates at position 0, holding and
 * mode at 1 and 2, and bank accounts at 3 and 4. Before each test a session is set up with
 * mandateSession and MandateManager is given three mandates, a preset amount and an e-NACH
 * maximum. The activity is then built and the clock is moved past the create-mandate tap guard.
 * Tests reach cards through row and tap through click, which idles the main looper. Sent requests
 * are checked through Server.recorded and recordedAfter, and openCreateMandate opens the
 * create-mandate dialog and sleeps while the dialog switches its own tabs.
 */
package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.ProfileAccountBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The tall screen keeps all five cards laid out, since findViewHolderForAdapterPosition returns
 * null for a card that is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProfileActivityTest {

    private ProfileActivity activity;

    @Before
    public void open() throws Exception {
        Server.mandateSession();
        // MandateAmount 10000 becomes the preset amount shown as ₹ 10,000. ENACH_MaxMandateAmount
        // 100000 is the limit that 150000 breaks later on.
        MandateManager.setClientCreationBean(new Gson().fromJson("{\"MandateAmount\":\"10000\",\"ENACH_MaxMandateAmount\":\"100000\","
                + "\"ObjMandateList\":[{\"MandateId\":\"MND1001\",\"BANK\":\"HDFC Bank\",\"MandateType\":\"N\",\"Status\":\"APPROVED\"},"
                + "{\"MandateId\":\"MND1002\",\"MandateType\":\"X\",\"Status\":\"PENDING\"},{\"MandateId\":\"MND1003\",\"MandateType\":\"I\","
                + "\"Status\":\"APPROVED\"}]}", MandateList.class));
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));   // create mandate ignores taps in the first 3 s after boot
    }

    private View row(int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_profile)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the create-mandate dialog (3 s after the last tap) once it has tapped its own tabs. */
    private Dialog openCreateMandate() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        click(row(0).findViewById(R.id.txt_create_mandate));
        // The dialog is taken right after the tap, before the sleep lets its own thread switch
        // tabs.
        Dialog create = ShadowDialog.getLatestDialog();
        Thread.sleep(300);   // the dialog taps its physical, then its e-NACH tab from a thread of its own 50 ms after opening
        return create;
    }

    @Test
    public void profileShowsMandatesAccountHoldingAndBankRows() throws InterruptedException {
        ListView mandates = row(0).findViewById(R.id.list_mandate);
        // Two of the three mandates show at first; Load more adds the third and hides itself.
        assertEquals(2, mandates.getAdapter().getCount());
        click(row(0).findViewById(R.id.txt_load_more));
        assertEquals(3, mandates.getAdapter().getCount());
        assertEquals(View.GONE, row(0).findViewById(R.id.txt_load_more).getVisibility());

        assertEquals("Single", text(row(1), R.id.input_holding_type));
        assertEquals("Not applicable", text(row(1), R.id.input_i_am));
        assertEquals("Ravi Kulkarni", text(row(1), R.id.input_nominee));
        assertEquals("Physical", text(row(2), R.id.input_holding_mode));

        // Five cards: mandates, holding, mode and two bank accounts. The default account shows its
        // label, while the other keeps the label's space as INVISIBLE.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_profile)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.txt_default).getVisibility());
        assertEquals(View.INVISIBLE, row(4).findViewById(R.id.txt_default).getVisibility());
        assertEquals("50100012345678", text(row(3), R.id.input_account_no));
        // The first bank card carries the verified icon and the second the incorrect one.
        assertEquals(R.drawable.kyc_correct, shadowOf(((android.widget.ImageView) row(3).findViewById(R.id.img_verified)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.kyc_incorrect, shadowOf(((android.widget.ImageView) row(4).findViewById(R.id.img_verified)).getDrawable()).getCreatedFromResId());
        // The branch address is filled in after the list is shown, so it is awaited rather than
        // asserted at once.
        Server.waitUntil("the branch address", () -> "Fort, Mumbai 400001".equals(text(row(3), R.id.input_branch_address)));
    }

    @Test
    public void createMandateConfirmsAnAmountAboveThePresetAndShowsTheNewMandate() throws InterruptedException {
        // No clock advance is needed here because @Before already moved past the start-up guard.
        click(row(0).findViewById(R.id.txt_create_mandate));
        Dialog create = ShadowDialog.getLatestDialog();
        TextView amount = create.findViewById(R.id.edit_amount);
        // The preset 10000 is shown with the rupee sign and a thousands separator.
        assertEquals("₹ 10,000", amount.getText().toString());
        Server.waitUntil("the e-NACH accounts", () -> create.findViewById(R.id.layout_bank_one).getVisibility() == View.VISIBLE
                && "HDFC Bank".equals(text(create.getWindow().getDecorView(), R.id.txt_mandate_bank_one)));
        assertEquals(View.GONE, create.findViewById(R.id.layout_bank_two).getVisibility());   // SBI takes no e-NACH
        // Net banking also lists the second account; the test then switches back to e-NACH before
        // continuing.
        click(create.findViewById(R.id.net_banking_mandate));
        Server.waitUntil("the net-banking accounts", () -> create.findViewById(R.id.layout_bank_two).getVisibility() == View.VISIBLE);
        click(create.findViewById(R.id.txt_e_nach));

        // An empty amount is refused with the valid_mandate_amount message formatted with 0.
        amount.setText("");
        click(create.findViewById(R.id.card_lyt_continue));
        assertEquals(String.format(activity.getString(R.string.valid_mandate_amount), "0"),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Typing reformats the field, so 20000 reads back as ₹ 20,000.
        amount.setText("20000");
        assertEquals("₹ 20,000", amount.getText().toString());
        int before = Server.recorded("GenerateClientMandate").size();
        // 20000 is above the preset 10000, so Continue first asks for confirmation in a second
        // dialog.
        click(create.findViewById(R.id.card_lyt_continue));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.valid_mandate_more_mount), text(confirm.getWindow().getDecorView(), R.id.txt_mesg));
        click(confirm.findViewById(R.id.card_lyt_continue));
        // The request sent after confirming carries the typed amount as the number 20000.
        JsonObject mandate = Server.recordedAfter("GenerateClientMandate", before);
        assertEquals(20000, mandate.get("Amount").getAsInt());
        assertEquals("N", mandate.get("MandateType").getAsString());
        // The MandateId recorded with the call must become the first item of the reloaded mandate
        // list.
        Server.waitUntil("the card with the new mandate", () -> {
            ListView mandates = row(0).findViewById(R.id.list_mandate);
            return mandate.get("MandateId").getAsString().equals(((com.ralvodex.production.model.ObjMandateList) mandates.getAdapter().getItem(0)).getMandateId());
        });

        // after the reload (the stand-in's list): an amount above the suggested one is confirmed, above the e-NACH maximum refused
        Dialog again = openCreateMandate();
        // The e-NACH tab is tapped again after the dialog's own tab taps, so that e-NACH is
        // selected when the amount is checked.
        click(again.findViewById(R.id.txt_e_nach));
        Server.waitUntil("the e-NACH accounts", () -> again.findViewById(R.id.layout_bank_one).getVisibility() == View.VISIBLE);
        TextView above = again.findViewById(R.id.edit_amount);
        above.setText("150000");
        // 150000 exceeds the e-NACH maximum of 100000, and the refusal is read through
        // Server.lastMessage.
        click(again.findViewById(R.id.card_lyt_continue));
        assertEquals(String.format(activity.getString(R.string.valid_mandate_amount_max), "100000 /-"), Server.lastMessage());
        // 20000 still lies between the preset and the maximum, so confirmation is asked for again.
        above.setText("20000");
        click(again.findViewById(R.id.card_lyt_continue));
        assertEquals(activity.getString(R.string.valid_mandate_more_mount), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_mesg));
    }

    @Test
    public void createMandateKeepsAnEligibleDefaultAccountOverTheFirst() throws InterruptedException {
        // Makes the SBI account the default in the local ProfileBank table, and the activity is
        // rebuilt so it reads the change.
        com.ralvodex.production.database.DatabaseManager.getInstance(activity).getWritableDatabase()
                .execSQL("UPDATE ProfileBank SET DefaultFlag = CASE IFSC WHEN 'SBIN0001234' THEN 'y' ELSE 'n' END");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Dialog create = openCreateMandate();
        // Net banking is chosen because the SBI account is not listed under e-NACH.
        click(create.findViewById(R.id.net_banking_mandate));
        Server.waitUntil("the net-banking accounts", () -> create.findViewById(R.id.layout_bank_two).getVisibility() == View.VISIBLE);
        ((TextView) create.findViewById(R.id.edit_amount)).setText("5000");
        int before = Server.recorded("GenerateClientMandate").size();
        click(create.findViewById(R.id.card_lyt_continue));
        // The request carries the SBI account, the default, rather than the HDFC account listed
        // first.
        assertEquals("30001234567", Server.recordedAfter("GenerateClientMandate", before).get("AccountNumber").getAsString());
    }

    @Test
    public void createMandateOpensEmptyWithoutASuggestedAmount() throws InterruptedException {
        // MandateAmount is the text "null", which the dialog treats as having no preset, so the
        // amount field opens empty.
        MandateManager.setClientCreationBean(new Gson().fromJson("{\"MandateAmount\":\"null\",\"ObjMandateList\":[{\"MandateId\":\"MND1001\","
                + "\"MandateType\":\"N\",\"Status\":\"APPROVED\"}]}", MandateList.class));
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("", text(openCreateMandate().getWindow().getDecorView(), R.id.edit_amount));
    }

    @Test
    public void jointHoldersShowTheirDatesOfBirth() {
        // With a joint holding and three FATCA entries, applicants 2 and 3 show the second and
        // third DOB. The first entry is not used by these two fields.
        EditProfileManager.profileAccountBean = new Gson().fromJson("{\"HoldingType\":\"Joint\",\"I_Am\":\"N\"}", ProfileAccountBean.class);
        EditProfileManager.clientCreationBean = new Gson().fromJson("{\"clientMasterMFD\":{\"CLIENTCODE\":\"C1001\",\"CLIENTTYPE\":\"P\","
                + "\"CLIENTAPPNAME2\":\"Ravi Kulkarni\",\"CLIENTAPPNAME3\":\"Meera Kulkarni\"},\"clientFatcaReportUpload\":[{\"DOB\":\"15/08/1990\"},"
                + "{\"DOB\":\"02/03/1988\"},{\"DOB\":\"04/05/1992\"}]}", ClientCreationBean.class);
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("02/03/1988", text(row(1), R.id.edt_dob_applicant2));
        assertEquals("04/05/1992", text(row(1), R.id.edt_dob_applicant3));
    }

    @Test
    public void helpOpensTheMandatePage() {
        // Tapping the mandate details area opens the help page whose address is the
        // mandate_help_link string.
        click(row(0).findViewById(R.id.layout_mandate_details));
        assertEquals(activity.getString(R.string.mandate_help_link), Server.lastHelpPage());
    }
}
