package com.qualaZo.hijriCalendar.utils;

/**
 * Settings held for the running process; the Hijri adjustment counter starts from getHijri().
 */
public class UserConfig {
    private static final UserConfig singleton = new UserConfig();
    private int hijri;

    public static UserConfig getSingleton() {
        return singleton;
    }

    public int getHijri() {
        return hijri;
    }
}
