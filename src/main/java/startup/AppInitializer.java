package startup;

import android.app.Application;

/**
 * Start-up hook that MyApplication.onCreate calls before it sets its instance and executor. Nothing
 * in the program registers start-up work with it, so it has nothing to run.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Application application) {
    }
}
