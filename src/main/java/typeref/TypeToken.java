/*
 * Captures a generic Java Type, validated and canonicalized, together with its raw class and a
 * precomputed hash. Equality compares the held types through TypeUtils.equal.
 */
package typeref;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import typeutil.TypeCanonicalizer;
import typeutil.TypeUtils;

public class TypeToken<T> {
	public final Type type;
	public final Class<? super T> rawType;
	public final int hash;


	public TypeToken() {
		// captureType reads the class's generic superclass, so this constructor works only from a
		// subclass that fills in T, such as new TypeToken<List<String>>(){}.
		this.type = captureType(this.getClass());
		this.rawType = (Class<? super T>) TypeUtils.getRawType(type);
		// The hash is computed once here and hashCode returns it unchanged, because the type field
		// is final.
		this.hash = type.hashCode();
	}


	public static <T> TypeToken<T> fromClass(Class<T> type) {
		return new TypeToken<T>(type);
	}


	public static TypeToken<?> fromType(Type type) {
		return new TypeToken<Object>(type);
	}


	public TypeToken(Type type) {
		// The type is validated before it is canonicalized, so rawType and hash are both derived
		// from the canonical form.
		this.type = TypeUtils.canonicalize(TypeCanonicalizer.validate(type));
		this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
		this.hash = this.type.hashCode();
	}


	public static Type captureType(Class<?> clazz) {
		Type superclass = clazz.getGenericSuperclass();
		if (superclass instanceof Class) {
			// A plain Class superclass means the subclass gave no type argument, so there is no T
			// to capture.
			throw new RuntimeException("Missing type parameter.");
		}
		// Only the first type argument is taken, since TypeToken declares a single parameter.
		return TypeUtils.canonicalize(((ParameterizedType)superclass).getActualTypeArguments()[0]);
	}


	public final Class<? super T> getRawType() {
		return rawType;
	}


	public final Type getType() {
		return type;
	}


	@Override
	public final boolean equals(Object o) {
		return o instanceof TypeToken && TypeUtils.equal(type, ((TypeToken<?>) o).type);
	}


	@Override
	public final int hashCode() {
		return hash;
	}


	@Override
	public final String toString() {
		return TypeUtils.typeToString(type);
	}
}
