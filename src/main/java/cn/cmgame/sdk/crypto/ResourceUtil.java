/*
 * Resolves Android resource IDs and values from resource names at run time. init must be called
 * first: it stores the context's Resources and package name in static fields that every lookup
 * reads. Each ID getter passes the name, a resource type string and the stored package name to
 * Resources.getIdentifier, and returns 0 before init or when the name is not found. The string and
 * plurals lookups build on these IDs and return the name wrapped in "!!" markers when they cannot
 * resolve it, so gaps show up as visible text.
 */
package cn.cmgame.sdk.crypto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceUtil {
    /**
     * Set only by init and shared by every lookup; both stay null until init runs.
     */
    private static String packageName;
    private static Resources resources;

    /**
     * Type names that Resources.getIdentifier accepts; some getters below pass the same text as
     * plain literals.
     */
    public static final class ResourceType {
        public static final String ANIM = "anim";
        public static final String ARRAY = "array";
        public static final String COLOR = "color";
        public static final String DIMEN = "dimen";
        public static final String DRAWABLE = "drawable";
        public static final String ID = "id";
        public static final String LAYOUT = "layout";
        public static final String MENU = "menu";
        public static final String PLURALS = "plurals";
        public static final String RAW = "raw";
        public static final String STRING = "string";
        public static final String STYLE = "style";
        public static final String XML = "xml";
    }

    public static int getMenuResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.MENU, packageName);
    }

    public static int getAnimResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.ANIM, packageName);
    }

    public static int getColorResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.COLOR, packageName);
    }

    public static int getDrawableResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.DRAWABLE, packageName);
    }

    public static int getDimenId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.DIMEN, packageName);
    }

    public static int getLayoutResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.LAYOUT, packageName);
    }

    /**
     * Package-private, unlike the other getters; getQuantityString uses it.
     */
    static int getPluralsResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, "plurals", packageName);
    }

    public static int getIdResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.ID, packageName);
    }

    public static int getStringResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, "string", packageName);
    }

    /**
     * Before init, returns the marker, so "title" gives "!!title!!". After init, an unknown name
     * gives an empty string instead, unlike getStringWithFallback.
     */
    public static String getStringValue(String name) {
        if (resources == null) {
            return "!!" + name + "!!";
        }
        int id;
        id = getStringResId(name);
        if (id == 0) {
            return "";
        }
        return resources.getString(id);
    }

    public static int getArrayResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.ARRAY, packageName);
    }

    public static int getStyleResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, "style", packageName);
    }

    /**
     * Performs the same lookup as getDimenId.
     */
    public static int getDimensionId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, "dimen", packageName);
    }

    public static int getXmlResId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, ResourceType.XML, packageName);
    }

    /**
     * Returns null both before init and when no drawable has that name, so callers must check for
     * null.
     */
    public static Drawable getDrawable(String name) {
        Drawable d = null;
        if (resources != null) {
            int id = getDrawableResId(name);
            if (id != 0) {
                d = resources.getDrawable(id);
            }
        }
        return d;
    }

    /**
     * Returns the marker for a missing init and for an unknown name alike, so a missing "title"
     * shows as "!!title!!" rather than blank.
     */
    public static String getStringWithFallback(String name) {
        if (resources == null) {
            return "!!" + name + "!!";
        }
        int id = getStringResId(name);
        if (id == 0) {
            return "!!" + name + "!!";
        }
        return resources.getString(id);
    }

    /**
     * quantity picks the plural form and args fill its format placeholders; the marker is returned
     * before init or when no plurals resource has that name.
     */
    public static String getQuantityString(String name, int quantity, Object[] args) {
        String str = null;
        if (resources == null) {
            str = "!!" + name + "!!";
        } else {
            int id = getPluralsResId(name);
            if (id != 0) {
                str = resources.getQuantityString(id, quantity, args);
            } else {
                str = "!!" + name + "!!";
            }
        }
        return str;
    }

    /**
     * Must run before any lookup, and context must not be null. A later call replaces both stored
     * values, and lookups then resolve against the new context's package.
     */
    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }
}
