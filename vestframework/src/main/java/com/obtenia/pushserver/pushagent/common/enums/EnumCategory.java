/*
 * Maps a one-byte category code to a labelled message category. getName(byte) scans values() in
 * declaration order and returns the label of the first constant whose index matches, so
 * getName((byte)2) gives "master & slave message" and getName((byte)3) gives null.
 */
package com.obtenia.pushserver.pushagent.common.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * packageCategory 消息大类型
 */
public enum EnumCategory {
    emc_CS_CATEGORY("app & server message",(byte)1),
    emc_MS_CATEGORY("master & slave message",(byte)2);

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    private byte index;

    EnumCategory(String name, byte index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(byte index) {
        // When the PatchProxy hook reports a patch as supported, its result is returned in place
        // of the lookup below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(index)}, null, changeQuickRedirect, true, 9033, new Class[]{Byte.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        EnumCategory[] enumCategorys = values();
        int length = enumCategorys.length;
        for (int i = 0; i < length; i++) {
            EnumCategory category = enumCategorys[i];
            if (category.getIndex() == index) {
                return category.name;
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

    /**
     * Enum constants are single shared instances, so a new index here changes what getName(byte)
     * matches everywhere.
     */
    public void setIndex(byte index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}
