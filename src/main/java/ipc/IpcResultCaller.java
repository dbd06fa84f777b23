/*
 * Defines a two-method result callback that can be called across processes through Binder.
 * Implementations extend ActivityResultCallback, which registers itself under DESCRIPTOR and turns
 * each incoming transaction into an onSuccess or onFailure call. Callers in another process get a
 * Proxy2 from asInterface; it packs the arguments into a Parcel and sends them with the matching
 * transaction code. Proxy2 and onTransact must keep the same field order for each code.
 * ParcelHelper writes a presence marker before each nullable Parcelable so both sides agree on the
 * layout.
 */
package ipc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IpcResultCaller extends android.os.IInterface {

    abstract class ActivityResultCallback extends Binder implements IpcResultCaller {

        /**
         * Client-side object used when the binder belongs to another process. Each call blocks in
         * transact until the remote side replies, because the flags are 0 and not one-way.
         */
        public static class Proxy2 implements IpcResultCaller {

            public IBinder binder;

            public Proxy2(IBinder binder) {
                this.binder = binder;
            }

            public void onSuccess(final Intent result, final boolean cancelled) {
                try {
                    final Parcel _data = Parcel.obtain();
                    final Parcel _reply = Parcel.obtain();

                    try {
                        // The receiving onTransact checks this token with enforceInterface and
                        // rejects a parcel meant for another interface.
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Written as a marker int (1 if present, 0 if null) followed by the
                        // Intent, so a null result can be sent.
                        ParcelHelper.writeParcelable(_data, result, 0);
                        _data.writeInt(cancelled ? 1 : 0);

                        this.binder.transact(TRANSACTION_onSuccess, _data, _reply, 0);

                        // Rethrows on this side any exception the remote onTransact wrote into the
                        // reply.
                        _reply.readException();

                    } finally {
                        // Recycled in finally, so the pooled parcels go back even when transact
                        // throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (final RemoteException e) {
                    // RemoteException is checked, but the interface methods declare none;
                    // sneakyThrow lets it propagate unchanged, without wrapping.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            public void onFailure(final String errorMessage) {
                try {
                    final Parcel _data = Parcel.obtain();
                    final Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(errorMessage);

                        this.binder.transact(TRANSACTION_onFailure, _data, _reply, 0);

                        _reply.readException();

                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (final RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /** Rethrows a checked exception without declaring it. */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Both sides must use the same string: the constructor, asInterface and enforceInterface
         * all key on it.
         */
        private static final String DESCRIPTOR = "com.bravolia.module.kernel.ipc.IIpcResultCaller";

        /**
         * Transaction codes shared by Proxy2 and onTransact. They equal FIRST_CALL_TRANSACTION (1)
         * and the next code, so both fall inside the range that enforceInterface checks.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailure = 2;

        public ActivityResultCallback() {
            // Registers this object as its own local interface, which lets asInterface return it
            // directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IpcResultCaller asInterface(final IBinder binder) {
            if ((binder == null)) {
                return null;
            }

            // Non-null only when the binder lives in this process; calls then go straight to the
            // object without parceling.
            final IInterface iin = binder.queryLocalInterface(DESCRIPTOR);

            if ((iin != null) && (iin instanceof IpcResultCaller)) {
                return (IpcResultCaller) iin;
            }

            return new Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags) throws RemoteException {
            // Only call transactions are checked; system codes such as INTERFACE_TRANSACTION carry
            // no token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with this interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }

            switch (code) {

                case TRANSACTION_onSuccess: {
                    // Reads arguments in the order Proxy2 wrote them: the marker and Intent, then
                    // the cancelled flag, where any non-zero int means true.
                    final Intent _arg0 = (Intent) ParcelHelper.readParcelable(data, Intent.CREATOR);

                    final boolean _arg1 = data.readInt() != 0;

                    this.onSuccess(_arg0, _arg1);

                    // Lets the proxy's readException return without throwing.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onFailure: {
                    final String _arg0 = data.readString();

                    this.onFailure(_arg0);

                    reply.writeNoException();
                    return true;
                }

                default: {
                    // Other codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

    }

    void onSuccess(Intent result, boolean cancelled);

    void onFailure(String errorMessage);

    class ParcelHelper {

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static Object readParcelable(final Parcel parcel, final Parcelable.Creator creator) {
            return readNullable(parcel, creator);
        }

        public static void writeParcelable(final Parcel parcel, final Parcelable value, final int flags) {
            writeNullable(parcel, value, flags);
        }

        public static <T> T readNullable(final Parcel parcel, final Parcelable.Creator<T> creator) {
            // Example: a parcel whose next int is 0 gives null without calling the creator; any
            // other value makes the creator read the object that follows.
            return (parcel.readInt() != 0) ? creator.createFromParcel(parcel) : null;
        }

        public static <T extends Parcelable> void writeNullable(final Parcel parcel,
                                                                final T value,
                                                                final int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

    }

}
