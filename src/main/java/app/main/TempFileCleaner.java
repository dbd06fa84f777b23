/*
 * Runnable that initApp posts to a worker thread to clear temp files.
 */
package app.main;

public final class TempFileCleaner implements Runnable {
    @Override
    public final void run() {
        AppContextHolder.clearTempFiles();
    }
}
