/*
 * Reads a T from a Decoder and exposes an associated SerialDescriptor.
 */
package serialization;

import descriptors.SerialDescriptor;
import encoding.Decoder;

public interface ValueDeserializer<T> {
    SerialDescriptor descriptor();

    T deserialize(Decoder decoder);
}
