/*
 * Keeps a JSON object stored as its string form under "superProperties". A missing key is replaced
 * by an empty object that is also saved, so the following reads return {}.
 */
package com.weltaria.common.newstatistic.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPropertiesPref extends PrefValue<JSONObject> {

    public SuperPropertiesPref(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "superProperties");
    }

    @Override
    void write(SharedPreferences.Editor editor, JSONObject value) {
        final String asString = value == null ? null : value.toString();
        editor.putString(key, asString);
        editor.apply();
    }

    @Override
    JSONObject defaultValue() {
        return new JSONObject();
    }

    @Override
    void read(SharedPreferences sharedPreferences) {
        final String props = sharedPreferences.getString(key, null);
        if (null == props) {
            setValue(defaultValue());
        } else {
            try {
                // If the stored text does not parse, value stays null and the next getValue parses
                // it again.
                value = new JSONObject(props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
