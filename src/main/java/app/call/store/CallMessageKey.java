/*
 * Holds one call message key record with its counters, times and status, and derives a SHA-512 hex
 * digest from the key and the timestamp. getDigest computes that digest once and caches it in the
 * public digest field. Later changes to key or timestamp don't change the result unless digest is
 * set back to empty.
 */
package app.call.store;

import android.text.TextUtils;

import app.util.Va11yLog;

import java.security.MessageDigest;

public final class CallMessageKey
{
    public String key = "";

    public int kind;

    public long createTime;

    public int count;

    public long timestamp;

    public long updateTime;

    /*
     * key 与 timestamp 的 SHA-512 摘要
     */
    public String digest;

    public int status;

    /**
     * 摘要为空时由 key 与 timestamp 计算 SHA-512 十六进制串
     */
    public String getDigest()
    {
        // A null or empty digest triggers the computation. If it throws, the error is logged and
        // digest stays null, so the next call tries again.
        if (TextUtils.isEmpty(digest))
        {
            String text = androidx.activity.result.SharedHelpers.builderOf(key == null ? "" : key).append(timestamp).toString();
            String result = null;
            try
            {
                if (!TextUtils.isEmpty(text))
                {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
                    messageDigest.reset();
                    messageDigest.update(text.getBytes());
                    byte[] bytes = messageDigest.digest();
                    StringBuilder builder = new StringBuilder();
                    for (byte b : bytes)
                    {
                        // Masking with 0xff turns the signed byte into 0–255 before formatting:
                        // byte -1 gives ff, and byte 10 gives a, padded below to 0a. Each byte
                        // therefore yields two characters, so the 64 digest bytes give 128.
                        String hex = Integer.toHexString(b & 0xff);
                        if (hex.length() == 1)
                        {
                            builder.append("0");
                        }
                        builder.append(hex);
                    }
                    result = builder.toString();
                }
            } catch (Exception e)
            {
                Va11yLog.error("SuperUtils", e.getMessage());
            }
            digest = result;
        }
        return digest;
    }
}
