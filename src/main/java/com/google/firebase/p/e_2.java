package com.google.firebase.p;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Process-wide registrar of library versions; d_2 reads its entries again on every call. */
public class e_2 {

    private static final e_2 b = new e_2();
    private final Set<g_2> a = new HashSet<>();

    public static e_2 a() {
        return b;
    }

    public Set<g_2> b() {
        synchronized (a) {
            return Collections.unmodifiableSet(new HashSet<>(a));
        }
    }
}
