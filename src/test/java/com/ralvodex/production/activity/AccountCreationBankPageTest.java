package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvodex.production.R;
import com.ralvodex.production.Server;
import com.ralvodex.production.util.sweet_alert.SweetAlertDialogStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountCreationBankPageTest {

    private AccountCreationActivity activity;

    @Before
    public void openBankPage() throws InterruptedException {
        activity = Robolectric.buildActivity(AccountCreationActivity.class).setup().get();
        Server.waitUntil("the documents of Individual", () -> activity.isSignatureRequired);
        field(R.id.edt_first_name).setText("Asha Kulkarni");
        field(R.id.edt_mobile).setText("9876543210");
        activity.view_pager.setCurrentItem(3);
    }

    private TextView field(int id) {
        return (TextView) activity.findViewById(id);
    }

    private int verifyMark(String ifsc, String accountNumber) throws InterruptedException {
        TextView number = field(R.id.edt_account_number_0);
        field(R.id.edt_ifce_code_0).setText(ifsc);
        number.setText(accountNumber);
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Server.waitUntil("the bank check", () -> number.getCompoundDrawables()[2] != null
                || ShadowDialog.getLatestDialog() instanceof SweetAlertDialogStart);
        Drawable mark = number.getCompoundDrawables()[2];
        return mark == null ? 0 : shadowOf(mark).getCreatedFromResId();
    }

    @Test
    public void accountKnownUnderTheClientsNameIsVerified() throws InterruptedException {
        assertEquals(R.drawable.ic_right_tick, verifyMark("HDFC0000123", "50100012345678"));
    }

    @Test
    public void unknownAccountIsRefused() throws InterruptedException {
        assertEquals(R.drawable.kyc_incorrect, verifyMark("HDFC0000123", "99999999"));
    }

    @Test
    public void nameMismatchConfirmedWithYesIsRecorded() throws InterruptedException {
        int before = Server.recorded("Save_BankValidationStatus_S").size();
        assertEquals(0, verifyMark("SBIN0001234", "30001234567"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Server.waitUntil("the confirmation", () -> Server.recorded("Save_BankValidationStatus_S").size() > before);
        List<String> saved = Server.recorded("Save_BankValidationStatus_S");
        JsonObject confirmation = JsonParser.parseString(saved.get(saved.size() - 1)).getAsJsonObject();
        assertEquals("30001234567", confirmation.get("BankAccountNo").getAsString());
        assertEquals("Asha Kulkarni", confirmation.get("NameInSystem").getAsString());
        TextView number = field(R.id.edt_account_number_0);
        Server.waitUntil("the tick", () -> number.getCompoundDrawables()[2] != null);
        assertTrue(shadowOf(number.getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.ic_right_tick);
    }
}
