package com.ralvodex.production.util.retrofitClient;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app's Retrofit calls. */
public interface ApiInterface {
    /**
     * POST with the body and the sign-in token in a header named token. The reply stays a raw
     * ResponseBody for the caller to parse.
     */
    @POST("api/GetClientDocumentsList")
    Call<ResponseBody> GetClientDocumentsList(@Body RequestBody body, @Header("token") String token);

    /** The page where the client authorises an e-mandate with the bank; message "null" until it is ready. */
    @GET("api/GetEMandateAuthURL")
    Call<ResponseBody> verifyAuthorizationUrl(@Query("Client_code") String clientCode, @Query("BSEMandateId") String mandateId);
}
