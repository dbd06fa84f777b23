/*
 * Result type with two concrete cases: Success, carrying a value that may be null, and Error,
 * carrying a non-null exception. Both cases compare, hash and print by their payload, so two
 * Success objects holding equal data are equal, and a Success holding null hashes to 0.
 */
package app.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<R> {

    /**
     * Error extends the raw Result type, so one instance can be passed wherever a Result of any
     * type is expected.
     */
    public static final class Error extends Result {
        public final Exception exception;

        public Error(Exception exception) {
            super(null);
            // A null exception fails here at construction, which is why hashCode can call
            // exception.hashCode() without a null check.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            
            Error error = (Error) other;
            if (!Intrinsics.areEqual(this.exception, error.exception)) {
                return false;
            }
            
            return true;
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            return "Error(exception=" + this.exception + ")";
        }
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(T t) {
            super(null);
            this.data = t;
        }

        public final T getData() {
            return this.data;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            
            Success success = (Success) other;
            if (!Intrinsics.areEqual(this.data, success.data)) {
                return false;
            }
            
            return true;
        }

        public int hashCode() {
            T t = this.data;
            return t == null ? 0 : t.hashCode();
        }

        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    public Result() {
    }

    /**
     * Constructor that the nested cases reach through super(null); the marker argument is ignored.
     */
    public Result(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
