package unnamed;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds application logging properties and provides logging methods
 *
 */
public class LogUtil
{
	public static boolean enabled=true;
	/**
	 * The levels are debug 0, info 1 and error 3. With the default of 0, every call passes this
	 * check.
	 */
	public static int logLevel = 0;		// a call logs only when this is not above its own level
	public static int debugLevel = 0;
	public static int infoLevel = 1;
	public static int errorLevel = 3;
	public static boolean writeToFile = false;
	public static String TAG = "LogUtil";
	public static String lastMessage;
	public static File logFile;

    /** Logs at info level to the system log under the tag, and to the log file as logInfo does. */
    public static void info(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
        logInfo(message);
    }

    /** Logs at debug level to the system log under the tag, and to the log file as logDebug does. */
    public static void debug(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
        logDebug(tag, message);
    }

    /**
	 * Logs at info level to the log file.
	 * Note: only logs if log level is info or lower
	 * 
	 * @param message
	 */
    public static void logInfo(String message)
    {
        // lastMessage is recorded before any check, so it holds even disabled, filtered or null
        // messages.
        LogUtil.lastMessage = message;
		if (enabled == true)
		{
			// Info only goes to the file; with writeToFile false this call produces no output.
			if (logLevel <= infoLevel)
			{
				if (message != null)
				{
					if (writeToFile)
					{
                        writeLog(message); // write log to file
					}
				}
			}
		}
    }

	/**
	 * Logs at debug level to the log file.
	 * Note: only logs if log level is debug
	 * 
	 * @param tag
	 * @param message
	 */
	public static void logDebug(String tag,String message)
	{
		if (enabled == true)
		{
			// Passes only when logLevel is 0 or below.
			if (logLevel <= debugLevel)
			{
				if (message != null)
				{
					if (writeToFile)
					{
                        writeLog(message); // write log to file
					}
				}
			}
		}
	}

	/**
	 * Writes the message and stack trace of an exception to the log file.
	 * Note: only logs if log level is error or lower
	 * 
	 * @param ex
	 */
	public static void logException(Exception ex)
	{
		if (enabled == true)
		{
			if (logLevel <= errorLevel)
			{
				if (ex != null)
				{
					String msg = ex.getMessage();
					if (writeToFile)
					{
                        // The message is written once here and again as the start of the stack
                        // trace string.
                        writeLog(ex.getMessage());
                        writeLog(stackTraceToString(ex)); // write log to file
					}
				}
			}
		}
	}
    /**
	 * Logs to error <br>
	 * Note: only logs if log level is error or lower
	 * 
	 * @param message
	 */
	public static void logError(String message)
	{
        // Set before the checks, as in logInfo.
        LogUtil.lastMessage = message;
		if (enabled == true)
		{
			if (logLevel <= errorLevel)
			{
				if (message != null)
				{
					// Along with logErrorWithThrowable, this is the only path that also writes to
					// the Android log.
					Log.e(TAG, message);
					if (writeToFile)
					{
                        writeLog(message); // write log to file
					}
				}
			}
		}
	}
	
	/**
	 * Makes a Throwable into printable string
	 * 
	 * 
	 * @return
	 */
	public static String stackTraceToString(Throwable ex)
	{
		// Null gives "". Otherwise the result is the message, then each stack frame, each followed
		// by a space.
		if(ex==null)
		{
			return "";
		}
		StringBuilder sb =new StringBuilder();
		sb.append(ex.getMessage());
		sb.append(" ");
		
		StackTraceElement[] st = ex.getStackTrace();
		if(st!=null)
		{
			for(StackTraceElement element:st)
			{
				sb.append(element);
				sb.append(" ");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Logs to Error
	 * 
	 * @param tag
	 * @param tr
	 */
	public static void logErrorWithThrowable(String tag, Throwable tr)
	{
		if (enabled == true)
		{
			if (logLevel <= errorLevel)
			{
				// Both tag and throwable must be non-null, or nothing is logged.
				if (tag != null && tr != null)
				{
					Log.e(tag, tr.getMessage(), tr);
					
					if(writeToFile)
					{
                        writeLog(tr.getMessage()); // write log to file
					}
				}
			}
		}
	}

	/**
	 * Logs at debug level to the log file.
	 * Note: only logs if log level is debug
	 * 
	 * @param message
	 */
	public static void logVerbose(String message)
	{
        LogUtil.lastMessage = message;
		if (enabled == true)
		{
			// Uses the debug gate, the same as logDebug.
			if (logLevel <= debugLevel)
			{
				if (message != null)
				{
					if (writeToFile)
					{
                        writeLog(message); // write log to file
					}
				}
			}
		}
	}

	/**
	 * Appends a timestamp line and then the message to the log file.
	 * @param message
	 */
    public static void writeLog(String message)
    {
        String logFilePath;
        String current_date;
        // One timestamp is taken per call. It names the file on the first write and precedes each
        // message.
        current_date=new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The file is chosen once and reused until logFile is reset.
        if (logFile==null)
        {
            logFilePath= "/sdcard/livenessResult/"+current_date+"_logutil"+".txt";
            logFile = new File(logFilePath);
        }
        FileUtils2.writeText(logFile,current_date,true);
        FileUtils2.writeText(logFile,message,true);
    }

    /** Logs an error under the caller's tag, with the same level checks as logError. */
    public static void e(String tag, String message)
    {
        LogUtil.lastMessage = message;
        if (enabled && logLevel <= errorLevel && message != null)
        {
            Log.e(tag, message);
            if (writeToFile)
            {
                writeLog(message);
            }
        }
    }
}
