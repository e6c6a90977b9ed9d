// Stand-in (README) for Fast Android Networking's request error, under the minified name the app calls.
package f.b.e;

public class a extends Exception {

    public a(Throwable cause) {
        super(cause.toString(), cause);
    }
}
