/*
 * Joins serializing and deserializing for one type under one shared descriptor.
 */
package serialization;

import descriptors.SerialDescriptor;

public interface Serializer<T> extends ValueSerializer<T>, ValueDeserializer<T> {
    @Override
    SerialDescriptor descriptor();
}
