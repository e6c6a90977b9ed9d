/*
 * Checks that the user-agent publisher joins each registered library version as name/version
 * separated by spaces, and that the detected Kotlin version has three dotted numbers.
 */
package com.google.firebase.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UserAgentTest {

    @Test
    public void publisherJoinsRegisteredVersions() {
        // Runnable::run initialises components on the calling thread. The empty registrar list
        // leaves only the three listed components.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                DefaultUserAgentPublisher.component(),
                Component.intoSet(new LibraryVersion("fire-core", "20.0.0"), LibraryVersion.class),
                Component.intoSet(new LibraryVersion("kotlin", "1.9.10"), LibraryVersion.class));
        String[] parts = runtime.get(UserAgentPublisher.class).getUserAgent().split(" ");
        // Sorted because the joined order follows a set, whose order is not fixed.
        Arrays.sort(parts);
        assertEquals(Arrays.asList("fire-core/20.0.0", "kotlin/1.9.10"), Arrays.asList(parts));
    }

    @Test
    public void kotlinVersionIsReported() {
        assertTrue(KotlinDetector.detectVersion().matches("\\d+\\.\\d+\\.\\d+"));
    }
}
