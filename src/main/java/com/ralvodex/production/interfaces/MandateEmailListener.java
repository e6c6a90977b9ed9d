package com.ralvodex.production.interfaces;

/** The screen that e-mails a mandate's form; the profile's mandate list hands it on. */
public interface MandateEmailListener {
}
