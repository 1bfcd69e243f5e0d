package com.weltaria.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's page in the market.
 */
public class MarketLauncher {
    /**
     * @param target the package of the store app to open it in; null or empty lets the system choose.
     */
    public static void openMarket(Context context, String pkgName, String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        if (!TextUtils.isEmpty(target)) {
            intent.setPackage(target);
        }
        context.startActivity(intent);
    }
}
