package app.imageedit;

import functions.Consumer;

import permission.PermissionResult;

import pro.capture.screenshot.activity.BaseActivity;

/**
 * Stateless. Maps a PermissionResult to the name returned by getPermissionName.
 */
public final class ResultMapper implements Consumer {
    @Override
    public final Object accept(Object result) {
        return BaseActivity.getPermissionName((PermissionResult) result);
    }
}
