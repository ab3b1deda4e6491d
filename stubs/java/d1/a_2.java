// Stand-in for PreferenceManager (androidx.preference) under its short name: the app's default shared preferences.
package d1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class a_2 {
    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
