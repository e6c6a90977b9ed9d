// Stand-in (README) for Fast Android Networking, which no registry serves, with the members the app
// calls: AndroidNetworking is its entry point. A GET built here runs through OkHttp, and its JSON reply or
// error comes back on the main thread.
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class AndroidNetworking {

    private static OkHttpClient defaultClient;

    /** Initialises the library for the app: the client that requests use unless they are given one. */
    public static void initialize(Context context) {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
    }

    /** A GET request to url, whose {name} placeholders are filled by path parameters. */
    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> pathParameters = new HashMap<>();
        private OkHttpClient client;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        /** A path parameter: replaces {key} in the URL. */
        public GetRequestBuilder addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return this;
        }

        /** The OkHttp client to send with. */
        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** The priority; requests here are sent as they come. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        /** Builds the request. */
        public ANRequest build() {
            String filled = url;
            try {
                for (Map.Entry<String, String> parameter : pathParameters.entrySet()) {
                    filled = filled.replace("{" + parameter.getKey() + "}", URLEncoder.encode(parameter.getValue(), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return new ANRequest(filled, client != null ? client : defaultClient != null ? defaultClient : new OkHttpClient());
        }
    }

    public static class ANRequest {
        private final String url;
        private final OkHttpClient client;

        ANRequest(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        /** Sends the request and hands its reply, read as a JSON object, to the listener. */
        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> listener.onError(new ANError(e)));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status gives an ANError with only a message here, whereas the
                        // library also sets the status code and body.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        JSONObject reply = new JSONObject(response.body().string());
                        main.post(() -> listener.onResponse(reply));
                    } catch (Exception e) {
                        main.post(() -> listener.onError(new ANError(e)));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
