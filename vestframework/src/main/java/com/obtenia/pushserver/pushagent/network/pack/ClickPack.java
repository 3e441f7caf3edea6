/*
 * Builds a client-to-server click record frame. Its body is a hand-built JSON text of a fixed
 * bizType of 1, the event name, the event type and five sign strings. toString produces that text,
 * and getPackSize adds the text's UTF-8 byte count to the base size. packToByte then writes the
 * size, the category and protocol bytes, and the body. Fields are read at call time, so set them
 * before calling packToByte. Each overridden method first lets a Robust patch supply its result
 * through PatchProxy.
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

public class ClickPack extends PackageBase {

    /**
     * Robust hook: when PatchProxy finds a patch for a method it reports isSupported and that
     * method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8020447191382799109L;
    private String eventName;
    private int eventType;
    /**
     * Fixed at 1 with no setter, and written first in the JSON body.
     */
    private int bizType = 1;

    private String sign1;
    private String sign2;
    private String sign3;
    private String sign4;
    private String sign5;

    public ClickPack() {
        super();
        this.byCategory = EnumCategory.emc_CS_CATEGORY.getIndex();
        this.byProtocol = EnumProtocol.C2S_PAGERECORD_SYN.getIndex();
        // Click events default to type 2, while PageViewPack leaves eventType at 0; setEventType
        // can override it.
        eventType = 2;
    }

    public String getEventId() {

        // A null name is sent as the quoted text "eventName":"null", not as a JSON null.
        return eventName == null ? "null" : eventName;
    }

    public int getEventType() {

        return eventType;
    }

    @Override
    public int getPackSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9096, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int length = 0;
        try {
            // Counts UTF-8 bytes, not characters, so one Chinese character in a value adds 3.
            // Every Java platform must support UTF-8, so this catch leaves length at 0 only in
            // theory.
            length = this.toString().getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The size field in front of the frame is therefore the base size plus the JSON body,
        // built from the same toString that packToByte sends.
        return super.getPackSize() + length;
    }

    public String getSign1() {
        return sign1;
    }

    public String getSign2() {
        return sign2;
    }

    public String getSign3() {
        return sign3;
    }

    public String getSign4() {
        return sign4;
    }

    public String getSign5() {
        return sign5;
    }

    @Override
    public byte[] packToByte() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9097, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {

            byte sectionHeader[] = new byte[2];
            // getPackSize calls toString again, so the size and the body agree only while no field
            // changes during this call.
            byte[] bSize = ByteCodec.intToBytes(getPackSize());
            sectionHeader[0] = byCategory;
            sectionHeader[1] = byProtocol;

            int length_data = 0;
            byte[] section5 = null;
            try {
                length_data = this.toString().getBytes("utf-8").length;
                System.out.println(this.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The body is the toString text itself, so renaming or reordering its keys changes the
            // wire format.
            section5 = ByteCodec.stringToBytes(this.toString(), length_data);
            byte[] sum = ByteCodec.concat(bSize, sectionHeader);
            // Frame order: size bytes, category byte, protocol byte, then the UTF-8 JSON body.
            sum = ByteCodec.concat(sum, section5);

            return sum;

        } catch (Exception e) {
            // Any exception during encoding gives null rather than a partial frame, and callers
            // must handle that return.
            return null;
        }
    }

    public void setEventId(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(int eventType) {

        this.eventType = eventType;
    }


    public void setSign1(String sign1) {
        this.sign1 = sign1;
    }

    public void setSign2(String sign2) {
        this.sign2 = sign2;
    }

    public void setSign3(String sign3) {
        this.sign3 = sign3;
    }

    public void setSign4(String sign4) {
        this.sign4 = sign4;
    }

    public void setSign5(String sign5) {
        this.sign5 = sign5;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9099, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null sign fields print as "null" through string concatenation. With eventName "a",
        // eventType 2 and no signs set, the text starts
        // {"bizType":1,"eventName":"a","eventType":2,"sign1":"null" and ends "sign5":"null"}.
        return "{\"bizType\":" + bizType + ",\"eventName\":\"" + getEventId() + "\",\"eventType\":" + getEventType() + ",\"sign1\":\"" + getSign1() + "\",\"sign2\":\"" + getSign2()
                + "\",\"sign3\":\"" + getSign3() + "\",\"sign4\":\"" + getSign4() + "\",\"sign5\":\"" + getSign5() + "\"}";
    }

    /**
     * 从字节解包成Package收包
     */
    @Override
    public void unpackFromByte(byte[] bPackage) {
        if (PatchProxy.proxy(new Object[]{bPackage}, this, changeQuickRedirect, false, 9098, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the base class reads bPackage; eventName, eventType and the sign fields are not
        // filled from it here.
        super.unpackFromByte(bPackage);

    }

}
