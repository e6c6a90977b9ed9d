package com.google.firebase.p;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Process-wide registrar of library versions; DefaultUserAgentPublisher reads its entries again on every call. */
public class GlobalLibraryVersionRegistrar {

    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
    private final Set<LibraryVersion> versions = new HashSet<>();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (versions) {
            // The copy is made under the set's lock. Callers get an unmodifiable snapshot that
            // later registrations do not change.
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
