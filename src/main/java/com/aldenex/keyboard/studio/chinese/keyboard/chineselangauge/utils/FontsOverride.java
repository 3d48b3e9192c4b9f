/*
 * Loads a font asset and writes it by reflection into a named static field of Typeface, which
 * changes that typeface for the whole process.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts a font from the app's assets behind one of Typeface's static fields, so every view that
 * falls back to that typeface draws with it.
 */
public class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // Asset loading sits outside the try, so its failure is not caught; only field lookup and
        // access errors are logged.
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The views keep the system font.
            Log.e("FontsOverride", e.toString());
        }
    }
}
