/*
 * Rebuilds a CameraPosition from a SafeParcel-style Parcel. It first gets the end offset of the
 * object. It then reads field headers in a loop, sending each one by id to the matching reader,
 * and at the end calls validateObjectEnd with that offset.
 */
package com.norvedex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.parcel.SafeParcelReader;

public final class CameraPositionCreator implements Parcelable.Creator<CameraPosition> {
  public CameraPosition createFromParcel(Parcel parcel) {
    // Despite its name, this value is where the object's data ends; the loop runs while
    // dataPosition is below it.
    int validateObjectHeader = SafeParcelReader.readObjectEnd(parcel);
    LatLng target = null;
    float zoom = 0.0f;
    // A field missing from the parcel keeps its starting value here: a null target and zero zoom,
    // tilt and bearing.
    float tilt = 0.0f;
    float bearing = 0.0f;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 2:
          target = SafeParcelReader.readParcelable(parcel, readHeader, LatLng.CREATOR);
          break;
        case 3:
          zoom = SafeParcelReader.readFloat(parcel, readHeader);
          break;
        case 4:
          tilt = SafeParcelReader.readFloat(parcel, readHeader);
          break;
        case 5:
          bearing = SafeParcelReader.readFloat(parcel, readHeader);
          break;
        default:
          // Unknown ids are skipped, so a parcel with extra fields still reads.
          SafeParcelReader.skipField(parcel, readHeader);
          break;
      }
    }
    // Called with the same end offset the loop stopped at.
    SafeParcelReader.validateObjectEnd(parcel, validateObjectHeader);
    return new CameraPosition(target, zoom, tilt, bearing);
  }

  public CameraPosition[] newArray(int size) {
    return new CameraPosition[size];
  }
}
