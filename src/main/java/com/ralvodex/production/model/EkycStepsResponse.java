/*
 * Maps the eKYC reply as three nested classes with getters only. Reach a value by
 * getObjectResponse().getClientmasterData() and then a field getter; either link may be null,
 * because nothing here sets them.
 */
package com.ralvodex.production.model;

/** The eKYC reply: the client master data that the KYC steps start from. */
public class EkycStepsResponse {

    /**
     * The field shares its type's name; in the getter the name resolves to the field.
     */
    private ObjectResponse ObjectResponse;

    public ObjectResponse getObjectResponse() {
        return ObjectResponse;
    }

    public static class ObjectResponse {

        private ClientmasterData ClientmasterData;

        public ClientmasterData getClientmasterData() {
            return ClientmasterData;
        }
    }

    public static class ClientmasterData {

        private String Name;
        private String Mobile;
        private String AccountType1;
        private String IFSCcode1;
        private String AccountNumber1;

        public String getName() {
            return Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getAccountType1() {
            return AccountType1;
        }

        public String getIFSCcode1() {
            return IFSCcode1;
        }

        public String getAccountNumber1() {
            return AccountNumber1;
        }
    }
}
