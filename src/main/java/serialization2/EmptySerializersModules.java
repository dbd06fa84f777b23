/*
 * Holds one SerializersModule built once at class load from five empty maps and false;
 * getDefaultModule returns that same instance on every call.
 */
package serialization2;

import collections.EmptyMaps;

public final class EmptySerializersModules {


  public static final SerializersModule defaultModule = new MapBasedSerializersModule(EmptyMaps.empty(),
                                                                   EmptyMaps.empty(),
                                                                   EmptyMaps.empty(),
                                                                   EmptyMaps.empty(),EmptyMaps.empty(), false);

  public static final SerializersModule getDefaultModule(){
    return defaultModule;
  }
}
