package com.weltaria.common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    /**
     * Whether the app's assets hold a file under this name.
     */
    public static boolean assetExists(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
