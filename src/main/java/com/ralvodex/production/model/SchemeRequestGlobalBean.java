/*
 * Holds a scheme's sell choice, purchase amount, redemption amount and redeem date, all but the
 * flag as text. The class has getters only, so none of its own methods set these values.
 */
package com.ralvodex.production.model;

public class SchemeRequestGlobalBean {
    private boolean sellSelected;
    private String PurchaseAMOUNT;
    private String RedemptionAmount;
    private String RedeemDate;

    public boolean isSellSelected() {
        return sellSelected;
    }

    public String getPurchaseAMOUNT() {
        return PurchaseAMOUNT;
    }

    public String getRedemptionAmount() {
        return RedemptionAmount;
    }

    public String getRedeemDate() {
        return RedeemDate;
    }
}
