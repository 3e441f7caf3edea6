/*
 * Hashing helpers for the SDK's web API: a hex MD5 of text, the SHA1 of an app's signing
 * certificate, and a request signature made by hashing the sorted parameters with a secret
 * appended. Every digest passes through digest and hex.
 */
package com.lk.mapsdk.base.platform.mapapi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Digests and request signatures of the SDK's web API.
 */
public final class SignUtils {
    private SignUtils() {
    }

    /** Upper-case hex MD5 of the text. */
    public static String getMD5Digest(String text) throws IOException {
        // The text is hashed as UTF-8 bytes, and the 16-byte MD5 becomes 32 hex characters.
        return hex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Hex SHA1 of the package's first signing certificate, empty when it has none. */
    public static String getSHA1(Context context, String pkgName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) return "";
            return hex(digest("SHA1", signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException | IOException e) {
            LKMapSDKLog.e("SignUtils", "Get sha1 failed", e);
            return "";
        }
    }

    /** MD5 of the parameters sorted by name as name=value pairs joined by '&', followed by the secret. */
    public static String getSign(Map<String, String> params, String secret) {
        StringBuilder builder = new StringBuilder();
        // A TreeMap copy sorts the names in natural string order and leaves the caller's map as it
        // was. For example, {b=2, a=1} with secret s becomes a=1&b=2s before hashing.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.append(secret);
        try {
            return getMD5Digest(builder.toString());
        } catch (IOException e) {
            // When MD5 is unavailable, the signature is null rather than an exception.
            return null;
        }
    }

    private static byte[] digest(String algorithm, byte[] data) throws IOException {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm turns into the checked IOException that the callers handle.
            throw new IOException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        // %02X pads each byte to two digits and shows negative bytes unsigned: byte -1 becomes FF
        // and byte 10 becomes 0A.
        for (byte b : bytes) builder.append(String.format("%02X", b));
        return builder.toString();
    }
}
