package com.google.firebase.p;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Supplies a single string built from every registered g_2 entry; the entries are joined once at
 * construction, while the registrar's entries are re-read on each call.
 */
public class d_2 implements i_2 {

    private final e_2 b;
    private final String a;

    d_2(Set<g_2> entries, e_2 registrar) {
        this.a = d(entries);
        this.b = registrar;
    }

    /**
     * Registers this class as the i_2 component; it depends on the whole set of g_2 entries and
     * receives it from the container at creation time.
     */
    public static Component<i_2> b() {
        return Component
                .builder(i_2.class)
                .add(Dependency.setOf(g_2.class))
                .factory(container -> new d_2(container.setOf(g_2.class), e_2.a()))
                .build();
    }

    // Joins the entries as "first/second" pairs separated by spaces.
    private static String d(Set<g_2> entries) {
        StringBuilder builder = new StringBuilder();
        Iterator<g_2> iter = entries.iterator();
        while (iter.hasNext()) {
            g_2 entry = iter.next();
            builder.append(entry.b()).append('/').append(entry.c());
            if (iter.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String a() {
        // With no registrar entries, returns only the cached string, so no trailing space is
        // appended.
        return this.b.b().isEmpty()
                ? a
                : a + ' ' + d(this.b.b());
    }
}
