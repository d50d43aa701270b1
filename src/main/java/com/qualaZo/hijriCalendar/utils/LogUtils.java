/*
 * Logging entry points whose bodies are all empty, so every i, d and e call, with or without a
 * tag, discards its arguments.
 */
package com.qualaZo.hijriCalendar.utils;

public class LogUtils {
    public static String DEFAULT_TAG = "Prayer Times";

    public static void i(String tag, String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void i(String message) {
    }

    public static void d(String message) {
    }

    public static void e(String message) {
    }
}
