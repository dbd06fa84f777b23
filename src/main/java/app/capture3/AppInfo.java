package app.capture3;

import android.content.Context;

import app.main.AppContextHolder;
import app.request.RequestOptions;

import com.melmevan.markup.annotable.R;

/**
 * The app's own facts for the services: its context, its name and the folder its images are saved
 * in. The Application binds it as RequestOptions.
 */
public class AppInfo implements RequestOptions {

    @Override
    public String getDisplayName() {
        return getContext().getString(R.string.app_name);
    }

    /**
     * The folder under the public pictures directory that saved images go to.
     */
    @Override
    public String getFolder() {
        return getDisplayName();
    }

    @Override
    public String getLabel() {
        return getContext().getPackageName();
    }

    @Override
    public String getAction() {
        return getContext().getPackageName();
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public Context getContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * The feedback mail's recipients; the app names none, so the user fills the address in.
     */
    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isRenameAllowed() {
        return true;
    }

    @Override
    public boolean isDeleteAllowed() {
        return true;
    }

    @Override
    public boolean isExternal() {
        return false;
    }

    @Override
    public boolean isOverlayAllowed() {
        return true;
    }
}
