/*
 * Looks up resource ids by name and type at run time in the app's own package;
 * Resources.getIdentifier gives 0 when nothing matches.
 */
package com.pririra.util;

import android.content.Context;

/**
 * Finds the launcher's resources by name, as the SDK ships without a generated R class.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The id of resource {@code name} of type {@code type} in the app's package, 0 if there is none. */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
