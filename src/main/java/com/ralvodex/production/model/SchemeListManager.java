package com.ralvodex.production.model;

import java.util.ArrayList;
import java.util.List;

/** The schemes the client has chosen to buy, shared by the purchase screens. */
public class SchemeListManager {
    /**
     * One list is shared across the app and handed out live. Adding or removing through the getter
     * changes it for every screen.
     */
    private static List<Scheme> selectedSchemeList = new ArrayList<>();

    public static List<Scheme> getSelectedSchemeList() {
        return selectedSchemeList;
    }
}
