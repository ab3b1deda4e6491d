// Stand-in for Firebase Remote Config's ConfigContainer: a set of parameter values.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ConfigContainer {

    public static final Date DEFAULTS_FETCH_TIME = new Date(0L);

    public final JSONObject configs;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization) throws JSONException {
        this.configs = new JSONObject(configs.toString());
    }
}
