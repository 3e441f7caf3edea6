/*
 * Keeps a device ID in a MediaStore image entry named ".device_info.jpeg" in shared external
 * storage, so the value can be found again after app-private data is gone. generateDeviceId builds
 * a new ID and writes it there as JSON through saveDeviceIdIntoLocalFile; getDeviceId queries that
 * entry by display name, reads its text and pulls the ID out of the JSON. A single shared instance
 * comes from the holder class. Reads lock the instance; writes take no lock of their own.
 */
package com.lk.mapsdk.base.platform.mapapi.deviceid;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get external device ID bean，it is read from the external media file ".device_info.jpeg",
 * and that file is written when a new device ID is generated
 */
public final class ExternalDeviceIdBean {

    public ExternalDeviceIdBean() {

    }

    public static ExternalDeviceIdBean getInstance() {
        return SingleHodler.sInstance;
    }

    /**
     * MD5 of the prefix plus a UUID, joined with "|" to the default source ID and Base64-encoded;
     * with no device data in it and nothing saved, each call differs.
     */
    public String getDefaultDeviceId() {
        String uuid = DeviceIdUtil.getRandomUUID();
        String sourceId = DeviceIdUtil.getDefaultSourceId();
        return DeviceIdUtil.string2Base64Encode(DeviceIdUtil.string2MD5(DeviceIdUtil.getDeviceidPrefix() + uuid) + "|" + sourceId);
    }

    public String generateDeviceId(Context context, String sourceId) {
        String uuid = DeviceIdUtil.getRandomUUID();
        String androidId = DeviceIdUtil.getAndroidId(context);
        // The Android ID and a new UUID are hashed together, so two calls on the same device still
        // give different IDs.
        String md5 = DeviceIdUtil.string2MD5(DeviceIdUtil.getDeviceidPrefix() + androidId + uuid);
        // A null or empty sourceId falls back to the default, e.g. a 32-character MD5 hash becomes
        // hash + "|" + default before encoding.
        String realSourceId = TextUtils.isEmpty(sourceId) ? DeviceIdUtil.getDefaultSourceId() : sourceId;
        String deviceId = DeviceIdUtil.string2Base64Encode(md5 + "|" + realSourceId);

        //save info into file
        saveDeviceIdIntoLocalFile(context, deviceId);

        return deviceId;
    }

    /**
     * Builds a JSON object with two entries, the ID under the ID key and the version string under
     * the version key; returns null if JSON building fails.
     */
    public final String buildDeviceIdJson(String deviceId) {
        JSONObject json = new JSONObject();
        try {
            json.put(DeviceIdUtil.getDeviceIdKey(), deviceId);
            json.put(DeviceIdUtil.getDeviceIdVersionKey(), DeviceIdUtil.getDeviceIdVersion());
        } catch (JSONException e) {
            LKMapSDKLog.e("ExternalDeviceIdBean", "Catch exception when write value");
            return null;
        }

        return json.toString();
    }

    public String getDeviceId(Context context) {
        synchronized (this) {
            String deviceId = null;
            // Without read access to shared images the query can't succeed, so null is returned
            // and DeviceIdManager moves on to generate a new ID.
            if (!DeviceIdUtil.hasReadExternalMediaPermission(context)) {
                LKMapSDKLog.e("ExternalDeviceIdBean", "No read permission");
                return deviceId;
            }

            String json = null;
            Uri contentExternalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getApplicationContext().getContentResolver();
            String projections[] = {
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Images.Media._ID
            };

            // Matches the exact display name only; saveDeviceIdIntoLocalFile inserts a new row on
            // every call, so several rows may match.
            String Selection = MediaStore.MediaColumns.DISPLAY_NAME + "='.device_info.jpeg'";
            String sortOrder = null;

            Cursor cursor = resolver.query(contentExternalImageUri, projections, Selection, null, sortOrder);
            if (cursor != null) {
                // Each matching row replaces json, so when several entries exist, the content of
                // the last row read is the one parsed.
                while (cursor.moveToNext()) {
                    // build URI for this file.
                    int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int id = cursor.getInt(idColumn);
                    // A single entry's URI is the collection URI with the row ID appended, e.g.
                    // .../images/media/42.
                    Uri fileUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build().toString());

                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = resolver.openFileDescriptor(fileUri, "r", null);
                    } catch (FileNotFoundException e) {
                        LKMapSDKLog.e("ExternalDeviceIdBean", "Can not find the file", e);
                        return deviceId;
                    }

                    FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    //读取文件
                    try {
                        String line;
                        // readLine drops line terminators, and lines are joined again before the
                        // whole text is parsed as JSON.
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                            stringBuilder.append("/n");
                        }
                    } catch (IOException e) {
                        LKMapSDKLog.e("ExternalDeviceIdBean", "Read device info failed", e);
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            LKMapSDKLog.e("ExternalDeviceIdBean", "Close inputStream failed", e);
                        }
                    }
                    json = stringBuilder.toString();
                }
                cursor.close();
            }

            // No matching row, or an empty file, leaves json null or empty, and the method returns
            // null.
            if (TextUtils.isEmpty(json)) {
                return deviceId;
            }
            try {
                JSONObject jo = new JSONObject(json);
                // optString with a null fallback gives null when the ID key is missing, rather
                // than throwing.
                deviceId = jo.optString(DeviceIdUtil.getDeviceIdKey(), null);
            } catch (JSONException e) {
                return deviceId;
            }

            return deviceId;
        }
    }

    /**
     * Writes the JSON record into a new MediaStore image entry; a missing permission or a failed
     * open only logs, so a caller can't tell whether the write happened.
     */
    @SuppressLint("NewApi")
    public void saveDeviceIdIntoLocalFile(Context context, String deviceId) {
        //write file
        if (!DeviceIdUtil.hasWriteExternalMediaPermission(context)) {
            LKMapSDKLog.e("ExternalDeviceIdBean", "No write permission");
            return;
        }
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, ".device_info.jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // keep the entry pending until the content has been written
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        // insert always adds a new row and never replaces an earlier ".device_info.jpeg" entry.
        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = resolver.openFileDescriptor(uri, "w", null);
        } catch (FileNotFoundException e) {
            LKMapSDKLog.e("ExternalDeviceIdBean", "Open device file failed", e);
            return;
        }
        FileOutputStream outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
        try {
            outputStream.write(buildDeviceIdJson(deviceId).getBytes());
            outputStream.close();
        } catch (IOException e) {
            LKMapSDKLog.e("ExternalDeviceIdBean", "Write file failed", e);
        }

        // Clearing the values and setting IS_PENDING to 0 publishes the entry, so other queries
        // can see it once the content is in place.
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
    }

    /**
     * The instance is created when this class is first initialized, on the first getInstance call,
     * and the JVM's class-initialization rules make that creation happen only once.
     */
    public static class SingleHodler {
        public static final ExternalDeviceIdBean sInstance = new ExternalDeviceIdBean();
    }
}
