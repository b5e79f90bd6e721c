// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader (library 1.1.7, not served on Maven Central):
// reads the channel that the Walle packer wrote into the installed APK's signing block (APK Signature Scheme v2),
// as the JSON value of the block entry with id 0x71777777. An APK without one gives null.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /** The channel of the installed APK, or null when it carries none (or cannot be read). */
    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        File apk = new File(info.sourceDir);
        if (!apk.isFile()) {
            return null;
        }
        try {
            String json = readChannelBlock(apk);
            if (json == null) {
                return null;
            }
            JSONObject values = new JSONObject(json);
            return values.has("channel") ? values.getString("channel") : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static String readChannelBlock(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // The end-of-central-directory record is 22 bytes plus a comment of up to 65535 bytes.
            long eocd = -1;
            for (long pos = length - 22; pos >= 0 && pos >= length - 22 - 0xffff; pos--) {
                file.seek(pos);
                if (readIntLE(file) == EOCD_SIGNATURE) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + 16);
            long centralDirectory = readIntLE(file) & 0xffffffffL;
            // The signing block ends right before the central directory with its size and the magic.
            if (centralDirectory < 32) {
                return null;
            }
            file.seek(centralDirectory - 24);
            long blockSize = readLongLE(file);
            byte[] magic = new byte[16];
            file.readFully(magic);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockStart = centralDirectory - blockSize - 8;
            if (blockStart < 0) {
                return null;
            }
            long pos = blockStart + 8;
            long pairsEnd = centralDirectory - 24;
            while (pos + 12 <= pairsEnd) {
                file.seek(pos);
                long pairLength = readLongLE(file);
                if (pairLength < 4 || pos + 8 + pairLength > pairsEnd) {
                    return null;
                }
                int id = readIntLE(file);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    file.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + pairLength;
            }
            return null;
        }
    }

    private static int readIntLE(RandomAccessFile file) throws IOException {
        int b0 = file.read();
        int b1 = file.read();
        int b2 = file.read();
        int b3 = file.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new IOException("Unexpected end of APK");
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private static long readLongLE(RandomAccessFile file) throws IOException {
        long low = readIntLE(file) & 0xffffffffL;
        long high = readIntLE(file) & 0xffffffffL;
        return low | (high << 32);
    }
}
