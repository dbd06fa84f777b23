/*
 * Holds marker attributes, with chained setters for position, title and flat. It writes itself as
 * a SafeParcel object whose field ids 2 to 15 match the ids MarkerOptionsCreator reads back. The
 * icon is kept as a WrappedObject around an ObjectWrapper, goes into the parcel as its IBinder,
 * and the parcel constructor wraps that binder again. writeToParcel reads every field through its
 * getter.
 */
package com.norvedex.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import app.dynamic.ObjectWrapper;
import app.parcel.AbstractSafeParcelable;
import app.parcel.SafeParcelWriter;

/**
 * Marker attributes, written to and read from a {@link Parcel}.
 */
public final class MarkerOptions
        extends AbstractSafeParcelable {

    // The anchor position of the marker image.
    public float anchorV = 1;
    /**
     * The defaults anchorU 0.5 and anchorV 1 apply only with the no-argument constructor; the
     * parcel constructor overwrites every field.
     */
    public float anchorU = 0.5f;
    // The marker's title and snippet.
    public String title, snippet;

    // The marker's icon
    public WrappedObject icon;

    // The marker's LatLng
    public LatLng position;

    /**
     * The no-argument defaults are alpha 1, not flat, not draggable and visible.
     */
    public float alpha = 1.0f;

    public boolean flat = false;

    public boolean draggable = false;

    public boolean visible = true;

    // The anchor position of an info window attached to this marker.
    public float infoWindowAnchorV = 0;
    /**
     * The info window anchor defaults are U 0.5 and V 0, also only with the no-argument
     * constructor.
     */
    public float infoWindowAnchorU = 0.5f;

    public float rotation = 0;

    public float zIndex = 0;

    /**
     * Parcelable reads instances back through this creator, so its field ids must match those in
     * writeToParcel.
     */
    public static final Parcelable.Creator<MarkerOptions> CREATOR = new MarkerOptionsCreator();

    public MarkerOptions() {}

    /**
     * The parameters follow field ids 2 to 15 in order, and MarkerOptionsCreator passes its values
     * in exactly that order.
     */
    public MarkerOptions(LatLng position, String title, String snippet, IBinder iconBinder, float anchorU, float anchorV, boolean flat, boolean visible, boolean draggable, float alpha, float infoWindowAnchorU, float infoWindowAnchorV, float rotation, float zIndex) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        // A null binder means no icon. Otherwise the binder is turned back into an ObjectWrapper
        // through its Stub and wrapped.
        if(iconBinder == null) {
            this.icon = null;
        } else {
            this.icon = new WrappedObject(ObjectWrapper.Stub.asInterface(iconBinder));
        }
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.flat = flat;
        this.visible = visible;
        this.draggable = draggable;
        this.alpha = alpha;
        this.infoWindowAnchorU = infoWindowAnchorU;
        this.infoWindowAnchorV = infoWindowAnchorV;
        this.rotation = rotation;
        this.zIndex = zIndex;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The returned header position goes to finishObjectHeader, so every field write must come
        // between these two calls.
        int headerPosition = SafeParcelWriter.beginObjectHeader(out);
        // Each id written here must match its case in MarkerOptionsCreator. Changing an id on one
        // side only makes the reader skip or misread the field.
        SafeParcelWriter.writeParcelable(out, 2, this.getPosition(), flags, false);
        SafeParcelWriter.writeString(out, 3, this.getTitle(), false);
        SafeParcelWriter.writeString(out, 4, this.getSnippet(), false);
        // Only the binder behind the icon's wrapper is written; a null icon writes a null binder.
        IBinder iconBinder = this.icon == null?null:this.icon.getWrapped().asBinder();
        SafeParcelWriter.writeIBinder(out, 5, iconBinder, false);
        // Ids 6 to 15 follow the constructor's parameter order, so the reader can pass its values
        // straight through.
        SafeParcelWriter.writeFloat(out, 6, this.getAnchorU());
        SafeParcelWriter.writeFloat(out, 7, this.getAnchorV());
        SafeParcelWriter.writeBoolean(out, 8, this.isFlat());
        SafeParcelWriter.writeBoolean(out, 9, this.isVisible());
        SafeParcelWriter.writeBoolean(out, 10, this.isDraggable());
        SafeParcelWriter.writeFloat(out, 11, this.getAlpha());
        SafeParcelWriter.writeFloat(out, 12, this.getInfoWindowAnchorU());
        SafeParcelWriter.writeFloat(out, 13, this.getInfoWindowAnchorV());
        SafeParcelWriter.writeFloat(out, 14, this.getRotation());
        SafeParcelWriter.writeFloat(out, 15, this.getZIndex());
        SafeParcelWriter.finishObjectHeader(out, headerPosition);
    }

    public LatLng getPosition() {
        return this.position;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSnippet() {
        return this.snippet;
    }

    public float getAnchorU() {
        return this.anchorU;
    }

    public float getAnchorV() {
        return this.anchorV;
    }

    public boolean isFlat() {
        return this.flat;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isDraggable() {
        return this.draggable;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getInfoWindowAnchorU() {
        return this.infoWindowAnchorU;
    }

    public float getInfoWindowAnchorV() {
        return this.infoWindowAnchorV;
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getZIndex() {
        return this.zIndex;
    }

    /**
     * Unlike title, this setter throws IllegalArgumentException on null, though the parcel
     * constructor takes a null position as it is.
     */
    public MarkerOptions position(LatLng position) {
        if(position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        } else {
            this.position = position;
            return this;
        }
    }

    /**
     * Accepts null and returns this for chaining.
     */
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
    /**
     * Returns this so calls can be chained.
     */
    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

}
