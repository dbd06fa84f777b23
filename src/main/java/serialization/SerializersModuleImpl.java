/*
 * Polymorphic serializer module backed by two maps, one keyed by runtime class and one by serial
 * name. Each lookup tries its map first and then falls back to the parent module's lookup. The
 * public fields must be set before use, since the methods read them without null checks.
 */
package serialization;

import java.util.Map;

import descriptors.SerialDescriptor;
import encoding.CompositeDecoder;
import encoding.Encoder;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import polymorphic.SerializersModule;

public final class SerializersModuleImpl<T> extends SerializersModule<T> {
    public KClass<T> baseDescriptor;
    public Lazy descriptorHolder;
    public Map<KClass<? extends T>, Serializer<? extends T>> serializersByClass;
    public Map<String, Serializer<? extends T>> serializersByName;

    @Override
    public SerialDescriptor descriptor() {
        // The first call computes the descriptor through the Lazy, and later calls return that
        // same value, cast to SerialDescriptor.
        return (SerialDescriptor) this.descriptorHolder.getValue();
    }

    @Override
    public ValueDeserializer<T> findDeserializerByName(CompositeDecoder decoder, String className) {
        Serializer serializer = this.serializersByName.get(className);
        // A missing name, or one mapped to null, is handed to the parent's name lookup.
        return serializer != null ? serializer : super.findDeserializerByName(decoder, className);
    }

    @Override
    public ValueSerializer<T> findSerializerByClass(Encoder encoder, T value) {
        // The key is the value's exact runtime class, so a subclass not registered under its own
        // class misses here and goes to the parent lookup.
        ValueSerializer serializer = (ValueSerializer) this.serializersByClass.get(Reflection.getOrCreateKotlinClass(value.getClass()));
        if (serializer == null) {
            serializer = super.findSerializerByClass(encoder, value);
        }
        // Returns null when both the map and the parent miss; SerializersLookup.findSerializer
        // turns that null into an error.
        if (serializer != null) {
            return serializer;
        }
        return null;
    }

    @Override
    public KClass<T> baseClass() {
        return this.baseDescriptor;
    }
}
