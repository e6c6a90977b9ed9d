package com.google.firebase.p;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

/**
 * Supplies a single string built from every registered LibraryVersion entry; the entries are joined
 * once at construction, while the registrar's entries are re-read on each call.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {

    private final GlobalLibraryVersionRegistrar registrar;
    private final String userAgent;

    DefaultUserAgentPublisher(Set<LibraryVersion> entries, GlobalLibraryVersionRegistrar registrar) {
        // The container's entries are joined once here, so later changes to that set never reach
        // the string; only the registrar's entries are re-read on each call.
        this.userAgent = toUserAgent(entries);
        this.registrar = registrar;
    }

    /**
     * Registers this class as the UserAgentPublisher component; it depends on the whole set of
     * LibraryVersion entries and receives it from the container at creation time.
     */
    public static Component<UserAgentPublisher> component() {
        return Component
                .builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(container -> new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class),
                        GlobalLibraryVersionRegistrar.getInstance()))
                .build();
    }

    // Joins the entries as "name/version" pairs separated by spaces.
    private static String toUserAgent(Set<LibraryVersion> entries) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iter = entries.iterator();
        while (iter.hasNext()) {
            LibraryVersion entry = iter.next();
            // Each entry becomes "name/version". For example, entries ("a","1") and ("b","2") give
            // "a/1 b/2", in the set's iteration order. An empty set gives "".
            builder.append(entry.getLibraryName()).append('/').append(entry.getVersion());
            // The space goes only between entries, so the result never ends in a space.
            if (iter.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getUserAgent() {
        // With no registrar entries, returns only the cached string, so no trailing space is
        // appended.
        return this.registrar.getRegisteredVersions().isEmpty()
                ? userAgent
                : userAgent + ' ' + toUserAgent(this.registrar.getRegisteredVersions());
    }
}
