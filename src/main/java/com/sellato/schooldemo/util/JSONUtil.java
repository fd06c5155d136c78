/*
 * Null-tolerant readers for org.json values that turn a missing object or an absent or null field
 * into a default: "" for strings, 0 for numbers, and null for Date and Double. It also has a
 * helper that wraps a JSON object as a UTF-8 HTTP body.
 */
package com.sellato.schooldemo.util;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {
	public static String optString(JSONObject json, String name) {
		if (null == json) {
			return "";
		}
		return !json.isNull(name) ? json.optString(name) : "";
	}

	public static String optString(JSONArray json, int index) {
		if (null == json) {
			return "";
		}
		return !json.isNull(index) ? json.optString(index) : "";
	}

	public static Date optDate(JSONObject json, String name) {
		Date date = null;
		if (null != json) {
			long dateInMS = json.optLong(name);
			// optLong gives 0 for an absent or non-numeric field, so 0 means no date; for example
			// 1000 becomes a Date one second after the epoch.
			if (0 != dateInMS) {
				date = new Date(dateInMS);
			}
		}
		return date;
	}

	public static Double optDouble(JSONObject json, String name) {
		// Returns a boxed Double so absence yields null rather than the NaN that optDouble alone
		// would give.
		return ((json != null) && !json.isNull(name)) ? json.optDouble(name) : null;
	}

    public static long optLong(JSONObject json, String name) {
        return ((json != null) && !json.isNull(name)) ? json.optLong(name) : 0;
    }

    public static int optInt(JSONObject json, String name) {
        return ((json != null) && !json.isNull(name)) ? json.optInt(name) : 0;
    }

	public static HttpEntity toHttpEntity(JSONObject json) {
		try {
			return new StringEntity(json.toString(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The Java platform must support UTF-8, so this branch is not expected to run.
			throw new AssertionError("No UTF-8 encoding available.");
		}
	}
}
