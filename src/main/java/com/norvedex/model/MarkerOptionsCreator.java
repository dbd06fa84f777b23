/*
 * Reads a MarkerOptions from a SafeParcel-style Parcel. It loops over field headers until the
 * object's end offset and saves each known id from 2 to 15 into a local variable. It then passes
 * all fourteen locals to the MarkerOptions parcel constructor in id order. Unknown ids are
 * skipped, so a parcel with extra fields still reads.
 */
package com.norvedex.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import app.parcel.SafeParcelReader;

public final class MarkerOptionsCreator implements Parcelable.Creator<MarkerOptions> {

    @Override
    public MarkerOptions createFromParcel(Parcel parcel) {
        // Despite its name, this is the end position of the object's data; the loop runs while
        // dataPosition is below it.
        int validateObjectHeader = SafeParcelReader.readObjectEnd(parcel);

        // Any field missing from the parcel keeps its starting value here. For example, a parcel
        // holding only id 2 yields alpha 0, visible false, rotation 1, infoWindowAnchorU 0.5 and a
        // null icon.
        LatLng position = null;
        String title = null;
        String snippet = null;
        IBinder icon = null;
        float anchorU = 0.0f;
        float anchorV = 0.0f;
        boolean flat = false;
        boolean visible = false;
        boolean draggable = false;
        float alpha = 0.0f;
        float infoWindowAnchorU = 0.5f;
        float infoWindowAnchorV = 0;
        float rotation = 1;
        float zIndex = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    position = SafeParcelReader.readParcelable(parcel,
                            readHeader, LatLng.CREATOR);
                    break;
                case 3:
                    title = SafeParcelReader.readString(parcel, readHeader);
                    break;
                case 4:
                    snippet = SafeParcelReader.readString(parcel, readHeader);
                    break;
                case 5:
                    // The raw IBinder is kept here; the MarkerOptions constructor wraps it, or
                    // leaves the icon null when the binder is null.
                    icon = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 6:
                    anchorU = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 7:
                    anchorV = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 8:
                    flat = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    visible = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 10:
                    draggable = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 11:
                    alpha = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 12:
                    infoWindowAnchorU = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 13:
                    infoWindowAnchorV = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 14:
                    rotation = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 15:
                    zIndex = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                default:
                    // Skipping unknown ids keeps the read position in step with the next header.
                    SafeParcelReader.skipField(parcel, readHeader);
                    break;
            }
        }


        // Called with the same end offset the loop stopped at.
        SafeParcelReader.validateObjectEnd(parcel, validateObjectHeader);
        // The argument order must match the constructor's parameters, which follow field ids 2 to
        // 15.
        return new MarkerOptions(position, title, snippet, icon, anchorU, anchorV, flat, visible, draggable, alpha, infoWindowAnchorU, infoWindowAnchorV, rotation, zIndex);
    }

    @Override
    public MarkerOptions[] newArray(int size) {
        return new MarkerOptions[size];
    }
}
