/*
 * Standard Base64 encoding with '=' padding and a CRLF after each 60 output characters. encode
 * converts a whole array, while encodeTo converts a slice and appends to a given or new
 * StringBuffer. Full 3-byte groups are emitted as four characters first, then one padded group for
 * the one or two leftover bytes.
 */
package com.mm.android.pushlibrary.util;

public class Base64Encoder {

    static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public Base64Encoder() {
    }

    /**
     * A null array throws NullPointerException at data.length.
     */
    public static String encode(final byte[] data) {
        return encodeTo(data, 0, data.length, null)
                .toString();
    }

    /**
     * offset and length must lie within data or an ArrayIndexOutOfBoundsException follows; a
     * length of 0 skips both the loop and the tail and leaves the buffer unchanged.
     */
    public static StringBuffer encodeTo(final byte[] data,
                                        final int offset, final int length,
                                        StringBuffer buffer) {
        if (buffer == null)
            buffer = new StringBuffer(data.length * 3 / 2);
        // Start index of the last complete group; e.g. offset 0 and length 5 give 2, so one group
        // runs at pos 0 and pos ends at 3, leaving two bytes for the tail.
        int lastGroupStart = offset + length - 3;
        int groupsOnLine = 0;
        int pos = offset;
        while (pos <= lastGroupStart) {
            // Packs three unsigned bytes into 24 bits; e.g. 0x4D 0x61 0x6E gives indices 19, 22, 5
            // and 46, the text "TWFu".
            int triple = (data[pos] & 0xFF) << 16
                    | (data[(pos + 1)] & 0xFF) << 8
                    | (data[(pos + 2)] & 0xFF);
            buffer.append(alphabet[(0x3F & triple >> 18)]);
            buffer.append(alphabet[(0x3F & triple >> 12)]);
            buffer.append(alphabet[(0x3F & triple >> 6)]);
            buffer.append(alphabet[(triple & 0x3F)]);
            pos += 3;
            int nextGroupsOnLine = groupsOnLine + 1;
            // line break after every 15 groups (60 characters)
            if (groupsOnLine >= 14) {
                buffer.append("\r\n");
                groupsOnLine = 0;
            } else {
                groupsOnLine = nextGroupsOnLine;
            }
        }
        // Two leftover bytes make 16 bits, written as three characters plus one '='; e.g. 0x4D
        // 0x61 gives "TWE=".
        if (pos == -2 + (offset + length)) {
            int pair = (data[pos] & 0xFF) << 16
                    | (data[(pos + 1)] & 0xFF) << 8;
            buffer.append(alphabet[(0x3F & pair >> 18)]);
            buffer.append(alphabet[(0x3F & pair >> 12)]);
            buffer.append(alphabet[(0x3F & pair >> 6)]);
            buffer.append("=");
            return buffer;
        }
        // One leftover byte gives two characters plus "=="; e.g. 0x4D gives "TQ==".
        if (pos == -1 + (offset + length)) {
            int single = (data[pos] & 0xFF) << 16;
            buffer.append(alphabet[(0x3F & single >> 18)]);
            buffer.append(alphabet[(0x3F & single >> 12)]);
            buffer.append("==");
        }
        return buffer;
    }
}
