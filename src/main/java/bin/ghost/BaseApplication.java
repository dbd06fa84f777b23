package bin.ghost;

import android.app.Application;

/**
 * Base of the Application class app.main.AppContextHolder, which calls the int constructor with 0.
 */
public class BaseApplication extends Application {
    public BaseApplication(int mode) {
        super();
    }
}
