package lookup;

import registry.Lookup;
import registry.ServiceRegistry;

public final class ServiceLocator {
  /**
   * Keys are class names; forName pairs its key with Object.class.
   */
  public static <T> Lookup<T> forClass(Class<T> cls) {
    return lookup(cls.getName(), cls);
  }

  public static <T> Lookup<T> forName(String name) {
    return lookup(name, (Class<T>) Object.class);
  }

  public static <T> Lookup<T> lookup(String key, Class<T> cls) {
    return ServiceRegistry.getInstance().find(key, cls);
  }
}
