package com.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Vrmk_2Test {

    @Test
    public void readsAddsAndRemoves() throws JSONException {
        Vrmk_2 tags = new Vrmk_2(new JSONObject("{\"adds\":{\"level\":\"3\"},\"removes\":[\"vip\"]}"));
        assertEquals("3", tags.HIW().getString("level"));
        assertEquals("vip", tags.CPdg().getString(0));
    }

    @Test
    public void missingKeysGiveNullAndWrongTypesThrow() throws JSONException {
        Vrmk_2 tags = new Vrmk_2(new JSONObject("{}"));
        assertNull(tags.HIW());
        assertNull(tags.CPdg());
        try {
            new Vrmk_2(new JSONObject("{\"adds\":[1]}"));
            throw new AssertionError("expected JSONException");
        } catch (JSONException expected) {
        }
    }
}
