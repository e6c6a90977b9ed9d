package com.google.firebase.p;

/**
 * Reports the Kotlin runtime version when that runtime is on the classpath.
 */
public final class KotlinDetector {

    // Returns null when the referenced class is not on the classpath.
    public static String detectVersion() {
        // Touching the class here is what raises NoClassDefFoundError when it is absent; that case
        // becomes null instead of a crash.
        try {
            // KotlinVersion prints in major.minor.patch form.
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ex) {
            return null;
        }
    }
}
