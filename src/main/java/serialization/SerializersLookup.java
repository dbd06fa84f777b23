/*
 * Resolves polymorphic serializers through a module and turns a failed lookup into an error
 * instead of a null. findDeserializer looks up by the class name read while decoding, and
 * findSerializer looks up by the runtime class of the value. On a miss, each method passes the
 * name or class, together with the module's base class, to SubtypeErrors.
 */
package serialization;

import encoding.CompositeDecoder;
import encoding.Encoder;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Reflection;

import polymorphic.SerializersModule;
import polymorphic.SubtypeErrors;

public final class SerializersLookup {
    public static final <T> ValueDeserializer<T> findDeserializer(SerializersModule<T> serializersModule, CompositeDecoder decoder, String className) {
        ValueDeserializer<T> valueDeserializer = serializersModule.findDeserializerByName(decoder, className);
        if (valueDeserializer == null) {
            SubtypeErrors.throwUnknownSubtype(className, serializersModule.baseClass());
            // The call above always throws.
            throw new KotlinNothingValueException();
        }
        return valueDeserializer;
    }

    public static final <T> ValueSerializer<T> findSerializer(SerializersModule<T> serializersModule, Encoder encoder, T value) {
        ValueSerializer<T> valueSerializer = serializersModule.findSerializerByClass(encoder, value);
        if (valueSerializer == null) {
            // The value's runtime class is reported, not its declared type, so the error names the
            // unregistered subclass.
            SubtypeErrors.throwUnregisteredSubtype(Reflection.getOrCreateKotlinClass(value.getClass()), serializersModule.baseClass());
            // The call above always throws.
            throw new KotlinNothingValueException();
        }
        return valueSerializer;
    }
}
