package com.onesignal;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tags to add and remove, read from the "adds" and "removes" keys of a JSON object.
 */
public class Vrmk_2 {
    private JSONObject HIW;
    private JSONArray CPdg;

    /**
     * A missing key leaves its field null; a key present with the wrong type throws JSONException.
     */
    Vrmk_2(@NonNull JSONObject locationJson) throws JSONException {
        HIW = null;
        CPdg = null;

        if (locationJson.has("adds"))
            HIW = locationJson.getJSONObject("adds");

        if (locationJson.has("removes"))
            CPdg = locationJson.getJSONArray("removes");
    }

    /**
     * Returns null when the source had no "removes" key; HIW does the same for "adds".
     */
    public JSONArray CPdg() {
        return CPdg;
    }

    public JSONObject HIW() {
        return HIW;
    }

    @Override
    public String toString() {
        return "OSInAppMessageTag{" +
                "adds=" + HIW +
                ", removes=" + CPdg +
                '}';
    }
}
