package com.app.vivo.Error;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts failed requests per kind of screen for the life of the process. The screens offer
 * Contact Us once the same kind has failed three times, and clear the kind when it is chosen.
 */
public class NGTError {
    private static final String TAG = "NGTError";

    public enum NGT_ERROR_TYPE {
        NGT_ERROR_TYPE_TRANSFER,
        NGT_ERROR_TYPE_CARD_TOP_UP,
        NGT_ERROR_TYPE_OVERSEA_TOP_UP,
        NGT_ERROR_TYPE_OVERSEA_DATA
    }

    /**
     * A null type (a screen that never set one) is counted under its own key.
     */
    private static final Map<NGT_ERROR_TYPE, Integer> errorCounts = new HashMap<>();

    public static synchronized void newError(NGT_ERROR_TYPE type, String errorCode, String errorBody) {
        Log.i(TAG, "newError: " + type + " " + errorCode + " " + errorBody);
        errorCounts.put(type, getErrorCount(type) + 1);
    }

    public static synchronized int getErrorCount(NGT_ERROR_TYPE type) {
        Integer count = errorCounts.get(type);
        return count == null ? 0 : count;
    }

    public static synchronized void clearError(NGT_ERROR_TYPE type) {
        errorCounts.remove(type);
    }
}
