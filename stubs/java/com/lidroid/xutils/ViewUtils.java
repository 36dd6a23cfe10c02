// Stand-in for the xUtils library's ViewUtils (not served by any registry): fills the fields
// annotated @ViewInject(id) with root.findViewById(id).
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * View injection by annotation.
 */
public class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Sets every @ViewInject field of the target's class and of its superclasses (up to the
	 * framework's own classes) to the view of that id under root.
	 */
	public static void inject(Object target, View root) {
		Class<?> cls = target.getClass();
		while (cls != null && !isFrameworkClass(cls)) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, root.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException("Cannot inject field " + field.getName(), e);
				}
			}
			cls = cls.getSuperclass();
		}
	}

	private static boolean isFrameworkClass(Class<?> cls) {
		String name = cls.getName();
		return name.startsWith("android.") || name.startsWith("androidx.")
				|| name.startsWith("java.") || name.startsWith("javax.");
	}
}
