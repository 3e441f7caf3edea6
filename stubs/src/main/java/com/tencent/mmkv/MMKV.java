/*
 * Keeps each value under its type in one SharedPreferences file, so reading a key through another
 * type's decode method throws ClassCastException here, where MMKV's untyped store does not throw.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library can't load on the JVM.
 * Keeps the values in one SharedPreferences file of the app; only the members the programs call.
 */
public class MMKV {

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        defaultInstance = null;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /** Keeps the value as its parcel's bytes. */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The parcel's bytes go in as Base64 text under a string entry, where MMKV stores the raw
        // bytes.
        String bytes = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        parcel.recycle();
        return encode(key, bytes);
    }

    /** The value kept by encode(key, Parcelable), read back through the class's CREATOR; null when none. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        String bytes = prefs.getString(key, null);
        if (bytes == null) return null;
        byte[] data = Base64.decode(bytes, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return ((Parcelable.Creator<T>) type.getField("CREATOR").get(null)).createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        remove(key);
    }

    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public long decodeLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key) {
        return prefs.getInt(key, 0);
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    public String[] allKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }
}
