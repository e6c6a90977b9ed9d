package com.ralvodex.production.interfaces;

/** The screen that deletes a scheme; the SIP list keeps it. */
public interface DeleteSchemeListener {
}
