package com.pribevel.nienquieteducation.network;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    private static final Gson gson = new Gson();

    /**
     * The params as a JSON object, with Gson's field names; toString() gives the request body.
     */
    public static JSONObject getJsonParams(Object params) {
        try {
            return new JSONObject(gson.toJson(params));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + params, e);
        }
    }
}
