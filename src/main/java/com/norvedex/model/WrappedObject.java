/*
 * Holds one ObjectWrapper, checked with checkNotNull in the constructor and returned by
 * getWrapped.
 */
package com.norvedex.model;

import app.common.Preconditions;
import app.dynamic.ObjectWrapper;

/**
 * Wrapper-class.
 */
public final class WrappedObject {
    public final ObjectWrapper wrapped;

    public WrappedObject(ObjectWrapper wrapped) {
        this.wrapped = Preconditions.checkNotNull(wrapped);
    }

    public final ObjectWrapper getWrapped() {
        return wrapped;
    }
}
