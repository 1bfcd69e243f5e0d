/*
 * Checks that the tag object reads an adds object and a removes array from its JSON, returns null
 * for missing keys, and rejects an adds value of the wrong type.
 */
package com.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OSInAppMessageTagTest {

    @Test
    public void readsAddsAndRemoves() throws JSONException {
        OSInAppMessageTag tags = new OSInAppMessageTag(new JSONObject("{\"adds\":{\"level\":\"3\"},\"removes\":[\"vip\"]}"));
        assertEquals("3", tags.getTagsToAdd().getString("level"));
        assertEquals("vip", tags.getTagsToRemove().getString(0));
    }

    @Test
    public void missingKeysGiveNullAndWrongTypesThrow() throws JSONException {
        OSInAppMessageTag tags = new OSInAppMessageTag(new JSONObject("{}"));
        // Missing keys give null rather than an exception.
        assertNull(tags.getTagsToAdd());
        assertNull(tags.getTagsToRemove());
        try {
            new OSInAppMessageTag(new JSONObject("{\"adds\":[1]}"));
            // Reached only if the constructor accepted an array for adds; the expected
            // JSONException skips it.
            throw new AssertionError("expected JSONException");
        } catch (JSONException expected) {
        }
    }
}
