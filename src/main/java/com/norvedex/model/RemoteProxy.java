/*
 * Wraps a non-null RemoteAdInterface so that start, stop, equals and hashCode all go to the remote
 * object. A RemoteException from any of them is rethrown as the unchecked MapException.
 */
package com.norvedex.model;

import android.os.RemoteException;

import app.common.Preconditions;
import app.delegate.RemoteAdInterface;

public final class RemoteProxy {
    public final RemoteAdInterface remote;

    public RemoteProxy(RemoteAdInterface remote) {
        // The reference is checked with checkNotNull once, here in the constructor.
        this.remote = Preconditions.checkNotNull(remote);
    }

    public void start() {
        try {
            remote.start();
        } catch (RemoteException e) {
            throw new MapException(e);
        }
    }

    public void stop() {
        try {
            remote.stop();
        } catch (RemoteException e) {
            throw new MapException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        // A null or non-RemoteProxy argument returns false without a remote call; otherwise the
        // remote side decides equality.
        if (!(other instanceof RemoteProxy)) {
            return false;
        }
        try {
            return remote.remoteEquals(((RemoteProxy) other).remote);
        } catch (RemoteException e) {
            throw new MapException(e);
        }
    }

    @Override
    public int hashCode() {
        try {
            // hashCode is remote too, so every call crosses to the remote side and may throw
            // MapException. It should agree with remoteEquals.
            return remote.remoteHashCode();
        } catch (RemoteException e) {
            throw new MapException(e);
        }
    }
}
