/*
 * Abstract hook that builds one serializer from a list of serializers.
 */
package serialization2;

import java.util.List;

import serialization.Serializer;

public abstract class SerializerFactory {

  public abstract Serializer<?> createSerializer(List<? extends Serializer<?>> serializerList);
}
