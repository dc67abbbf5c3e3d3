/*
 * Builds an MD5 request signature from a parameter map and an app key.
 */
package com.obtalor.PaymentSdkV2.model;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys, so the result does not depend on the map's order; e.g.
        // {orderAmount=600, appId=105512345, extInfo=""} gives appId=105512345&orderAmount=600.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(entry.getValue()) || "signature".equals(key) || "signMethod".equals(key))
                continue;
            if (sb.length() > 0)
                sb.append('&');
            sb.append(key).append('=').append(entry.getValue());
        }
        // The key's own MD5 hex is appended after one more '&', and the whole string is hashed
        // again.
        return md5(sb.append('&').append(md5(appKey)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so the result is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
