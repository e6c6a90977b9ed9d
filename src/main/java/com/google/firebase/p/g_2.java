package com.google.firebase.p;

/** One library entry of the user agent: its name and its version. */
public final class g_2 {

    private final String a;
    private final String b;

    public g_2(String name, String version) {
        this.a = name;
        this.b = version;
    }

    public String b() {
        return a;
    }

    public String c() {
        return b;
    }
}
