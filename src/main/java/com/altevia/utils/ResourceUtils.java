/*
 * Resolves a resource id by name within the app's own package. getIdentifier returns 0 when no
 * resource matches.
 */
package com.altevia.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getResourceId(Context ctx, String name, String defType) {
        return ctx.getResources().getIdentifier(name, defType, ctx.getPackageName());
    }

    public static int getMipmapResourceId(Context ctx, String name) {
        return getResourceId(ctx, name, "mipmap");
    }
}
