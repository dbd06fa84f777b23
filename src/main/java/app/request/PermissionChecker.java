/*
 * Service declaring permission queries, a method that takes a Runnable and two flags, and file
 * size and MIME type lookups by path.
 */
package app.request;

import app.service.Service;

public interface PermissionChecker extends Service {

    boolean isGranted(String permission);

    boolean hasPermission(String permission);

    void runWithPermission(boolean binding, boolean onHost, Runnable runnable);

    long getSize(String path);

    String resolveMimeType(String path);
}
