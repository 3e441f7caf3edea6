/*
 * Byte helpers for building packets: an int as four big-endian bytes, joining two arrays, and text
 * cut or padded to a fixed byte length.
 */
package com.obtenia.pushserver.pushagent.common.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The byte forms of a behaviour packet's sections: sizes as 4 bytes (network order), text as UTF-8. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] intToBytes(int value) {
        // ByteBuffer defaults to big-endian, so 1 becomes 00 00 00 01.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // Copies first with enough room for both, then copies second in after it; empty arrays are
        // fine.
        byte[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** The UTF-8 bytes of [text] in a section of [length] bytes (cut, or padded with zeros). */
    public static byte[] stringToBytes(String text, int length) {
        // The length counts bytes, not characters; "ab" with length 4 gives a, b, 0, 0.
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), length);
    }
}
