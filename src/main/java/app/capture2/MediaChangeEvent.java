/*
 * An immutable event naming a media uri and what kind of change happened to it. Both values are
 * checked for null when the event is built, and equality and hashing use both.
 */
package app.capture2;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class MediaChangeEvent {
    public final Uri uri;
    public final MediaChangeType type;

    public MediaChangeEvent(Uri uri, MediaChangeType type) {
        // Throws at once if either argument is null, so every later method can read both fields
        // without checking.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(type, "type");
        this.uri = uri;
        this.type = type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaChangeEvent)) {
            return false;
        }
        MediaChangeEvent mediaChangeEvent = (MediaChangeEvent) obj;
        return Intrinsics.areEqual(this.uri, mediaChangeEvent.uri) && this.type == mediaChangeEvent.type;
    }

    public int hashCode() {
        // Combines the two hashes with a multiplier of 31. This is consistent with equals, which
        // compares the same two fields.
        return (this.uri.hashCode() * 31) + this.type.hashCode();
    }

    public String toString() {
        Uri uri = this.uri;
        MediaChangeType mediaChangeType = this.type;
        return "MediaChangeEvent(uri=" + uri + ", type=" + mediaChangeType + ")";
    }
}
