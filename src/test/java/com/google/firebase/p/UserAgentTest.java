package com.google.firebase.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UserAgentTest {

    @Test
    public void publisherJoinsRegisteredVersions() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                d_2.b(),
                Component.intoSet(new g_2("fire-core", "20.0.0"), g_2.class),
                Component.intoSet(new g_2("kotlin", "1.9.10"), g_2.class));
        String[] parts = runtime.get(i_2.class).a().split(" ");
        Arrays.sort(parts);
        assertEquals(Arrays.asList("fire-core/20.0.0", "kotlin/1.9.10"), Arrays.asList(parts));
    }

    @Test
    public void kotlinVersionIsReported() {
        assertTrue(f_2.a().matches("\\d+\\.\\d+\\.\\d+"));
    }
}
