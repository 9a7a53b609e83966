/*
 * Looks up resource ids by name through Resources.getIdentifier, using a static Context. That
 * context is either set by setContext or fetched lazily by reflection from
 * FbApplication.getInstance. Each id getter returns -1 when no context can be obtained and 0, per
 * getIdentifier, when the name is unknown. Styleable values, which getIdentifier cannot resolve,
 * are read by reflection from the fields of the package's R.styleable class.
 */
package com.baidu.fb.trade_util;

import android.content.Context;

import java.lang.reflect.Field;

public class CPResourceUtil {
    /**
     * Once set or resolved, this is kept for the life of the process and reused by later calls.
     */
    private static Context context;

    public static int getLayoutId(String fileName) {
        if (!ensureContext()) {
            return -1;
        }
        return context.getResources().getIdentifier(fileName, "layout", context.getPackageName());
    }

    // Reads a field of the app's generated R inner class by reflection
    private static Object findResourceField(Context context, String keyName, String type) {
        // Finds the nested class of the package's R whose simple name equals type, then returns
        // the static value of its field named keyName. Returns null when the nested class or field
        // is absent or reflection throws.
        Object resValue = null;
        String packageName = context.getPackageName();
        String rStr = new StringBuilder(String.valueOf(packageName)).append(".R").toString();
        try {
            Class<?> R = Class.forName(rStr);
            Class<?>[] classes = R.getClasses();
            Class<?> desireClass = null;
            Class<?>[] candidates = classes;
            int count = candidates.length;
            int index = 0;
            while (index < count) {
                Class<?> cls = candidates[index];
                if (cls.getSimpleName().equals(type)) {
                    desireClass = cls;
                    break;
                }
                index++;
            }
            if (desireClass != null) {
                Field[] fields = desireClass.getFields();
                count = fields.length;
                int fieldIndex = 0;
                while (fieldIndex < count) {
                    Field f = fields[fieldIndex];
                    if (f.getName().equals(keyName)) {
                        // Static fields are read with a null receiver.
                        return f.get(null);
                    }
                    fieldIndex++;
                }
            }
            System.out.println(new StringBuilder(String.valueOf(rStr)).append("ddddd").append(R.getClasses()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resValue;
    }

    public static void setContext(Context context) {
        CPResourceUtil.context = context;
    }

    /**
     * Returns true when a context is already cached. Otherwise it tries FbApplication.getInstance
     * by reflection and returns false if that throws or yields null, leaving context null so a
     * later call retries.
     */
    private static boolean ensureContext() {
        boolean result = true;
        if (context == null) {
            try {
                Class<?> clazz = Class.forName("com.baidu.fb.FbApplication");
                context = (Context) clazz.getMethod("getInstance").invoke(null);
                if (context == null) {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static int getStringId(String strName) {
        if (!ensureContext()) {
            return -1;
        }
        return context.getResources().getIdentifier(strName, "string", context.getPackageName());
    }

    public static int getDrawableId(String resName) {
        if (!ensureContext()) {
            return -1;
        }
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static int getStyleId(String sstyleName) {
        if (!ensureContext()) {
            return -1;
        }
        return context.getResources().getIdentifier(sstyleName, "style", context.getPackageName());
    }

    public static int getIdId(String resName) {
        if (!ensureContext()) {
            return -1;
        }
        return context.getResources().getIdentifier(resName, "id", context.getPackageName());
    }

    public static int getColorId(String colorName) {
        if (!ensureContext()) {
            return -1;
        }
        return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

    public static int getAttrId(String attrName) {
        if (!ensureContext()) {
            return -1;
        }
        return context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
    }

    /**
     * keyName must exist in R.styleable, because a null lookup result makes the Integer unboxing
     * throw NullPointerException.
     */
    public static int getStyleableInt(String keyName) {
        if (!ensureContext()) {
            return -1;
        }
        return (Integer) findResourceField(context, keyName, "styleable");
    }

    /**
     * Returns null both when no context is available and when the name is not found.
     */
    public static int[] getStyleableArray(String keyName) {
        if (!ensureContext()) {
            return null;
        }
        return (int[]) findResourceField(context, keyName, "styleable");
    }
}
