// Stand-in (README) for Fast Android Networking's request priority, with the value the app uses.
package com.androidnetworking.common;

/**
 * The library also has LOW, HIGH and IMMEDIATE.
 */
public enum Priority {
    MEDIUM
}
