/*
 * Wraps an IpcResultCaller so that only the first onSuccess or onFailure call is passed on; any
 * later result call is logged and dropped. The completed flag holds this state. When the object is
 * parceled, the flag is written along with the wrapped caller's binder, so a copy rebuilt in
 * another process starts with the flag as it was when written.
 */
package ipc;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.Log;

public final class IpcResultCallback implements IpcResultCaller, Parcelable {

    public final IpcResultCaller iCaller;
    /**
     * Set before the wrapped caller is called, so a result call made from inside that caller is
     * also ignored.
     */
    public boolean completed;

    public IpcResultCallback(final IpcResultCaller iCaller) {
        this.iCaller = iCaller;
    }

    @Override
    public void onSuccess(final Intent intent, final boolean canceled) {
        if (completed) {
            Log.logInfo("IpcResultCallback", "call onSuccess, already complete ignore!");
            return;
        }
        completed = true;
        iCaller.onSuccess(intent, canceled);
    }

    @Override
    public void onFailure(final String errorMessage) {
        if (completed) {
            Log.logInfo("IpcResultCallback", "call onFailed, already complete ignore!");
            return;
        }
        completed = true;
        iCaller.onFailure(errorMessage);
    }

    @Override
    public IBinder asBinder() {
        // Delegates to the wrapped caller, so the binder sent across processes is the inner one.
        return iCaller.asBinder();
    }

    /**
     * Parcelable part
     */

    public IpcResultCallback(final Parcel parcel) {
        // Reads the fields in the order writeToParcel wrote them: the binder first, then the flag
        // as an int, where 1 means completed.
        this(IpcResultCaller.ActivityResultCallback.asInterface(parcel.readStrongBinder()));
        completed = parcel.readInt() == 1;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeStrongInterface(iCaller);
        dest.writeInt(completed ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IpcResultCallback> CREATOR = new Creator<>() {
        @Override
        public IpcResultCallback createFromParcel(final Parcel source) {
            return new IpcResultCallback(source);
        }

        @Override
        public IpcResultCallback[] newArray(final int size) {
            return new IpcResultCallback[size];
        }
    };
}
