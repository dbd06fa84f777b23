/*
 * Stateless Kotlin function that maps a PermissionResult to whatever
 * BaseActivity.getPermissionName returns for it.
 */
package app.imageedit;

import kotlin.jvm.functions.Function1;

import permission.PermissionResult;

import pro.capture.screenshot.activity.BaseActivity;

public final class ResultMapper implements Function1 {
    @Override
    public final Object invoke(Object result) {
        return BaseActivity.getPermissionName((PermissionResult) result);
    }
}
