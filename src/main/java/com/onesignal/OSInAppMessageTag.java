package com.onesignal;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tags to add and remove, read from the "adds" and "removes" keys of a JSON object.
 */
public class OSInAppMessageTag {
    private JSONObject tagsToAdd;
    private JSONArray tagsToRemove;

    /**
     * A missing key leaves its field null; a key present with the wrong type throws JSONException.
     */
    OSInAppMessageTag(@NonNull JSONObject tagsJson) throws JSONException {
        tagsToAdd = null;
        tagsToRemove = null;

        if (tagsJson.has("adds"))
            tagsToAdd = tagsJson.getJSONObject("adds");

        if (tagsJson.has("removes"))
            tagsToRemove = tagsJson.getJSONArray("removes");
    }

    /**
     * Returns null when the source had no "removes" key; getTagsToAdd does the same for "adds".
     */
    public JSONArray getTagsToRemove() {
        return tagsToRemove;
    }

    public JSONObject getTagsToAdd() {
        return tagsToAdd;
    }

    @Override
    public String toString() {
        return "OSInAppMessageTag{" +
                "adds=" + tagsToAdd +
                ", removes=" + tagsToRemove +
                '}';
    }
}
