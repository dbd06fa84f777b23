package recentmodel;

import android.net.Uri;

/**
 * One file the app saved: an image or a PDF, newest first by dateModified (seconds).
 */
public final class RecentItem {

    public enum RecentItemType {
        IMAGE,
        PDF
    }

    public final Uri uri;
    public final String name;
    public final RecentItemType type;
    public final long dateModified;

    public RecentItem(Uri uri, String name, RecentItemType type, long dateModified) {
        this.uri = uri;
        this.name = name;
        this.type = type;
        this.dateModified = dateModified;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public RecentItemType getType() {
        return type;
    }

    public long getDateModified() {
        return dateModified;
    }
}
