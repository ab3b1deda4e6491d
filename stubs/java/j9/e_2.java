// Stand-in for Firebase Remote Config's ConfigContainer: a set of parameter values.
package j9;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class e_2 {

    // Fetch time given to defaults.
    public static final Date f = new Date(0L);

    public final JSONObject a;

    public e_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization) throws JSONException {
        a = new JSONObject(configs.toString());
    }
}
