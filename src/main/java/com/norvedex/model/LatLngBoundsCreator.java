/*
 * Rebuilds a LatLngBounds from a SafeParcel-style Parcel. It loops over field headers up to the
 * object's end offset, reading id 2 as southwest and id 3 as northeast, each with LatLng.CREATOR.
 * All other ids are skipped.
 */
package com.norvedex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.parcel.SafeParcelReader;

public final class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds> {
  public LatLngBounds createFromParcel(Parcel parcel) {
    // Despite its name, this is the end offset of the object; the loop stops when dataPosition
    // reaches it.
    int validateObjectHeader = SafeParcelReader.readObjectEnd(parcel);
    // A corner whose id is missing stays null and is passed to the LatLngBounds constructor as
    // null.
    LatLng southwest = null;
    LatLng northeast = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 2:
          southwest = SafeParcelReader.readParcelable(parcel, readHeader, LatLng.CREATOR);
          break;
        case 3:
          northeast = SafeParcelReader.readParcelable(parcel, readHeader, LatLng.CREATOR);
          break;
        default:
          SafeParcelReader.skipField(parcel, readHeader);
          break;
      }
    }
    // Given the same end offset the loop used.
    SafeParcelReader.validateObjectEnd(parcel, validateObjectHeader);
    return new LatLngBounds(southwest, northeast);
  }

  public LatLngBounds[] newArray(int size) {
    return new LatLngBounds[size];
  }
}
