/*
 * Resolves the device ID in a fixed order: the ID stored in app-private storage first, then the ID
 * kept in the shared media file, and finally a newly generated one. When the ID comes from the
 * shared file or is new, it is copied into private storage, so later calls stop at the first step.
 * The whole lookup holds the class lock, so two threads can't each generate a different ID.
 */
package com.lk.mapsdk.base.platform.mapapi.deviceid;

import android.content.Context;
import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

/**
 * A manager for managing device IDs，it will get external a device ID as the initial ID for the first time，
 * the future is through get internal deviceID
 */
public class DeviceIdManager {

    /**
     * 获取设备ID
     *
     * @param context
     *              应用的上下文
     * @param sourceId
     *             来源ID，为空时使用默认来源ID
     * @return
     *          返回设备ID
     */
    public synchronized static String getDeviceId(Context context, String sourceId) {
        // Without a context nothing can be read or stored, so a new random ID is built and never
        // saved; each call here gives a different value.
        if (context == null) {
            LKMapSDKLog.dforce("DeviceIdManager", "Context is null, must be applied");
            return ExternalDeviceIdBean.getInstance().getDefaultDeviceId().replace("\n","");
        }

        //优先读取内部ID
        String id = InternalDeviceIdBean.getInstance().getDeviceId(context);
        // Stored IDs are Base64 output that may hold line breaks, so every return strips them,
        // while the stored copies keep them.
        if (!TextUtils.isEmpty(id)) {
            return id.replace("\n","");
        }

        //如果没有内部ID，则查找外部ID
        id = ExternalDeviceIdBean.getInstance().getDeviceId(context);
        if (!TextUtils.isEmpty(id)) {
            //找到外部ID，则自己拷贝到内部
            InternalDeviceIdBean.getInstance().saveDeviceIdFromExternal(context, id);
            return id.replace("\n","");
        }

        //生成新的ID
        id = ExternalDeviceIdBean.getInstance().generateDeviceId(context, sourceId);
        //自动存储id到内部存储
        InternalDeviceIdBean.getInstance().saveDeviceIdFromExternal(context, id);
        // generateDeviceId has already tried to write the shared media file, so after this save
        // both stores hold the same ID.
        return id.replace("\n","");
    }

}
