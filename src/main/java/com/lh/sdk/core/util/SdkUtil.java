package com.lh.sdk.core.util;

import android.app.Activity;
import android.util.Base64;
import android.webkit.WebView;

import com.lh.sdk.core.ui.base.SdkBaseActivity;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SdkUtil {

    /**
     * Lets the back button of an SDK activity step back through the page history first.
     */
    public static void setHomeActionView(Activity activity, WebView webView) {
        if (activity instanceof SdkBaseActivity) {
            ((SdkBaseActivity) activity).setHomeActionView(webView);
        }
    }

    /**
     * Triple DES (ECB, PKCS5 padding) of the UTF-8 text, keyed by the first 24 bytes of the key
     * (zero-padded), as Base64 without line breaks.
     */
    public static String tripleDesEncrypt(String key, String plain) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            return Base64.encodeToString(cipher.doFinal(String.valueOf(plain).getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
