/*
 * Serializes and parses the two-byte header of a message, made of a category code and a protocol
 * code. packToByte puts ByteCodec's encoding of getPackSize() in front of those two bytes.
 * unpackFromByte reads them back from positions 0 and 1 of the array it is given. A subclass that
 * overrides getPackSize changes both the size prefix and the minimum length unpackFromByte
 * accepts.
 */
package com.obtenia.pushserver.pushagent.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.pushserver.pushagent.common.utils.ByteCodec;

import java.io.Serializable;

public class PackageBase implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8388822587237622313L;
    protected byte byCategory;
    protected byte byProtocol;

    public byte getByCategory() {
        return this.byCategory;
    }

    public byte getByProtocol() {
        return this.byProtocol;
    }

    public int getPackSize() {
        return 2;
    }

    public byte[] packToByte() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9076, new Class[0], byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        try {
            byte[] tmpArr = new byte[]{this.byCategory, this.byProtocol};
            // An exception from ByteCodec yields null rather than a partial array, so callers must
            // check the result.
            return ByteCodec.concat(ByteCodec.intToBytes(getPackSize()), tmpArr);
        } catch (Exception e) {
            return null;
        }
    }

    public void setByCategory(byte byCategory) {
        this.byCategory = byCategory;
    }

    public void setByProtocol(byte byProtocol) {
        this.byProtocol = byProtocol;
    }

    public void unpackFromByte(byte[] pszMsg) {
        // Null input or fewer than getPackSize() bytes leaves both fields unchanged and raises no
        // error.
        if (!PatchProxy.proxy(new Object[]{pszMsg}, this, changeQuickRedirect, false, 9077, new Class[]{byte[].class}, Void.TYPE).isSupported && pszMsg != null && pszMsg.length >= getPackSize()) {
            this.byCategory = pszMsg[0];
            this.byProtocol = pszMsg[1];
        }
    }
}
