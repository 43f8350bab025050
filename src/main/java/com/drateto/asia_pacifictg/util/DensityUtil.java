/*
 * Rescales the app's display density so that the screen's width in dp matches a chosen design
 * width. The scale ratio is the current width in dp divided by the design width; densityDpi is
 * multiplied by it and may be snapped down to a standard bucket. updateResourcesDensity then
 * writes the new metrics and dp sizes into the activity, application and system Resources. Because
 * the width is measured with the current density, each call scales relative to the last one
 * applied.
 */
package com.drateto.asia_pacifictg.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class DensityUtil {

    /**
     * Rounds down to the nearest standard bucket, so 300 becomes HIGH (240) and anything at or
     * above 480 becomes XXHIGH; values below LOW (120) are left unchanged.
     */
    private static float snapToDensityBucket(float density) {
        if (density >= DisplayMetrics.DENSITY_XXHIGH) {
            density = DisplayMetrics.DENSITY_XXHIGH;
        } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
            density = DisplayMetrics.DENSITY_XHIGH;
        } else if (density >= DisplayMetrics.DENSITY_HIGH) {
            density = DisplayMetrics.DENSITY_HIGH;
        } else if (density >= DisplayMetrics.DENSITY_TV) {
            density = DisplayMetrics.DENSITY_TV;
        } else if (density >= DisplayMetrics.DENSITY_MEDIUM) {
            density = DisplayMetrics.DENSITY_MEDIUM;
        } else if (density >= DisplayMetrics.DENSITY_LOW) {
            density = DisplayMetrics.DENSITY_LOW;
        }
        return density;
    }

    private static float getScaleRatio(Context context, float designWidthDp) {
        return getScreenWidthDp(context) / designWidthDp;
    }

    public static void applyDefaultScale(Context context) {
        float screenWidthDp = getScreenWidthDp(context);
        // Screens at least 550 dp wide use a 400 dp design width, narrower ones 370 dp.
        float designWidthDp = screenWidthDp >= 550.0f ? 400.0f : 370.0f;
        applyDesignScale(context, designWidthDp, false);
    }

    public static void applyDesignScale(Context context, float designWidthDp, boolean snapToBucket) {
        scaleDensityDpi(context, getScaleRatio(context, designWidthDp), snapToBucket);
    }

    /**
     * A 600 dp screen is scaled so that it reads as 550 dp wide; screens of 550 dp or less are
     * left alone.
     */
    public static void clampToMaxWidth(Context context) {
        if (getScreenWidthDp(context) > 550.0f) {
            applyDesignScale(context, 550.0f, false);
        }
    }

    public static void scaleDensityDpi(Context context, float ratio, boolean snapToBucket) {
        Resources resources = context.getResources();
        DisplayMetrics dm = new DisplayMetrics();
        // Works on a copy so that reading the values does not touch the live metrics.
        dm.setTo(resources.getDisplayMetrics());
        updateResourcesDensity(context, ((float) dm.densityDpi) * ratio, snapToBucket);
    }

    private static float getScreenWidthDp(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = new DisplayMetrics();
        dm.setTo(resources.getDisplayMetrics());
        return ((float) dm.widthPixels) / dm.density;
    }

    private static void updateResourcesDensity(Context context, float dpi, boolean snapToBucket) {
        if (snapToBucket) {
            dpi = snapToDensityBucket(dpi);
        }
        Resources resources = context.getResources();
        Resources ar = context.getApplicationContext().getResources();
        Resources sr = Resources.getSystem();
        DisplayMetrics dm = new DisplayMetrics();
        dm.setTo(resources.getDisplayMetrics());
        DisplayMetrics dm2 = new DisplayMetrics();
        dm2.setTo(resources.getDisplayMetrics());
        // Example: 1080 px at densityDpi 480 is 360 dp, and a 370 dp design gives a target of
        // about 467 dpi, so ratio is about 0.973, density drops from 3.0 to about 2.92, and
        // screenWidthDp becomes about 370.
        float ratio = dpi / ((float) dm.densityDpi);
        dm2.densityDpi = (int) dpi;
        dm2.density = dm.density * ratio;
        dm2.scaledDensity = ((float) dm.scaledDensity) * ratio;
        // xdpi and ydpi are set to the scaled bucket value, not the panel's physical dpi.
        dm2.xdpi = (float) dm2.densityDpi;
        dm2.ydpi = (float) dm2.densityDpi;
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= 14) {
            // The same pixels at a lower density span more dp, so the dp sizes are divided by the
            // ratio.
            configuration.screenHeightDp = (int) (configuration.screenHeightDp / ratio);
            configuration.screenWidthDp = (int) (configuration.screenWidthDp / ratio);
            configuration.smallestScreenWidthDp = (int) (configuration.smallestScreenWidthDp / ratio);
            // Configuration.densityDpi may be missing on older platforms
            try {
                configuration.densityDpi = dm2.densityDpi;
            } catch (Throwable th) {
            }
        }
        // Metrics and configuration are pushed into all three Resources so that lookups through
        // the activity, the application or Resources.getSystem() agree.
        resources.getDisplayMetrics().setTo(dm2);
        resources.updateConfiguration(configuration, dm2);
        ar.getDisplayMetrics().setTo(dm2);
        ar.updateConfiguration(configuration, dm2);
        sr.getDisplayMetrics().setTo(dm2);
        sr.updateConfiguration(configuration, dm2);
    }
}
