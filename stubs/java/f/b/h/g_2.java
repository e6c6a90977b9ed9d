// Stand-in (README) for Fast Android Networking's JSON reply listener, under the minified name the app calls.
package f.b.h;

import org.json.JSONObject;

import f.b.e.a;

public interface g_2 {

    void onResponse(JSONObject response);

    void onError(a anError);
}
