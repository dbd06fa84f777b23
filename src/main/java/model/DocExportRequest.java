package model;

import android.net.Uri;

import java.util.List;

/**
 * What the document screen hands to the PDF export: the page image Uris in export order.
 */
public class DocExportRequest {
    public final List<Uri> imageUris;

    public DocExportRequest(List<Uri> imageUris) {
        this.imageUris = imageUris;
    }
}
