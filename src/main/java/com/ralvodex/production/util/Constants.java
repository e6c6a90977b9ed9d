package com.ralvodex.production.util;

/** Values the app shares between screens. */
public class Constants {

    /** The signed-in user's role: 2 RM, 3 or 4 sub-broker, any other an end user. */
    public static int GETLOGINROLE;

    /** The referrer's name and mobile, entered on the referrer pages before the bank page. */
    public static String ReferrerName = "";
    /**
     * Both start empty, not null, so they can be read or sent before the referrer pages are
     * filled.
     */
    public static String ReferrerMobile = "";
}
