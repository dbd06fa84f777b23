/*
 * Defines a protobuf-lite message with one int field, version_, under field number 1. A static
 * initializer creates the shared default instance and registers it with GeneratedMessageLite. The
 * default-instance accessors, the builder and parseFrom all start from that instance. The protobuf
 * runtime calls dynamicMethod to create instances and builders, read the field layout and get a
 * lazily created parser.
 */
package app.version;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionMessage extends GeneratedMessageLite<VersionMessage, VersionMessage.Builder> implements MessageLiteOrBuilder {
    public static VersionMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns 0 on the default instance, since the int field is never assigned there.
     */
    public int getVersion() {
        return this.version_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionMessage, VersionMessage.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            // A new builder starts from the shared default instance.
            super(VersionMessage.getDefaultInstance());
        }
    }

    // Protobuf-lite dispatch for instance creation, message info and parser lookup.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Protobuf-lite finds fields by these names, so each entry must match the Java
                // field name exactly.
                Object[] objects = new Object[]{"version_"};
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, "", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Reads the volatile field once, then checks again under the class lock, so racing
                // threads share one published parser.
                Parser<VersionMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte)1;
        }
        throw null;
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    private static final VersionMessage DEFAULT_INSTANCE;
    private static volatile Parser<VersionMessage> PARSER;

    public static VersionMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)

            throws InvalidProtocolBufferException {
        // Uses the default instance as the type template; malformed bytes raise
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }


    static {
        // Runs at class load, so DEFAULT_INSTANCE is set before any accessor, builder or parser
        // reads it.
        VersionMessage defaultInstance = new VersionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VersionMessage.class, defaultInstance);
    }
}
