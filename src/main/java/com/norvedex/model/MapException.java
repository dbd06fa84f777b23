package com.norvedex.model;

import android.os.RemoteException;

/**
 * Unchecked wrapper for a {@link RemoteException} thrown by a remote call.
 */
public final class MapException extends RuntimeException {

    /**
     * Keeps the RemoteException as the cause.
     */
    public MapException(RemoteException e) {
        super(e);
    }
}
