// Stand-in (README) for Fast Android Networking's request priority, under the minified name the app calls.
package f.b.c;

public enum e_2 {
    MEDIUM
}
