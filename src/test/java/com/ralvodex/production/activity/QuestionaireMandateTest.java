package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.Scheme;
import com.ralvodex.production.model.SchemeListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionaireMandateTest {

    /** A monthly SIP (its instalment left to fill in) on the 5th, 10th or 15th. */
    public static final String BLUECHIP = "{\"SchemeCode\":\"AXBF-GR\",\"ISIN\":\"INF846K01EW2\",\"AssetType\":\"Equity\",\"Flag\":\"SIP\","
            + "\"SchemeName\":\"Axis Bluechip Fund\",\"SchemeType\":\"EQUITY\",\"checkSIP\":true,\"xsipTransaction\":{\"INSTALLMENTAMOUNT\":\"%s\","
            + "\"FREQUENCYTYPE\":\"MONTHLY\",\"StartDate\":\"05/01/2027\",\"SchemeCd\":\"AXBF-GR\"},\"clientStatus\":{\"Mandatecheckloopvalue\":\"2\"},"
            + "\"sipParsedSchemeData\":{\"schemeFrequencyByType\":[{\"MONTHLY\":[\"05/01/2027\",\"10/01/2027\",\"15/01/2027\"]}]}}";
    private static final String LIQUID = "{\"SchemeCode\":\"HDLQ-GR\",\"Flag\":\"SIP\",\"SchemeType\":\"LIQUID\",\"checkSIP\":true,"
            + "\"xsipTransaction\":{\"INSTALLMENTAMOUNT\":\"500\",\"StartDate\":\"05/01/2027\"}}";

    private QuestionaireMandateActivity activity;

    @Before
    public void session() throws Exception {
        Server.mandateSession();
    }

    private Scheme choose(String scheme) {
        Scheme chosen = new Gson().fromJson(scheme, Scheme.class);
        SchemeListManager.getSelectedSchemeList().add(chosen);
        return chosen;
    }

    /** Opens the screen and waits until the first mandate is checked against the first scheme. */
    private void open(Scheme first) throws InterruptedException {
        activity = Robolectric.buildActivity(QuestionaireMandateActivity.class, new Intent().putExtra("survey_id", 7)).setup().get();
        Server.waitUntil("the first mandate's value", () -> first.getCurrentValue() != null);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void openingMarksEachSchemesIMandateAndChecksTheChosenMandate() throws InterruptedException {
        Scheme bluechip = choose(String.format(BLUECHIP, "2000"));
        Scheme liquid = choose(LIQUID);
        open(bluechip);
        assertEquals("1", bluechip.getIsIMandateAllowed());
        assertEquals("0", liquid.getIsIMandateAllowed());
        assertEquals(2, ((com.rey.material.widget.Spinner) activity.findViewById(R.id.spinner_sip_mandate)).getAdapter().getCount());
        assertEquals("1000.00", bluechip.getCurrentValue());   // 5000 less the 4000 already due on 05/01/2027
        assertEquals("MND1001", bluechip.getXsipTransaction().getXSIPMANDATEID());

        ((com.rey.material.widget.Spinner) activity.findViewById(R.id.spinner_sip_mandate)).setSelection(1);
        Server.waitUntil("the refusal", () -> "Please select another mandate.".equals(Server.lastMessage()));
    }

    @Test
    public void aSchemesOneTimeEntryJoinsItsSipEntryThatFollowsIt() throws InterruptedException {
        choose("{\"SchemeCode\":\"AXBF-GR\",\"Flag\":\"OneTime\",\"checkSIPOneTime\":true,\"xsipOneTimeOrderTransaction\":{\"AMOUNT\":\"3000\"}}");
        Scheme sip = choose(String.format(BLUECHIP, "2000"));
        open(sip);
        assertEquals(1, SchemeListManager.getSelectedSchemeList().size());
        assertTrue(sip.isCheckSIPOneTime());
        assertEquals("3000", sip.getXsipOneTimeOrderTransaction().getAMOUNT());
        assertEquals("2000", sip.getXsipTransaction().getINSTALLMENTAMOUNT());
    }

    @Test
    public void createMandateListsTheEligibleAccountsSelectsTheNewMandateAndChoosesFromTheReloadedList() throws InterruptedException {
        Scheme bluechip = choose(String.format(BLUECHIP, "2000"));
        open(bluechip);
        click(activity.findViewById(R.id.btn_create_mandate));
        Dialog create = ShadowDialog.getLatestDialog();
        Thread.sleep(300);   // the dialog taps its physical, then its e-NACH tab from a thread of its own 50 ms after opening
        shadowOf(Looper.getMainLooper()).idle();
        TextView eNach = create.findViewById(R.id.txt_e_nach);
        Server.waitUntil("the e-NACH accounts", () -> eNach.getCurrentTextColor() == activity.getColor(R.color.color_feffff)
                && create.findViewById(R.id.layout_bank_one).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, create.findViewById(R.id.layout_bank_two).getVisibility());   // SBI takes no e-NACH
        click(create.findViewById(R.id.net_banking_mandate));
        Server.waitUntil("the net-banking accounts", () -> create.findViewById(R.id.layout_bank_two).getVisibility() == View.VISIBLE);
        click(eNach);

        TextView amount = create.findViewById(R.id.edit_amount);
        amount.setText("0");
        click(create.findViewById(R.id.card_lyt_continue));
        assertEquals(String.format(activity.getString(R.string.valid_mandate_amount), "0"), Server.lastMessage());

        int before = Server.recorded("GenerateClientMandate").size();
        amount.setText("5000");
        click(create.findViewById(R.id.card_lyt_continue));
        JsonObject mandate = Server.recordedAfter("GenerateClientMandate", before);
        assertEquals("50100012345678", mandate.get("AccountNumber").getAsString());
        assertEquals("N", mandate.get("MandateType").getAsString());
        assertEquals(5000, mandate.get("Amount").getAsInt());
        String id = mandate.get("MandateId").getAsString();
        Server.waitUntil("the reloaded list", () -> id.equals(activity.selected_MandateId));
        assertEquals(id, MandateManager.getClientCreationBean().getObjMandateList().get(0).getMandateId());

        Server.waitUntil("the new mandate's check", () -> "Please select another mandate.".equals(Server.lastMessage()));
        bluechip.setCurrentValue(null);
        ((com.rey.material.widget.Spinner) activity.findViewById(R.id.spinner_sip_mandate)).setSelection(1);   // MND1001, below the new one
        Server.waitUntil("MND1001's value", () -> bluechip.getCurrentValue() != null);
        assertEquals("N", new Gson().toJsonTree(bluechip.getXsipTransaction()).getAsJsonObject().get("MandateType").getAsString());
        assertEquals("APPROVED", activity.selected_Status);
    }

    /** Creates a mandate of the dialog's default type (e-NACH), or for net banking, and returns its id. */
    private String createMandate(View button, boolean netBanking, String amount) throws InterruptedException {
        click(button);
        Dialog create = ShadowDialog.getLatestDialog();
        Thread.sleep(300);   // the dialog taps its physical, then its e-NACH tab from a thread of its own 50 ms after opening
        shadowOf(Looper.getMainLooper()).idle();
        Server.waitUntil("the e-NACH accounts", () -> create.findViewById(R.id.layout_bank_one).getVisibility() == View.VISIBLE);
        if (netBanking) {
            click(create.findViewById(R.id.net_banking_mandate));
            Server.waitUntil("the net-banking accounts", () -> create.findViewById(R.id.layout_bank_two).getVisibility() == View.VISIBLE);
        }
        ((TextView) create.findViewById(R.id.edit_amount)).setText(amount);
        int before = Server.recorded("GenerateClientMandate").size();
        click(create.findViewById(R.id.card_lyt_continue));
        String id = Server.recordedAfter("GenerateClientMandate", before).get("MandateId").getAsString();
        Server.waitUntil("the reloaded list", () -> id.equals(activity.selected_MandateId));
        return id;
    }

    @Test
    public void aClientWithoutMandatesChoosesBetweenTheMandatesCreatedInTheStep() throws InterruptedException {
        Scheme bluechip = choose(String.format(BLUECHIP, "2000"));
        MandateManager.getClientCreationBean().getObjMandateList().clear();
        activity = Robolectric.buildActivity(QuestionaireMandateActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sip_no_mandate).getVisibility());
        String eNach = createMandate(activity.findViewById(R.id.sip_no_mandate), false, "5000");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sip_multiple_mandate).getVisibility());
        createMandate(activity.findViewById(R.id.btn_create_mandate), true, "3000");
        assertEquals("I", QuestionaireMandateActivity.mandateType);

        ((com.rey.material.widget.Spinner) activity.findViewById(R.id.spinner_sip_mandate)).setSelection(1);
        Server.waitUntil("the chosen mandate", () -> eNach.equals(activity.selected_MandateId));
        assertEquals("N", QuestionaireMandateActivity.mandateType);
        assertEquals("PENDING", activity.selected_Status);
        assertEquals("5000.0", bluechip.getMandateAmount());
    }

    @Test
    public void anEligibleDefaultAccountStaysChosenForTheNewMandate() throws InterruptedException {
        com.ralvodex.production.database.DatabaseManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE ProfileBank SET DefaultFlag = CASE IFSC WHEN 'SBIN0001234' THEN 'y' ELSE 'n' END");
        open(choose(String.format(BLUECHIP, "2000")));
        int before = Server.recorded("GenerateClientMandate").size();
        createMandate(activity.findViewById(R.id.btn_create_mandate), true, "3000");
        assertEquals("30001234567", Server.recordedAfter("GenerateClientMandate", before).get("AccountNumber").getAsString());
    }

    @Test
    public void aNewEMandateOpensTheBanksAuthorisationLink() throws InterruptedException {
        open(choose(String.format(BLUECHIP, "2000")));
        String id = createMandate(activity.findViewById(R.id.btn_create_mandate), false, "5000");
        Server.waitUntil("the authorisation link", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://api.fundsapp.example/help/emandate.html?mandate=" + id, link.getDataString());
    }

    @Test
    public void continueSavesTheGoalAndOpensConfirmationWhenTheMandateCovers() throws InterruptedException {
        Scheme bluechip = choose(String.format(BLUECHIP, "1000"));
        open(bluechip);
        int before = Server.recorded("SaveGoalSchemeData").size();
        click(activity.findViewById(R.id.txt_continue));
        Server.waitUntil("the confirmation", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmPurchaseActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(7, confirm.getIntExtra("survey_id", 0));
        assertTrue(confirm.hasExtra("BUY_MORE") && confirm.hasExtra("Scheme_type"));
        List<String> saved = Server.recorded("SaveGoalSchemeData");
        assertEquals(before + 1, saved.size());
        JsonObject goal = JsonParser.parseString(saved.get(saved.size() - 1)).getAsJsonObject();
        assertEquals(7, goal.get("GoalID").getAsInt());
        assertEquals("AXBF-GR", goal.getAsJsonArray("SchemeDetails").get(0).getAsJsonObject().get("SchemeCode").getAsString());
    }

    @Test
    public void continueOffersTheNextInstalmentDateThatTheMandateCovers() throws InterruptedException {
        Scheme bluechip = choose(String.format(BLUECHIP, "2000"));
        open(bluechip);
        click(activity.findViewById(R.id.txt_continue));
        Server.waitUntil("the date offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.proceed_with_other_date) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(String.format(activity.getString(R.string.txt_proceed_other_date), "10/01/2027"),
                ((TextView) offer.findViewById(R.id.txt_with_other_date)).getText().toString());
        click(offer.findViewById(R.id.proceed_with_other_date));
        assertEquals("10/01/2027", bluechip.getXsipTransaction().getStartDate());
        assertEquals(ConfirmPurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpAndCutOffLinksOpenTheirPages() throws InterruptedException {
        open(choose(String.format(BLUECHIP, "2000")));
        click(activity.findViewById(R.id.layout_mandate_details));
        assertEquals(activity.getString(R.string.mandate_help_link), Server.lastHelpPage());
        click(activity.findViewById(R.id.sip_cutoff));
        assertEquals(activity.getString(R.string.payment_help_link), Server.lastHelpPage());
    }

}
