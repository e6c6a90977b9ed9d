package com.ralvodex.production.model;

import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;

/** The client whose profile is open for editing. */
public class EditProfileManager {

    /**
     * Static, so it is shared across the app and stays null until a screen sets it.
     */
    public static ClientCreationBean clientCreationBean;
    /** The profile's account card: holding type, "I am" and nominee. */
    public static ProfileAccountBean profileAccountBean;

    public static ClientCreationBean getClientCreationBean() {
        return clientCreationBean;
    }
}
