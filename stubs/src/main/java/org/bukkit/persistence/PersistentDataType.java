// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.persistence;

import java.util.function.Function;

/**
 * How a value of complex type C is stored as primitive type P in a {@link PersistentDataContainer}.
 */
public interface PersistentDataType<P, C> {
    /** Stored as a byte, 1 for true and 0 for false. */
    PersistentDataType<Byte, Boolean> BOOLEAN = new Simple<>(Byte.class, Boolean.class,
            value -> (byte) (value ? 1 : 0), primitive -> primitive != 0);

    PersistentDataType<String, String> STRING = new Simple<>(String.class, String.class,
            Function.identity(), Function.identity());

    Class<P> getPrimitiveType();

    Class<C> getComplexType();

    P toPrimitive(C complex);

    C fromPrimitive(P primitive);

    /** A type given by its two classes and the conversions between them. */
    final class Simple<P, C> implements PersistentDataType<P, C> {
        private final Class<P> primitiveType;
        private final Class<C> complexType;
        private final Function<C, P> toPrimitive;
        private final Function<P, C> fromPrimitive;

        public Simple(Class<P> primitiveType, Class<C> complexType, Function<C, P> toPrimitive, Function<P, C> fromPrimitive) {
            this.primitiveType = primitiveType;
            this.complexType = complexType;
            this.toPrimitive = toPrimitive;
            this.fromPrimitive = fromPrimitive;
        }

        @Override
        public Class<P> getPrimitiveType() {
            return primitiveType;
        }

        @Override
        public Class<C> getComplexType() {
            return complexType;
        }

        @Override
        public P toPrimitive(C complex) {
            return toPrimitive.apply(complex);
        }

        @Override
        public C fromPrimitive(P primitive) {
            return fromPrimitive.apply(primitive);
        }
    }
}
