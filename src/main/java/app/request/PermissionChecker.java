package app.request;

import app.service.ServiceProvider;

/**
 * Permission queries, plus file size and MIME type lookups by path.
 */
public interface PermissionChecker extends ServiceProvider {

    boolean isGranted(String permission);

    boolean hasPermission(String permission);

    void runWithPermission(boolean binding, boolean onHost, Runnable runnable);

    long getSize(String path);

    String resolveMimeType(String path);
}
