/*
 * Reflection helpers for building interface proxies that forward calls to a target object,
 * possibly loaded by a different class loader. Also checks method names, admitting debug-only
 * variants on eng and userdebug builds.
 */
package reflection;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {
  /**
   * Proxy.newProxyInstance requires the type to be an interface; a null handler yields null
   * instead of a proxy.
   */
  public static <T> T newProxy(Class<T> type, InvocationHandler handler) {
    return handler == null ? null : type.cast(Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(), new Class[]{type}, handler));
  }

  // Debug builds also accept the ":dev" variant of a name.
  public static boolean isAllowed(Collection<String> allowedMethods, String methodName) {
    return allowedMethods.contains(methodName) || isDebuggable() && allowedMethods.contains(methodName + ":dev");
  }

  public static InvocationHandler delegatingHandler(Object target) {
    return target == null ? null : new DelegatingInvocationHandler(target);
  }

  public static boolean isDebuggable() {
    return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
  }

  public static Method resolveMethod(Method method, ClassLoader loader) throws ClassNotFoundException, NoSuchMethodException {
    // Reloads the declaring class by name in the given loader, initializing it, and looks up a
    // method declared directly on that class with the same name and parameter types; inherited
    // methods are not found.
    Class<?> cl = Class.forName(method.getDeclaringClass().getName(), true, loader);
    Class<?>[] argTypes = method.getParameterTypes();
    return cl.getDeclaredMethod(method.getName(), argTypes);
  }

  public static class DelegatingInvocationHandler implements InvocationHandler {
    public final Object target;

    public DelegatingInvocationHandler(Object target) {
      this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      ClassLoader classLoader = this.target.getClass().getClassLoader();

      try {
        Method resolvedMethod = ProxyUtils.resolveMethod(method, classLoader);
        return resolvedMethod.invoke(this.target, args);
      } catch (InvocationTargetException e) {
        // Unwraps the exception so the target's own exception reaches the caller instead of the
        // reflection wrapper.
        throw e.getTargetException();
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Reflection failed for method " + method, e);
      }
    }
  }
}
