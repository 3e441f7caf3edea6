/*
 * Builds a client-to-server page view frame carrying a short JSON body of bizType, event name and
 * event type. It uses the same category and protocol as ClickPack but has no sign fields, and its
 * eventType stays 0 unless set. toString makes the body, and getPackSize adds the body's UTF-8
 * byte count to the base size. packToByte prefixes the body with that size and the two header
 * bytes. PatchProxy lets a Robust patch replace any of the overridden methods.
 */
package com.obtenia.pushserver.pushagent.network.pack;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.pushserver.pushagent.common.utils.ByteCodec;
import com.obtenia.pushserver.pushagent.common.enums.EnumCategory;
import com.obtenia.pushserver.pushagent.common.enums.EnumProtocol;
import com.obtenia.pushserver.pushagent.network.PackageBase;

import java.io.UnsupportedEncodingException;

public class PageViewPack extends PackageBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8020447191382799109L;
    private String eventName;
    private int eventType;
    private int bizType = 1;

    public PageViewPack() {
        super();
        this.byCategory = EnumCategory.emc_CS_CATEGORY.getIndex();
        this.byProtocol = EnumProtocol.C2S_PAGERECORD_SYN.getIndex();
    }

    public String getEventId() {

        // A null name is sent as the quoted text null.
        return eventName == null ? "null" : eventName;
    }

    public int getEventType() {

        return eventType;
    }

    @Override
    public int getPackSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9100, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int length = 0;
        try {
            // For eventName "a" and eventType 2 the body is
            // {"bizType":1,"eventName":"a","eventType":2}, which is 43 bytes, so this returns the
            // base size plus 43.
            length = this.toString().getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return super.getPackSize() + length;
    }

    @Override
    public byte[] packToByte() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9101, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            byte sectionHeader[] = new byte[2];
            // The size comes from getPackSize, which rebuilds toString, so it matches section5
            // only while the fields stay unchanged during this call.
            byte[] bSize = ByteCodec.intToBytes(getPackSize());
            sectionHeader[0] = byCategory;
            sectionHeader[1] = byProtocol;

            int length_data = 0;
            byte[] section5 = null;
            try {
                length_data = this.toString().getBytes("utf-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The byte count and the body come from the same text, so stringToBytes receives its
            // exact UTF-8 length.
            section5 = ByteCodec.stringToBytes(this.toString(), length_data);

            byte[] sum = ByteCodec.concat(bSize, sectionHeader);
            sum = ByteCodec.concat(sum, section5);
            return sum;

        } catch (Exception e) {
            // Any exception ends with null, not a partial frame.
            return null;
        }
    }

    public void setEventId(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(int eventType) {

        this.eventType = eventType;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9103, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This text is the wire body, so its key names and order are part of the protocol.
        return "{\"bizType\":" + bizType + ",\"eventName\":\"" + getEventId() + "\",\"eventType\":" + getEventType() + "}";
    }

    /**
     * 从字节解包成Package收包
     */
    @Override
    public void unpackFromByte(byte[] bPackage) {
        if (PatchProxy.proxy(new Object[]{bPackage}, this, changeQuickRedirect, false, 9102, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the base class handles bPackage; eventName and eventType are not read back here.
        super.unpackFromByte(bPackage);

    }
}
