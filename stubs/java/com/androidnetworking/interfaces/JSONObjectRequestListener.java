// Stand-in (README) for Fast Android Networking's JSON reply listener.
package com.androidnetworking.interfaces;

import org.json.JSONObject;

import com.androidnetworking.error.ANError;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
