/*
 * Writes a T to an Encoder and exposes an associated SerialDescriptor.
 */
package serialization;

import descriptors.SerialDescriptor;
import encoding.Encoder;

public interface ValueSerializer<T> {
    SerialDescriptor descriptor();

    void serialize(Encoder encoder, T value);
}
