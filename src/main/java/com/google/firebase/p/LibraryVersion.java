package com.google.firebase.p;

/** One library entry of the user agent: its name and its version. */
public final class LibraryVersion {

    private final String libraryName;
    private final String version;

    /**
     * Neither value is checked. A null name or version appears as "null" in the user agent.
     */
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }
}
