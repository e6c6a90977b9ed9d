// Stand-in (README) for Fast Android Networking, which no registry serves, under the minified names the
// app calls: f.b.a is its entry point. A GET built here runs through OkHttp, and its JSON reply or error
// comes back on the main thread.
package f.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import f.b.c.e_2;
import f.b.h.g_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class a {

    private static OkHttpClient defaultClient;

    /** Initialises the library for the app: the client that requests use unless they are given one. */
    public static void c(Context context) {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
    }

    /** A GET request to url, whose {name} placeholders are filled by path parameters. */
    public static Builder b(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        private final Map<String, String> pathParameters = new HashMap<>();
        private OkHttpClient client;

        Builder(String url) {
            this.url = url;
        }

        /** A path parameter: replaces {key} in the URL. */
        public Builder p(String key, String value) {
            pathParameters.put(key, value);
            return this;
        }

        /** The OkHttp client to send with. */
        public Builder r(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** The priority; requests here are sent as they come. */
        public Builder s(e_2 priority) {
            return this;
        }

        /** Builds the request. */
        public Request q() {
            String filled = url;
            try {
                for (Map.Entry<String, String> parameter : pathParameters.entrySet()) {
                    filled = filled.replace("{" + parameter.getKey() + "}", URLEncoder.encode(parameter.getValue(), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return new Request(filled, client != null ? client : defaultClient != null ? defaultClient : new OkHttpClient());
        }
    }

    public static class Request {
        private final String url;
        private final OkHttpClient client;

        Request(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        /** Sends the request and hands its reply, read as a JSON object, to the listener. */
        public void p(final g_2 listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> listener.onError(new f.b.e.a(e)));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        JSONObject reply = new JSONObject(response.body().string());
                        main.post(() -> listener.onResponse(reply));
                    } catch (Exception e) {
                        main.post(() -> listener.onError(new f.b.e.a(e)));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
