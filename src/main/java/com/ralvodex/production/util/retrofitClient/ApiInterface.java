package com.ralvodex.production.util.retrofitClient;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The app's Retrofit calls. */
public interface ApiInterface {
    @POST("api/GetClientDocumentsList")
    Call<ResponseBody> GetClientDocumentsList(@Body RequestBody body, @Header("token") String token);
}
