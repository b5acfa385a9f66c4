package com.evralin.log;

import android.util.Log;

/**
 * Wrapper for Android's Log class.
 * 
 * Long messages are split into chunks; output is only written while enabled is true.
 */
public abstract class RABLog {
	// Used as prefix tag to create a common tag for logcat-filtering for this app
	public static String tag = "RAB";
	
	/**
	 * If set to true the log messages are written, otherwise not
	 */
	public static boolean enabled = true;

	/**
	 * A null class falls back to the untagged overload, which uses only the common prefix.
	 */
	public static final void debug(Class<?> clasz, String msg) {
		if (clasz != null) {
			printChunked(Log.DEBUG, clasz.getSimpleName(), msg);
		} else {
			debug(msg);
		}
	}
	
	/**
	 * Tags with the runtime class of the caller, so a subclass logs under its own simple name.
	 * Anonymous classes have an empty simple name, so they log under the prefix alone.
	 */
	public static final void debug(Object caller, String msg) {		
		if (caller != null) {
			Class<? extends Object> clasz = caller.getClass();
			printChunked(Log.DEBUG, clasz.getSimpleName(), msg);
		} else {
			// No caller, simply use msg without tag and invoke simple debug
			debug(msg);
		}
	}
	
	public static final void error(Class<?> clasz, String msg) {
		if (clasz != null) {
			printChunked(Log.ERROR, clasz.getSimpleName(), msg);
		} else {
			// No caller, simply use msg without tag and invoke simple error
			error(msg);
		}
	}
	
	public static final void error(Object caller, String msg) {		
		if (caller != null) {
			Class<? extends Object> clasz = caller.getClass();
			printChunked(Log.ERROR, clasz.getSimpleName(), msg);
		} else {
			// No caller, simply use msg without tag and invoke simple error
			error(msg);
		}
	}
	
	public static final void info(Class<?> clasz, String msg) {
		if (clasz != null) {
			printChunked(Log.INFO, clasz.getSimpleName(), msg);
		} else {
			// No caller, simply use msg without tag and invoke simple info
			info(msg);
		}
	}
	
	public static final void info(Object caller, String msg) {		
		if (caller != null) {
			Class<? extends Object> clasz = caller.getClass();
			printChunked(Log.INFO, clasz.getSimpleName(), msg);
		} else {
			// No caller, simply use msg without tag and invoke simple info
			info(msg);
		}
	}
	
	/**
	 * All public methods end up here. Nothing is written while enabled is false, and a null
	 * message is logged as the text "null".
	 */
	private static void printChunked(int prio, String tag, String msg) {
		if (!enabled) {
			return;
		}
		
		if (msg == null) {
			msg = "null";
		}
		
		int max_log_length = 3072;
		int msg_length = msg.length();
		String tagText;
		// A tag gives "RAB-<tag>". A null or empty tag leaves just the common prefix.
		if (tag != null && tag.length() > 0) {
			tagText = RABLog.tag + "-" + tag;
		} else {
			tagText = RABLog.tag;
		}
		// Splits the message into pieces of 3072 characters. For example, 7000 characters give
		// lines of 3072, 3072 and 856. An empty message writes no line at all.
		for (int i = 0; i < msg_length; i += max_log_length) {
		    int j = i + max_log_length;
		    if (j < msg_length) {
		    	Log.println(prio, tagText, msg.substring(i, j));
		    }
		    else {
		    	Log.println(prio, tagText, msg.substring(i));
		    }
		}
	}

	public static final void verbose(Class<?> clasz, String msg) {
		if (clasz != null) {
			printChunked(Log.VERBOSE, clasz.getSimpleName(), msg);
		} else {
			verbose(msg);
		}
	}
	
	public static final void warn(Class<?> clasz, String msg) {
		if (clasz != null) {
			printChunked(Log.WARN, clasz.getSimpleName(), msg);
		} else {
			warn(msg);
		}
	}
	
	public static final void warn(Object caller, String msg) {  
		if (caller != null) {
			Class<? extends Object> clasz = caller.getClass();
			printChunked(Log.WARN, clasz.getSimpleName(), msg);
		} else {
			warn(msg);
		}
	}

	public static final void debug(String msg) {
		printChunked(Log.DEBUG, null, msg);
	}
	
	public static final void debug(String tag, String msg) {
		printChunked(Log.DEBUG, tag, msg);
	}
	
	public static final void error(String msg) {
		printChunked(Log.ERROR, null, msg);
	}
	
	public static final void error(String tag, String msg) {
		printChunked(Log.ERROR, tag, msg);
	}
	
	public static final void info(String msg) {
		printChunked(Log.INFO, null, msg);
	}
	
	public static final void info(String tag, String msg) {
		printChunked(Log.INFO, tag, msg);
	}

	public static final void verbose(String msg) {
		printChunked(Log.VERBOSE, null, msg);
	}
	
	public static final void verbose(String tag, String msg) {
		printChunked(Log.VERBOSE, tag, msg);
	}
	
	public static final void warn(String msg) {
		printChunked(Log.WARN, null, msg);
	}
	
	public static final void warn(String tag, String msg) {
		printChunked(Log.WARN, tag, msg);
	}
}
