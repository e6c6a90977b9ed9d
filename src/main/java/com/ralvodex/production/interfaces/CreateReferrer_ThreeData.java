package com.ralvodex.production.interfaces;

import org.json.JSONObject;

/** Receives a referrer page's data: hasError true stays on the page (pageIndex is zero-based). */
public interface CreateReferrer_ThreeData {
    /**
     * pageIndex lets one receiver tell the referrer pages apart.
     */
    void dataThree(boolean hasError, int pageIndex, JSONObject data);
}
