/*
 * Abstract lookup of contextual serializers by TypeKey, and of polymorphic serializers and
 * deserializers from a value or a Base64 string. The static getContextual$default fills in a
 * left-out argument before calling getContextual.
 */
package serialization2;

import java.util.List;

import collections.EmptyLists;

import reflection.TypeKey;

import runtime.DefaultConstructorMarker;

import serialization.Serializer;
import serialization.ValueDeserializer;
import serialization.ValueSerializer;

public abstract class SerializersModule {

  public SerializersModule(DefaultConstructorMarker marker) {
    this();
  }

  // Bridge for callers that leave out the serializer list (bit 2 of the mask)
  public static Serializer getContextual$default(SerializersModule module, TypeKey typeKey, List serializerList, int mask, Object marker) {
    // A non-null marker means a super call with default arguments, which is rejected here instead
    // of being resolved.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
    }
    // With mask 2 the given list is ignored and an empty list is used; with mask 0 the caller's
    // list is passed through unchanged.
    return module.getContextual(typeKey, (mask & 2) != 0 ? EmptyLists.empty() : serializerList);
  }

  public SerializersModule() {}

  public abstract <T> Serializer<T> getContextual(TypeKey<T> typeKey, List<? extends Serializer<?>> serializerList);

  

  public abstract <T> ValueSerializer<T> getPolymorphicSerializer(TypeKey<? super T> typeKey, T sharedData);

  public abstract <T> ValueDeserializer<T> getPolymorphicDeserializer(TypeKey<? super T> typeKey, String dataBase64);
}
