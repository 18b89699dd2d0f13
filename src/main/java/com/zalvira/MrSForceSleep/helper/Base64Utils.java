package com.zalvira.MrSForceSleep.helper;

public final class Base64Utils {

    /**
     * Mapping table from 6-bit values to Base64 characters; index 64 is the padding character.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
            .toCharArray();

    /**
     * Map from ASCII characters to 6-bit values; -1 marks non-Base64 characters.
     */
    private static byte[] decodeTable = new byte[256];

    static {
        // Marks every byte value as invalid first, so only the 64 alphabet characters map to data.
        // '=' stays -1 and is skipped.
        for (int i = 0; i < decodeTable.length; i++)
            decodeTable[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++)
            decodeTable[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++)
            decodeTable[i] = (byte) (i - 'a' + 26);
        for (int i = '0'; i <= '9'; i++)
            decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Encodes the input string with the Base64 algorithm and returns a string
     * containing the resulting Base64.
     *
     * @param in The data to convert.
     * @return The input data encoded with the base 64 algorithm.
     */
    public static String encode(String in) {
        // Uses the platform default charset for both the bytes and the result.
        return new String(encodeChars(in.getBytes()));
    }

    /**
     * Decodes the input data encoded with the Base64 algorithm, discarding
     * data that is not Base64-related (such as embedded newlines).
     *
     * @param in Characters containing the Base64 data. Non-Base64 characters are silently
     *           discarded.
     * @return An array containing the decoded data bytes.
     */
    private static byte[] decodeBytes(char[] in) {
        // Counts only valid Base64 characters. Padding, newlines and any char above 255 are
        // dropped.
        int outLength = in.length;
        for (int i = 0; i < in.length; i++)
            if (in[i] > 255 || decodeTable[in[i]] < 0)
                --outLength;
        // Each full group of 4 chars gives 3 bytes, a leftover 3 gives 2 and a leftover 2 gives 1.
        // For example, 10 valid chars give 6 + 1 = 7 bytes. A lone leftover char adds nothing.
        int left = (outLength / 4) * 3;
        if ((outLength % 4) == 3)
            left += 2;
        if ((outLength % 4) == 2)
            left += 1;
        byte[] out = new byte[left];
        int codeCounter = 0;
        int buffer = 0;
        int i = 0;
        for (int j = 0; j < in.length; j++) {
            byte digit;
            if (in[j] > 255)
                digit = -1;
            else
                digit = decodeTable[in[j]];
            if (digit >= 0) {
                codeCounter = (codeCounter + 6);
                buffer = (buffer << 6) | digit;
                // Emits a byte each time at least 8 bits are buffered. The spare low bits, below
                // 8, stay for the next digit.
                if (codeCounter >= 8) {
                    codeCounter = (codeCounter - 8);
                    // Only the low 8 bits after the shift are taken, so stale high bits in buffer
                    // do no harm.
                    out[i++] = (byte) ((buffer >> codeCounter) & 255);
                }
            }
        }
        // Acts as a consistency check between the length pass and the decode pass.
        if (i != out.length)
            throw new Error("Miscalculated data length (wrote " + i
                    + " instead of " + out.length + ")");
        return out;
    }

    /**
     * Encodes the input data with the Base64 algorithm and returns the
     * resulting data in a character array.
     *
     * @param in The data to encode.
     * @return The Base64-encoded data.
     */
    private static char[] encodeChars(byte[] in) {
        // Rounds up to whole 4-char groups. For example, 5 bytes give 4 * ((5 + 2) / 3) = 8 chars.
        int olen = 4 * ((in.length + 2) / 3); // output length including padding
        char[] out = new char[olen];
        int i = 0, o = 0;
        int end = in.length;
        int a, b, c;
        boolean d, e;
        while (i < end) {
            // Pad non-significant bits with 0
            d = false;
            e = false;
            // Masking with 0xff turns signed bytes into values from 0 to 255 before they are
            // combined.
            a = 0xff & in[i++];
            a <<= 8;
            if (i < end) {
                b = 0xff & in[i++];
                d = true;
            }
            else
                b = 0;
            if (i < end) {
                c = 0xff & in[i++];
                e = true;
            }
            else
                c = 0;
            a = a | b;
            a <<= 8;
            a = a | c;
            // Result is always having 4 bytes
            out[o + 3] = alphabet[e ? a & 0x3f : 64];
            a = a >> 6;
            out[o + 2] = alphabet[(d ? a & 0x3f : 64)];
            a = a >> 6;
            out[o + 1] = alphabet[a & 0x3f];
            a = a >> 6;
            out[o + 0] = alphabet[a & 0x3f];
            o += 4;

        }
        return out;
    }

    /**
     * Decodes the input string encoded with the Base64 algorithm, discarding
     * data that is not Base64-related (such as embedded newlines).
     *
     * @param str String containing the Base64-encoded data.
     * @return The decoded data as a string.
     */
    public static String decode(String str) {
        return new String(decodeBytes(str.toCharArray()));
    }
}
