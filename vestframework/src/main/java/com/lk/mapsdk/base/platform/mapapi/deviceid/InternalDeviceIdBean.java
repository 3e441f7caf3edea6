/*
 * Stores the device ID as a JSON record in the app-private file "libmap_v1.so" under the files
 * directory. getDeviceId streams that JSON and keeps the value under the ID key;
 * saveDeviceIdFromExternal rewrites the whole file with the ID and version. Neither method locks;
 * DeviceIdManager calls both while holding its class lock.
 */
package com.lk.mapsdk.base.platform.mapapi.deviceid;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import common.StringHelper;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get internal device ID bean，it's stored in the app-private file libmap_v1.so
 */
public final class InternalDeviceIdBean {

    public InternalDeviceIdBean() {

    }

    public static InternalDeviceIdBean getInstance() {
        return SingleHodler.sInstance;
    }

    public final String getDeviceFilePath(Context context) {
        // Builds the absolute path of the same file that openFileInput and openFileOutput reach by
        // name alone.
        return StringHelper.concat(context.getApplicationContext().getFilesDir().getAbsolutePath(), "/libmap_v1.so");
    }

    public String getDeviceId(Context context) {
        File styleFile = new File(getDeviceFilePath(context));
        // A missing file means no ID has been saved yet; null lets DeviceIdManager fall back to
        // the shared media file.
        if (!styleFile.exists()) {
            return null;
        }
        FileInputStream styleInputStream = null;
        try {
            styleInputStream = context.getApplicationContext().openFileInput("libmap_v1.so");
        } catch (FileNotFoundException e) {
            LKMapSDKLog.e("InternalDeviceIdBean", "Open file failed", e);
            return null;
        }
        JsonReader jsonReader = new JsonReader(new InputStreamReader(styleInputStream));
        String deviceId = null;
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Only the ID key is read, and other keys such as the version are skipped; if the
                // key appears twice, the later value wins.
                if (jsonReader.nextName().equals(DeviceIdUtil.getDeviceIdKey())) {
                    deviceId = jsonReader.nextString();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            LKMapSDKLog.e("InternalDeviceIdBean", "Read device id failed", e);
        } finally {
            try {
                // Closing the reader closes the stream beneath it, so the second close has nothing
                // left to release.
                jsonReader.close();
                styleInputStream.close();
            } catch (IOException e) {
                Log.e("InternalDeviceIdBean", "Close device file failed", e);
            }
        }

        return deviceId;
    }

    public void saveDeviceIdFromExternal(Context context, String deviceId) {
        String styleFilePath = getDeviceFilePath(context);
        File styleFile = new File(styleFilePath);
        // A failed create is only logged; openFileOutput below creates the file anyway if it is
        // still missing.
        if (!styleFile.exists()) {
            try {
                styleFile.createNewFile();
            } catch (IOException e) {
                LKMapSDKLog.e("InternalDeviceIdBean", "Crate file failed", e);
            }
        }

        //save info into file
        JSONObject json = new JSONObject();
        try {
            json.put(DeviceIdUtil.getDeviceIdKey(), deviceId);
            json.put(DeviceIdUtil.getDeviceIdVersionKey(), DeviceIdUtil.getDeviceIdVersion());
        } catch (JSONException e) {
            LKMapSDKLog.e("InternalDeviceIdBean", "Crate Json error");
            return;
        }
        // The ID is stored as passed, including any trailing newline from Base64, which JSON
        // escapes; DeviceIdManager strips it on return.
        String data = json.toString();

        FileOutputStream outputStream;
        try {
            // MODE_PRIVATE truncates the file, so each save replaces the whole earlier record
            // rather than adding to it.
            outputStream = context.getApplicationContext().openFileOutput("libmap_v1.so", Context.MODE_PRIVATE);
            outputStream.write(data.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            Log.e("InternalDeviceIdBean", "write style data into file failed", e);
        }
    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation happen only once.
     */
    public static class SingleHodler {
        public static final InternalDeviceIdBean sInstance = new InternalDeviceIdBean();
    }
}
