package com.ralvodex.production.adapter;

import android.content.Context;

import com.ralvodex.production.model.AccountType;

import java.util.ArrayList;

/** The bank account types of the account-type spinners, one label a row. */
public class AccountTypeAdapter extends TextRowsAdapter<AccountType> {

    public AccountTypeAdapter(Context context, ArrayList<AccountType> list) {
        super(context, list);
    }

    /**
     * A row shows the type's details text. getItem still returns the whole AccountType, code
     * included.
     */
    @Override
    String label(AccountType item) {
        return item.getDetails();
    }
}
