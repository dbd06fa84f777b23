/*
 * Rebuilds a LatLng from a SafeParcel-style Parcel. It reads id 2 as latitude and id 3 as
 * longitude until the object's end offset, skips any other id, and then builds the point.
 */
package com.norvedex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import app.parcel.SafeParcelReader;

public final class LatLngCreator implements Parcelable.Creator<LatLng> {
  public LatLng createFromParcel(Parcel parcel) {
    // Despite its name, this holds the end position of the object's data.
    int validateObjectHeader = SafeParcelReader.readObjectEnd(parcel);
    // A coordinate whose id is absent stays 0.0, so a parcel with only id 2 yields longitude 0.
    double latitude = 0.0d;
    double longitude = 0.0d;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 2:
          latitude = SafeParcelReader.readDouble(parcel, readHeader);
          break;
        case 3:
          longitude = SafeParcelReader.readDouble(parcel, readHeader);
          break;
        default:
          SafeParcelReader.skipField(parcel, readHeader);
          break;
      }
    }
    SafeParcelReader.validateObjectEnd(parcel, validateObjectHeader);
    return new LatLng(latitude, longitude);
  }

  public LatLng[] newArray(int size) {
    return new LatLng[size];
  }
}
