/*
 * Builds a client-to-server event record frame whose body is a caller-supplied string sent as
 * UTF-8. Unlike the other packs here, getPackSize returns only the base size, and packToByte adds
 * the body length itself when it writes the size field. setRecordStr must be called before
 * packToByte. A Robust patch can take over the overridden methods through PatchProxy.
 */
package com.obtenia.pushserver.pushagent.network.pack;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.pushserver.pushagent.common.utils.ByteCodec;
import com.obtenia.pushserver.pushagent.common.enums.EnumCategory;
import com.obtenia.pushserver.pushagent.common.enums.EnumProtocol;
import com.obtenia.pushserver.pushagent.network.PackageBase;

public class RecordEventPack extends PackageBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -5994793390785903667L;

    private String recordStr;

    public RecordEventPack() {
        super();
        this.byCategory = EnumCategory.emc_CS_CATEGORY.getIndex();
        this.byProtocol = EnumProtocol.C2S_EVENTRECORD_SYN.getIndex();
    }

    @Override
    public int getPackSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9104, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This excludes recordStr, so on its own it is not the value written in the frame's size
        // field.
        return super.getPackSize();
    }

    public String getRecordStr() {
        return recordStr;
    }

    @Override
    public byte[] packToByte() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9105, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            // A null recordStr throws here and the catch returns null. The count is in UTF-8
            // bytes, so "ab" gives 2.
            int length_data = recordStr.getBytes("utf-8").length;
            // The size field is the base size plus the body bytes, the same sum the other packs
            // get from getPackSize.
            byte[] bSize = ByteCodec.intToBytes(getPackSize() + length_data);

            byte[] section5 = null;
            section5 = ByteCodec.stringToBytes(recordStr, length_data);

            // The header bytes follow the size: category first, then protocol.
            byte[] sum = ByteCodec.concat(bSize, new byte[] {byCategory, byProtocol});
            sum = ByteCodec.concat(sum, section5);
            return sum;

        } catch (Exception e) {
            return null;
        }
    }

    public void setRecordStr(String recordStr) {
        this.recordStr = recordStr;
    }

    /**
     * 从字节解包成Package收包
     */
    @Override
    public void unpackFromByte(byte[] bPackage) {
        if (PatchProxy.proxy(new Object[]{bPackage}, this, changeQuickRedirect, false, 9106, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // recordStr is not restored from bPackage here; only the base class parses it.
        super.unpackFromByte(bPackage);

    }
}
