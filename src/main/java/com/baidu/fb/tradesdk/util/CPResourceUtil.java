/*
 * Looks up Android resource ids by name in the running app's package, so code can reach resources
 * without compiling against their R constants. All lookups share one static context, given by
 * setContext or, on first use, fetched by reflection from FbApplication.getInstance(). Each public
 * getter calls initContext first and returns -1 (or null for arrays) when no context can be had.
 * Layout, string, drawable, style, id, color and attr ids come from Resources.getIdentifier.
 * Styleable values are read instead from the nested classes of the package's R class by
 * reflection.
 */
package com.baidu.fb.tradesdk.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CPResourceUtil {
	/**
	 * Shared by every lookup and kept for the life of the process; null until setContext or a
	 * successful initContext.
	 */
	private static Context appContext = null;

	/**
	 * Two failure values reach callers: -1 when there is no context, and 0 from getIdentifier when
	 * the name is not found.
	 */
	public static int getLayoutId(String layoutName) {
		if (!initContext())
			return -1;
		return appContext.getResources().getIdentifier(layoutName, "layout",
				appContext.getPackageName());
	}

	// Reads a field of the application's generated R class by reflection.
	private static Object getResourceFieldValue(Context context,
			String fieldName, String fieldType) {
		// Stays null when the R class, the nested class or the field is not found, or when
		// reflection throws.
		Object result = null;
		String packageName = context.getPackageName();
		// The R class is named after the runtime package: package "com.example.app" gives
		// "com.example.app.R".
		String className = packageName + ".R";
		try {
			Class<?> clazz = Class.forName(className);
			Class<?>[] classes = clazz.getClasses();
			for (Class<?> classChild : classes) {
				// Matches a nested class by simple name, so fieldType "styleable" selects
				// R.styleable; getClasses returns only public member classes.
				if (classChild.getSimpleName().equals(fieldType)) {
					Field[] fields = classChild.getFields();
					for (Field field : fields) {
						if (field.getName().equals(fieldName)) {
							// R fields are static, so no instance is passed; an int field comes
							// back boxed as Integer and an array field as int[].
							return field.get(null);
						}

					}
				}
			}
			System.out.println(className + "ddddd" + clazz.getClasses());
		} catch (Exception e) {
			// Failures are only printed, so the caller receives null.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Replaces any earlier context, including one found by initContext.
	 */
	public static void setContext(Context context) {
		appContext = context;
	}

	// Falls back to the application instance when no context was set.
	private static boolean initContext() {
		if (null == appContext) {
			try {
				// Any failure here returns false: a missing class, a missing method, an invocation
				// error or a null result. appContext then stays null, so the next call tries
				// again.
				Class<?> fbAppliClass = Class
						.forName("com.baidu.fb.FbApplication");
				Method instanceMethod = fbAppliClass
						.getMethod("getInstance");
				appContext = (Context) instanceMethod.invoke(null);
				if (null == appContext)
					return false;
				else
					return true;

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;

	}

	public static int getStringId(String stringName) {
		if (!initContext())
			return -1;
		return appContext.getResources().getIdentifier(stringName, "string",
				appContext.getPackageName());
	}

	public static int getDrawableId(String drawableName) {
		if (!initContext())
			return -1;
		return appContext.getResources().getIdentifier(drawableName,
				"drawable", appContext.getPackageName());
	}

	/**
	 * The parameter name aside, this resolves a "style" resource.
	 */
	public static int getStyleId(String stringName) {
		if (!initContext())
			return -1;
		return appContext.getResources().getIdentifier(stringName, "style",
				appContext.getPackageName());
	}

	public static int getViewId(String viewName) {
		if (!initContext())
			return -1;
		return appContext.getResources().getIdentifier(viewName, "id",
				appContext.getPackageName());
	}

	public static int getColorId(String colorName) {
		if (!initContext())
			return -1;
		return appContext.getResources().getIdentifier(colorName, "color",
				appContext.getPackageName());
	}

	public static int getAttrId(String attrName) {
		if (!initContext())
			return -1;
		return appContext.getResources().getIdentifier(attrName, "attr",
				appContext.getPackageName());
	}

	public static int getStyleableId(String styleableName) {
		if (!initContext())
			return -1;

		// Styleable entries are read from R.styleable by reflection rather than through
		// getIdentifier.
		return ((Integer) getResourceFieldValue(appContext, styleableName,
				"styleable")).intValue();
	}

	public static int[] getStyleableArray(String styleableName) {
		if (!initContext())
			return null;

		// Returns the int[] field as stored in R.styleable, or null when it is absent or there is
		// no context.
		return (int[]) getResourceFieldValue(appContext, styleableName,
				"styleable");
	}
}
