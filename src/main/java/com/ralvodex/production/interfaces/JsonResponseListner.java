package com.ralvodex.production.interfaces;

import com.ralvodex.production.model.ErrorResponse;

import org.json.JSONObject;

/** The replies of a page's Volley requests: handled business statuses, and failed requests. */
public interface JsonResponseListner {
    /**
     * Handled business statuses arrive here; failed requests go to onErrorResponse.
     */
    void onSuccessResponse(JSONObject response);

    void onErrorResponse(ErrorResponse errorResponse);
}
