package com.ralvodex.production.model;

public class Scheme {
    private String SchemeName;
    private String SchemeType;
    private boolean checkSIP;
    private boolean checkSIPOneTime;
    private XSIPTransaction xsipTransaction;
    private XsipOneTimeOrderTransaction xsipOneTimeOrderTransaction;
    private SchemeRequestGlobalBean schemeRequestGlobalBean;

    public String getSchemeName() {
        return SchemeName;
    }

    public String getSchemeType() {
        return SchemeType;
    }

    public boolean isCheckSIP() {
        return checkSIP;
    }

    public boolean isCheckSIPOneTime() {
        return checkSIPOneTime;
    }

    public XSIPTransaction getXsipTransaction() {
        return xsipTransaction;
    }

    public XsipOneTimeOrderTransaction getXsipOneTimeOrderTransaction() {
        return xsipOneTimeOrderTransaction;
    }

    public SchemeRequestGlobalBean getSchemeRequestGlobalBean() {
        return schemeRequestGlobalBean;
    }
}
