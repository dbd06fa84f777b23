/*
 * Read-only service describing a request: its names, folder, action, request code, context and
 * permissions, plus flags for enabling, visibility, renaming, deleting, external use and overlays.
 */
package app.request;

import android.content.Context;

import app.service.Service;

public interface RequestOptions extends Service {

    String getDisplayName();

    String getFolder();

    String getLabel();

    String getAction();

    int getRequestCode();

    Context getContext();

    String[] getPermissions();

    boolean isEnabled();

    boolean isVisible();

    boolean isRenameAllowed();

    boolean isDeleteAllowed();

    boolean isExternal();

    boolean isOverlayAllowed();

}
