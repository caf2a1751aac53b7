package javax.microedition.khronos.egl;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for the EGL entry point of android-all, whose own EGLContext reaches native EGL
 * code that does not exist off a phone. getEGL() returns an EGL10 that finds no config and no
 * context: every call answers false, 0 or null, so libGDX takes its GL10 path. It sits ahead of
 * android-all on the test class path.
 */
public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> method.getReturnType().isPrimitive()
					&& method.getReturnType() != void.class ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
