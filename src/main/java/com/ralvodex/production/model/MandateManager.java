/*
 * Keeps one MandateList in a static field that the whole process shares. Each call to set replaces
 * the previous list, and get returns null until the first set.
 */
package com.ralvodex.production.model;

/** The client's mandates, as last loaded. */
public class MandateManager {

    private static MandateList clientCreationBean;

    public static MandateList getClientCreationBean() {
        return clientCreationBean;
    }

    public static void setClientCreationBean(MandateList mandateList) {
        clientCreationBean = mandateList;
    }
}
