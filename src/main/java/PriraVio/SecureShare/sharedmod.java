package PriraVio.SecureShare;

import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;

/**
 * Paths and error logging shared by the modules.
 */
public class sharedmod {
    /** The folder dir under the user's home, made if missing. */
    public static String appDataPath(String dir) {
        // user.home is read on every call, so changing it redirects every later path.
        java.io.File folder = new java.io.File(System.getProperty("user.home"), dir);
        // An existing folder is fine; the result of mkdirs is not checked.
        folder.mkdirs();
        return folder.getPath();
    }

    public static String pathSeparator() {
        return java.io.File.separator;
    }

    /** Appends a dated line to error.log in the program's data folder. */
    public static void logError(String where, String message) {
        try (FileWriter log = new FileWriter(new java.io.File(appDataPath(main.appDirectory), "error.log"), true)) {
            log.write(LocalDateTime.now() + " " + where + ": " + message + System.lineSeparator());
        } catch (IOException e) {
            // A failure to log is only printed, never thrown to the caller.
            e.printStackTrace();
        }
    }
}
