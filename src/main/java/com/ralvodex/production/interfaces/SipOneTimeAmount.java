package com.ralvodex.production.interfaces;

/** The one-time amount of a SIP scheme; the SIP list only names it. */
public interface SipOneTimeAmount {
}
