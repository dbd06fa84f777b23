/*
 * Static entry points for two registries: get resolves an implementation through ModuleManager,
 * while the other methods return LiveEventBus channels looked up by string key.
 */
package lookup;

import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.jeremyliao.liveeventbus.core.Observable;

import app.module.ModuleManager;

public final class ServiceLocator {
  /**
   * Returns the implementation the registries bind to cls.
   */
  public static <T> T get(Class<T> cls) {
    return ModuleManager.get(cls);
  }

  public static <T> Observable<T> forClass(Class<T> cls) {
    return lookup(cls.getName(), cls);
  }

  /**
   * Untyped channel: the Object class is cast to Class<T>, so the element type is not checked.
   */
  public static <T> Observable<T> forName(String name) {
    return lookup(name, (Class<T>) Object.class);
  }

  public static <T> Observable<T> lookup(String key, Class<T> cls) {
    return LiveEventBusCore.get().with(key, cls);
  }
}
