/*
 * Static logging facade that sends each debug, info and error message to Logcat and to a per-day
 * text file under the app's external files directory. It also sends each message to Crashlytics
 * once an instance has been set. init must run before any public logging or file call, because
 * each of them goes through checkInitialized, which rejects a null appName. Files are named by
 * local date, so one file collects each day's lines. clearLogFiles removes files outside the
 * retention window, and getZippedLogs packs the log files together with a JSON description of the
 * device and user into a zip under the exported subfolder.
 */
package br.com.welvitor.lib.logger;

import android.app.ApplicationErrorReport;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity;
import br.com.welvitor.lib.utils.DateTimeUtils;
import br.com.welvitor.lib.utils.DeviceInfoUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Logger {
    public static final String TAG = "Logger";
    /**
     * Root for every log path; only init sets it.
     */
    private static String externalFilesDir;
    private static final String LOG_FOLDER_NAME = "logs";
    private static final String LOG_EXPORTED_FOLDER_NAME = "exported";
    private static final String LOG_FILE_PREFIX = "log-";
    private static final String LOG_FILE_EXTENSION = "txt";
    /**
     * Positional format that getZippedLogsFileName fills with appName, ibge, login and phone, in
     * that order.
     */
    private static final String ZIPPED_LOGS_FILE_NAME = "%1$s-%2$s-%3$s-%4$s-logs.zip";
    private static String appName;

    private static final String LOG_TYPE_D = "DEBUG";
    private static final String LOG_TYPE_E = "ERROR";
    private static final String LOG_TYPE_I = "INFO";

    /**
     * Number of daily files clearLogFiles keeps, counting today; 7 until init replaces it.
     */
    private static int logRetentionDays = 7;
    private static FirebaseCrashlytics crashlytics;

    /**
     * Sets the shared state the other methods read; calling it again replaces all three values, so
     * later files go under the new directory.
     */
    public static void init(Context context, String appName, int logRetentionDays) {
        Logger.externalFilesDir = context.getExternalFilesDir(null).getAbsolutePath();
        Logger.appName = appName;
        Logger.logRetentionDays = logRetentionDays;
    }

    public static void setFirebaseCrashlytics(FirebaseCrashlytics crashlytics) {
        Logger.crashlytics = crashlytics;
    }

    /**
     * Only appName is checked, so calling init with a null appName still makes every later call
     * throw.
     */
    private static void checkInitialized() {
        if (Logger.appName == null) {
            throw new IllegalArgumentException("AppName is null. Did you call init(Context, String)?");
        }
    }

    public static void e(String tag, String msg) {
        checkInitialized();

        Log.e(tag, msg);
        attemptLoggingToFile(LOG_TYPE_E, tag, msg);
    }

    /**
     * CrashInfo flattens the throwable so its class name and stack trace become plain text in both
     * Logcat and the file.
     */
    public static void e(String tag, String msg, Throwable t) {
        checkInitialized();

        ApplicationErrorReport.CrashInfo crashInfo = new ApplicationErrorReport.CrashInfo(t);
        String finalMsg = msg + "\nException: " + crashInfo.exceptionClassName + "\nStack trace: " + crashInfo.stackTrace;

        Log.e(tag, finalMsg);
        attemptLoggingToFile(LOG_TYPE_E, tag, finalMsg);
    }

    public static void d(String tag, String msg) {
        checkInitialized();

        Log.d(tag, msg);
        attemptLoggingToFile(LOG_TYPE_D, tag, msg);
    }

    public static void i(String tag, String msg) {
        checkInitialized();

        Log.i(tag, msg);
        attemptLoggingToFile(LOG_TYPE_I, tag, msg);
    }

    /**
     * Builds two forms of the line: the file gets type, local timestamp, tag and message ending in
     * CRLF, while Crashlytics gets the same without the timestamp.
     */
    private static void attemptLoggingToFile(String type, String tag, String msg) {
        checkInitialized();

        String toBeLogged = String.format("%1s - %2s [%3s]: %4s\r\n", type, getDateTimeStamp(), tag, msg);
        String toBeLoggedFiltered = String.format("%1s - [%2s]: %3s", type, tag, msg);

        // The file is reopened in append mode on every call. Crashlytics is logged only after the
        // file write succeeds, so a failed write skips it too. Errors here are reported to Logcat
        // only and never reach the caller.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(getLogFile(), true))) {
            logToFile(bufferedWriter, toBeLogged);
            logToCrashlytics(toBeLoggedFiltered);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to log exception to file. Exception: " + e.getMessage());
        }
    }

    private static File getLogFile() throws IOException {
        // Creates the logs folder and today's file when needed; if either cannot be created, the
        // IOException reaches attemptLoggingToFile.
        File logFolder = new File(externalFilesDir, LOG_FOLDER_NAME);

        if (!logFolder.exists() && !logFolder.mkdirs()) {
            throw new IOException("Unable to create log folder");
        }

        File logFile = new File(externalFilesDir, LOG_FOLDER_NAME + "/" + getTodayLogFileName());

        if (!logFile.exists() && !logFile.createNewFile()) {
            throw new IOException("Unable to create file");
        }

        return logFile;
    }

    private static void logToFile(BufferedWriter bufferedWriter, String toBeLogged) throws IOException {
        bufferedWriter.write(toBeLogged);
        // Closing flushes the buffered text to disk before Crashlytics is logged.
        bufferedWriter.close();
    }

    private static void logToCrashlytics(String toBeLogged) {
        if (crashlytics != null) {
            crashlytics.log(toBeLogged);
        }
    }

    private static String getDateTimeStamp() {
        Date date = getNow();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.ENGLISH);
        // Uses the default zone, so the timestamp and its Z offset follow the device's local time.
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    private static String getTodayLogFileName() {
        return getLogFileName(getNow());
    }

    public static void clearLogFiles() {
        checkInitialized();

        try {
            File logsFolder = new File(externalFilesDir, LOG_FOLDER_NAME);
            // Kept names are built up front and compared by exact file name, so any file whose
            // name is not one of them is deleted, whatever its naming.
            List<String> logFilesToBeKept = getLogFilesToBeKeptNames();

            if (!logsFolder.exists()) return;

            File[] listFiles = logsFolder.listFiles();

            if (listFiles == null) return;

            for (File file : listFiles) {
                if (logFilesToBeKept.contains(file.getName())) continue;
                // The exported subfolder holds the zips and is never removed here.
                if (LOG_EXPORTED_FOLDER_NAME.equals(file.getName())) continue;

                // The first failed delete throws and ends the loop, so files later in the listing
                // stay until the next call.
                if (!file.delete()) {
                    throw new IOException("Unable to create log folder");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to clear log files. Exception: " + e.getMessage());
        }
    }

    /**
     * Returns the zip file, or null when the logs folder is missing, cannot be listed, or any IO
     * step fails.
     */
    public static File getZippedLogs(LogInfo logInfo, SharedPreferences prefs) {
        checkInitialized();

        try {
            File logsFolder = new File(externalFilesDir, LOG_FOLDER_NAME);

            if (!logsFolder.exists()) return null;

            // Listed before the exported folder is made, and the isFile check below skips
            // directories, so the exported folder and its older zips are never zipped again.
            File[] listFiles = logsFolder.listFiles();

            if (listFiles == null) return null;

            File exportedDir = new File(externalFilesDir, LOG_FOLDER_NAME + "/" + LOG_EXPORTED_FOLDER_NAME);

            if (!exportedDir.exists() && !exportedDir.mkdirs()) {
                throw new IOException("Unable to create exported logs folder " + exportedDir.getAbsolutePath());
            }

            // Missing preferences become empty strings, which then appear in the JSON and as empty
            // segments in the zip name.
            String ibge = prefs.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_IBGE, "");
            String login = prefs.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_USER_LOGIN, "");
            String phone = prefs.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_PHONE, "");

            logInfo.setIbge(ibge);
            logInfo.setUserLogin(login);
            logInfo.setPhone(phone);

            File logInfoFile = new File(externalFilesDir, LOG_FOLDER_NAME + "/" + LOG_EXPORTED_FOLDER_NAME + "/log_info.json");

            if (!logInfoFile.exists() && !logInfoFile.createNewFile()) {
                throw new IOException("Unable to create file " + logInfoFile.getAbsolutePath());
            }

            // Overwritten on every export. Gson writes each LogInfo field under its Java name, so
            // renaming a field changes the JSON key.
            try (BufferedWriter logInfoJsonWriter = new BufferedWriter(new FileWriter(logInfoFile, false))) {
                logInfoJsonWriter.write(new Gson().toJson(logInfo));
            }

            List<String> filePathsToZip = new ArrayList<>();

            for (File file : listFiles) {
                if (!file.isFile()) continue;

                filePathsToZip.add(file.getAbsolutePath());
            }

            // Added after the log files, so the JSON is the last zip entry.
            filePathsToZip.add(logInfoFile.getAbsolutePath());

            File zippedLogsFile = new File(externalFilesDir, LOG_FOLDER_NAME + "/" + LOG_EXPORTED_FOLDER_NAME + "/" + getZippedLogsFileName(ibge, login, phone));
            FileOutputStream dest = new FileOutputStream(zippedLogsFile);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
            int BUFFER = 2048;
            byte[] data = new byte[BUFFER];

            for (String filePath : filePathsToZip) {
                Log.v(TAG, "Zipping " + filePath);
                FileInputStream fi = new FileInputStream(filePath);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                // Entries are flat: only the text after the last slash is kept, so each file's
                // bare name becomes its entry name.
                ZipEntry entry = new ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }

                origin.close();
            }

            out.finish();
            out.close();

            // The JSON exists only to be zipped and is removed once the zip is closed; if the
            // delete fails, it is logged and the zip is still returned.
            if (logInfoFile.exists() && !logInfoFile.delete()) {
                Log.e(TAG, "Unable to delete file: " + logInfoFile.getAbsolutePath());
            }

            return zippedLogsFile;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to zip log files. Exception: " + e.getMessage());
            return null;
        }
    }

    private static String getZippedLogsFileName(String ibge, String login, String phone) {
        return String.format(ZIPPED_LOGS_FILE_NAME, appName, ibge, login, phone);
    }

    /**
     * Walks back one day at a time from now. With logRetentionDays 7 it lists today and the six
     * days before; with 0 or less the list is empty, and clearLogFiles deletes every file except
     * the exported folder.
     */
    private static List<String> getLogFilesToBeKeptNames() {
        List<String> filenames = new ArrayList<>();
        Date date = getNow();

        for (int i = 0; i < logRetentionDays; i++) {
            filenames.add(getLogFileName(date));
            date.setTime(date.getTime() - DateUtils.DAY_IN_MILLIS);
        }

        return filenames;
    }

    private static String getLogFileName(Date date) {
        // Also uses the default zone, so which file counts as today's follows the local date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        return LOG_FILE_PREFIX + format.format(date) + "." + LOG_FILE_EXTENSION;
    }

    private static Date getNow() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * Export metadata written to log_info.json; libVersion, device and time are fixed when the
     * instance is built, not when it is zipped.
     */
    public static class LogInfo {
        private final String libVersion = "1.1.9";
        private final String device = DeviceInfoUtils.getDeviceName();
        private final String time = DateTimeUtils.nowInISO8601();

        private final String appId;
        private final int appVersion;
        private final int sdkVersion;
        private final String OSRelease;
        private final String firebaseToken;

        /**
         * getZippedLogs fills these from preferences; the setters are private, so only Logger's
         * own code can change them.
         */
        private String ibge;
        private String userLogin;
        private String phone;

        private final HashMap<String, Object> extraInfo;

        public LogInfo(String appId, int appVersion, int sdkVersion, String OSRelease, String firebaseToken, HashMap<String, Object> extraInfo) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.sdkVersion = sdkVersion;
            this.OSRelease = OSRelease;
            this.firebaseToken = firebaseToken;
            this.extraInfo = extraInfo;
        }

        public LogInfo(String appId, int appVersion, int sdkVersion, String OSRelease, String firebaseToken) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.sdkVersion = sdkVersion;
            this.OSRelease = OSRelease;
            this.firebaseToken = firebaseToken;
            // An empty map here, so objects built this way serialize an empty extraInfo object.
            this.extraInfo = new HashMap<>();
        }

        private void setIbge(String ibge) {
            this.ibge = ibge;
        }

        private void setUserLogin(String login) {
            this.userLogin = login;
        }

        private void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIbge() {
            return ibge;
        }

        public String getUserLogin() {
            return userLogin;
        }

        public String getPhone() {
            return phone;
        }
    }
}
