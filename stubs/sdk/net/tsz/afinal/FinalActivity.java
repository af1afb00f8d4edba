/*
 * Stand-in for the afinal library's FinalActivity (not the real library): an Activity that,
 * after each setContentView, injects the fields annotated @ViewInject with findViewById(id) and,
 * where the annotation names a click method, sets an OnClickListener calling that method
 * (taking a View) on the activity by reflection.
 */
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	/** Fills the @ViewInject fields of the activity's class and its superclasses up to this one. */
	public static void initInjectedView(Activity activity) {
		// Fields of superclasses are injected too, where afinal reads only the fields declared in
		// the activity's own class.
		for (Class<?> c = activity.getClass(); c != null && c != FinalActivity.class
				&& c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = activity.findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(activity, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot inject " + field, e);
				}
				if (view != null && inject.click().length() > 0) {
					view.setOnClickListener(new MethodClickListener(activity, inject.click()));
				}
			}
		}
	}

	/** Calls the named method (taking a View) on the activity for each click. */
	static class MethodClickListener implements View.OnClickListener {
		private final Object target;
		private final String methodName;

		MethodClickListener(Object target, String methodName) {
			this.target = target;
			this.methodName = methodName;
		}

		@Override
		public void onClick(View v) {
			Method method = findMethod(target.getClass(), methodName);
			try {
				method.setAccessible(true);
				method.invoke(target, v);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new IllegalStateException(cause);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		private static Method findMethod(Class<?> c, String name) {
			for (; c != null; c = c.getSuperclass()) {
				try {
					return c.getDeclaredMethod(name, View.class);
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			throw new IllegalStateException("no method " + name + "(View)");
		}
	}
}
