/*
 * Lists the one-byte protocol codes that travel alongside the category code in a message, each
 * with a label. getName(byte) walks values() in declaration order and returns the label of the
 * first constant whose code matches, or null if none does. For example, getName((byte)123) returns
 * "C2S:记录EVENT" and getName((byte)5) returns null.
 */
package com.obtenia.pushserver.pushagent.common.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * packageProtocol 消息子类型
 */
public enum EnumProtocol {
    /**
     * Codes are signed bytes, so each code here stays at or below 127; a larger code would wrap to
     * a negative value when cast.
     */
    S2C_SVR_READY_CMD("",(byte)0),
    S2C_GERERAL_RES_CMD("",(byte)4),
    C2S_HEARTBEAT_SYN("",(byte)11),
    S2C_HEARTBEAT_ACK("",(byte)12),
    C2S_CLTREGISTER_SYN("",(byte)31),
    C2S_PAGERECORD_SYN("",(byte)121),
    C2S_EVENTRECORD_SYN("C2S:记录EVENT",(byte)123);

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    private byte index;
    EnumProtocol(String name, byte index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(byte index) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(index)}, null, changeQuickRedirect, true, 9036, new Class[]{Byte.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        EnumProtocol[] enumProtocols = values();
        int length = enumProtocols.length;
        for (int i = 0; i < length; i++) {
            EnumProtocol protocol = enumProtocols[i];
            if (protocol.getIndex() == index) {
                return protocol.name;
            }
        }
        return null;
    }

    public byte getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}
