package com.ralvodex.production.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvodex.production.model.AccountType;
import com.ralvodex.production.model.ProfileBankBean;
import com.ralvodex.production.model.SIPFREQUENCY;
import com.ralvodex.production.model.SipSchemeDetails;
import com.ralvodex.production.model.SipSchemeDetailsList;
import com.ralvodex.production.model.TaxStatus;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** The app's local database: master data (assets/database.sql) and the client's own tables. */
public class DatabaseManager extends SQLiteOpenHelper {

    /**
     * Holds only the application context, so the single instance never keeps an activity alive.
     */
    private static DatabaseManager instance;
    private final Context context;

    private DatabaseManager(Context context) {
        // Raising this version calls onUpgrade, which does nothing, so installed databases keep
        // the schema they were created with.
        super(context, "ralvodex.db", null, 1);
        this.context = context;
    }

    /**
     * synchronized, so two threads never build two helpers over the same file.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first made. Later changes to the script never reach
        // an existing install.
        try (InputStream in = context.getAssets().open("database.sql")) {
            String script = new String(readAll(in), StandardCharsets.UTF_8);
            // A statement ends at a ";" followed by optional spaces and a line break. A ";" with a
            // line break inside a string literal would split that statement.
            for (String statement : script.split(";\\s*\\n")) {
                // Skips blank pieces, such as the one after the final ";".
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Unchecked, so the open fails. SQLiteOpenHelper rolls back and tries onCreate again
            // on the next open, instead of keeping a half-made database.
            throw new IllegalStateException("database.sql is missing", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Loops until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public ArrayList<TaxStatus> getTaxStatusList() {
        ArrayList<TaxStatus> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT TaxCode, TaxStatus, Category, PANChar FROM TaxStatusMaster ORDER BY TaxCode", null)) {
            while (cursor.moveToNext()) {
                TaxStatus taxStatus = new TaxStatus();
                taxStatus.setTaxCode(cursor.getString(0));
                taxStatus.setTaxStatus(cursor.getString(1));
                taxStatus.setCategory(cursor.getString(2));
                taxStatus.setPANChar(cursor.getString(3));
                list.add(taxStatus);
            }
        }
        return list;
    }

    /** The account types, the "Select Account Type" placeholder first. */
    public ArrayList<AccountType> getAccountTypeList() {
        ArrayList<AccountType> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT Code, Details FROM AccountTypeMaster ORDER BY SortOrder", null)) {
            while (cursor.moveToNext()) {
                AccountType accountType = new AccountType();
                accountType.setCode(cursor.getString(0));
                accountType.setDetails(cursor.getString(1));
                list.add(accountType);
            }
        }
        return list;
    }

    /** The IFSC directory rows (_id, IFSC, BANK, ADDRESS, MICR) whose IFSC starts with the filter; all rows for null. */
    public Cursor readIFSCfromDb(CharSequence filter) {
        // Prefix match on the uppercased filter: "sbin" looks up "SBIN%". A "%" or "_" in the
        // filter acts as a wildcard. CursorAdapter needs the _id column.
        return getReadableDatabase().rawQuery("SELECT _id, IFSC, BANK, ADDRESS, MICR FROM IFSCMaster WHERE IFSC LIKE ? ORDER BY IFSC",
                new String[] {(filter == null ? "" : filter.toString().toUpperCase()) + "%"});
    }

    /** The bank and branch address of one IFSC, already on its first row when there is one. */
    public Cursor readBankAddressNamefromDb(String ifsc) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT BANK, ADDRESS, MICR FROM IFSCMaster WHERE IFSC = ?",
                new String[] {ifsc == null ? "" : ifsc.toUpperCase()});
        // The caller owns and closes the cursor. With no match it stays before the first row, and
        // reading a column would throw.
        cursor.moveToFirst();
        return cursor;
    }

    /** The bank of an IFSC, or "" when the directory does not hold it. */
    public String getBankAccordingIFSC(String ifsc) {
        try (Cursor cursor = readBankAddressNamefromDb(ifsc)) {
            // Checks the count first, because reading an empty cursor throws.
            return cursor.getCount() > 0 ? cursor.getString(0) : "";
        }
    }

    /** The client's bank accounts kept on the device, in the order they were added. */
    public ArrayList<ProfileBankBean> getBankData(String clientCode) {
        ArrayList<ProfileBankBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT IFSC, AccountNumber, DefaultFlag, AccountType, Account, IsBankVal1 FROM ProfileBank WHERE ClientCode = ? ORDER BY _id",
                new String[] {clientCode})) {
            while (cursor.moveToNext()) {
                list.add(new ProfileBankBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5)));
            }
        }
        return list;
    }

    /** Keeps the mandate chosen for a scheme. */
    public void addMandateId(String mandateId, String schemeCode, String isin) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO SchemeMandate (SchemeCode, ISIN, MandateId) VALUES (?, ?, ?)",
                new Object[] {schemeCode, isin, mandateId});
    }

    /** Keeps the first instalment date (dd/MM/yyyy) chosen for a scheme. */
    public void addDate(String date, String schemeCd) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO SchemeDate (SchemeCd, StartDate) VALUES (?, ?)",
                new Object[] {schemeCd, date});
    }

    /** The branch address of an IFSC, or "" when the directory does not hold it. */
    public String getBankAddress(String ifsc) {
        try (Cursor cursor = readBankAddressNamefromDb(ifsc)) {
            return cursor.getCount() > 0 ? cursor.getString(1) : "";
        }
    }

    /** What an "I am" (politically exposed person) code stands for, or "" for an unknown code. */
    public String getPEPFlag(String code) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT Details FROM PEPMaster WHERE Code = ?",
                new String[] {code == null ? "" : code})) {
            // An unknown code gives no row and so "". A null code is looked up as an empty code.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /** Keeps one value of a chosen SIP scheme (column of SchemeSip), its row made on first use. */
    private void setSchemeSip(String schemeCode, String column, Object value) {
        SQLiteDatabase db = getWritableDatabase();
        // Needs SchemeCode to be unique in SchemeSip. Then OR IGNORE keeps an existing row and the
        // UPDATE below always finds one; without it, every call would add another row.
        db.execSQL("INSERT OR IGNORE INTO SchemeSip (SchemeCode) VALUES (?)", new Object[] {schemeCode});
        // The column name is pasted into the SQL text, so only this class's fixed column names may
        // be passed.
        db.execSQL("UPDATE SchemeSip SET " + column + " = ? WHERE SchemeCode = ?", new Object[] {value, schemeCode});
    }

    public void addFrequency(String frequency, String schemeCd) {
        setSchemeSip(schemeCd, "Frequency", frequency);
    }

    /**
     * Two separate writes: the ISIN, then the flag stored as 1 or 0.
     */
    public void addIsSip(boolean isSip, String schemeCode, String isin) {
        setSchemeSip(schemeCode, "ISIN", isin);
        setSchemeSip(schemeCode, "IsSip", isSip ? 1 : 0);
    }

    public void addIsOneTime(boolean isOneTime, String schemeCode, String isin) {
        setSchemeSip(schemeCode, "ISIN", isin);
        setSchemeSip(schemeCode, "IsOneTime", isOneTime ? 1 : 0);
    }

    public void addSipInstallments(String noOfInstallments, String schemeCd) {
        setSchemeSip(schemeCd, "Installments", noOfInstallments);
    }

    /** Keeps the SIP amount entered for a scheme (its frequency is kept by addFrequency). */
    public void addSipAmount(String amount, String schemeCd, String isin, String frequency) {
        setSchemeSip(schemeCd, "ISIN", isin);
        setSchemeSip(schemeCd, "SipAmount", amount);
    }

    /**
     * The SIP rules of the variant of a scheme (same ISIN) whose instalment range for the frequency holds the
     * amount, one entry a frequency of that variant; empty when none fits.
     */
    public ArrayList<SipSchemeDetailsList> getUpdatedSchemeSip(String amount, String isin, String frequency) {
        ArrayList<SipSchemeDetailsList> list = new ArrayList<>();
        // The subquery picks one variant: the first matching row whose frequency fits and whose
        // MinAmount..MaxAmount holds the amount. All of that variant's rows are then returned. For
        // example, 1000 fits a monthly range of 500 to 10000, and that variant's quarterly row
        // comes too. The CASTs compare amounts as numbers, the bound amount text included.
        // String.valueOf turns a null isin or frequency into the text "null"; a null amount still
        // fails the bind.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT s.SchemeCode, s.Frequency, s.MinAmount, s.MaxAmount, s.MinInstallments, "
                        + "s.MaxInstallments, s.Dates FROM SchemeSipMaster s WHERE s.SchemeCode = (SELECT SchemeCode FROM SchemeSipMaster "
                        + "WHERE ISIN = ? AND Frequency = ? AND CAST(MinAmount AS REAL) <= ? AND CAST(MaxAmount AS REAL) >= ? LIMIT 1) ORDER BY s._id",
                new String[] {String.valueOf(isin), String.valueOf(frequency), amount, amount})) {
            while (cursor.moveToNext()) {
                // One entry per row, each with that row's details and one SIPFREQUENCY holding its
                // own dates. Dates is split on commas without trimming, and a null Dates column
                // throws.
                list.add(new SipSchemeDetailsList(new SipSchemeDetails(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)),
                        Arrays.asList(new SIPFREQUENCY(cursor.getString(1), Arrays.asList(cursor.getString(6).split(","))))));
            }
        }
        return list;
    }
}
