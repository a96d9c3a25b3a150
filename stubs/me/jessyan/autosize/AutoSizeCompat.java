/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize), written from this project's calls; not the
 * library's code. Adapts the given Resources' display metrics so that the screen width is 360dp (the design width:
 * the app names none of its own): density = widthPixels / 360. The text density follows it, times the system font
 * scale unless AutoSizeConfig excludes the font scale. No per-activity settings, no height-based adaptation.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {

    private static final float DESIGN_WIDTH_IN_DP = 360f;

    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = metrics.widthPixels / DESIGN_WIDTH_IN_DP;
        float fontScale = AutoSizeConfig.getInstance().excludeFontScale ? 1f : system.scaledDensity / system.density;
        metrics.density = density;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}
