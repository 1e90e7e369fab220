/*
 * Writes log messages through android.util.Log; debug messages also go as timestamped lines into a
 * per-day text file in the app's internal files directory. The debug-build flag from MyApplication
 * controls debug, info and errorWithException, which log nothing and return 0 in other builds,
 * while error always logs. File appends run on the application's executor, off the caller's
 * thread.
 */
package app.util;

import android.util.Log;

import com.fenravel.thermoplus.MyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class AppLogger {
	/**
	 * This one formatter is shared by every getLogFile call, so when the date changes, later
	 * entries go into a new file.
	 */
	private static SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());

	public static int debug(final String tag, final String message) {
		if (MyApplication.getInstance().isDebugBuild()) {
			MyApplication.getInstance().executor.execute(() -> {
				writeLogEntry(tag, message);
			});
			return Log.d(tag, message);
		} else {
			return 0;
		}
	}

	public static int error(String tag, String message) {
		return Log.e(tag, message);
	}

	public static int errorWithException(String tag, String message, Throwable throwable) {
		if (MyApplication.getInstance().isDebugBuild()) {
			return Log.e(tag, message, throwable);
		} else {
			return 0;
		}
	}

	public static File getLogFile() {
		File rootDir = MyApplication.getInstance().getFilesDir();
		String fileName = String.format(Locale.getDefault(), "log_%s.txt",
				fileDateFormat.format(System.currentTimeMillis()));
		return new File(rootDir, fileName);
	}

	public static int info(String tag, String message) {
		if (MyApplication.getInstance().isDebugBuild()) {
			return Log.i(tag, message);
		} else {
			return 0;
		}
	}

	/**
	 * Each line is the timestamp, tag, a colon and the message, ending in a newline. An
	 * IOException becomes a RuntimeException that is thrown on the executor thread, not back to
	 * the caller of debug.
	 */
	private static void writeLogEntry(String tag, String message) {
		File logFile = getLogFile();

		try {
			appendToFile(logFile,
					String.format(Locale.US, "%s %s: %s\n", ThermoUtils.dateTimeFormat.format(System.currentTimeMillis()), tag, message));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void appendToFile(File file, String str) throws IOException {
		// The second FileWriter argument opens the file in append mode, and try-with-resources
		// closes the writer even when write fails.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true))) {
			bw.write(str);
			bw.flush();
		}
	}
}
