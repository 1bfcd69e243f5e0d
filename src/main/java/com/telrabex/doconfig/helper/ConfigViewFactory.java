/*
 * Inflates the config dialogs' layouts from the given context.
 */
package com.telrabex.doconfig.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the config dialogs' layouts.
 */
public class ConfigViewFactory {
    public static View createView(Context context, int layoutRes) {
        // With a null root, the layout's root view keeps no layout params from XML until it is
        // added to a parent.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
