/*
 * Turns the text of an IPv6 address into its 16 network-order bytes. The address may use hex
 * groups, at most one :: run of zeros and a trailing dotted IPv4 part. The input is walked once,
 * writing two bytes per group. When :: appears, the position where the zeros belong is recorded;
 * at the end the groups after it are shifted to the tail and the gap is zero-filled.
 */
package app.network;

import J6.k_2;

import W6.Intrinsics;

import d7.p_2;

import java.util.Arrays;

public abstract class InetAddressParser {

    /**
     * Group 1 takes text of hex digits containing a colon; group 2 takes only digits and dots.
     */
    public static final d7.g_2 addressPattern = new d7.g_2("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    // Decodes an IPv6 address (optionally ending in a dotted IPv4 part) from input[pos, limit);
    // returns null if it is malformed.
    public static final byte[] parseIpv6(String input, int pos, int limit) {
        Intrinsics.checkNotNullParameter(input, "input");
        byte[] address = new byte[16];
        int b = 0;
        int compressionStart = -1;
        int groupOffset = -1;
        int i = pos;
        while (i < limit) {
            // All 16 bytes are filled but text remains, e.g. nine groups, so the input is too
            // long.
            if (b == address.length) {
                return null;
            }
            if (i + 2 <= limit && p_2.z(input, i, "::", false)) {
                // Only one :: run is allowed, so 1::2::3 fails here.
                if (compressionStart != -1) {
                    return null;
                }
                // compressionStart marks where the groups after :: begin; their zeros are inserted
                // only after the scan.
                i += 2;
                b += 2;
                compressionStart = b;
                if (i == limit) {
                    break;
                }
            } else if (b != 0) {
                if (p_2.z(input, i, ":", false)) {
                    i++;
                } else if (p_2.z(input, i, ".", false)) {
                    // The last group is the start of a dotted IPv4 part: decode it into the last four bytes
                    int ipv4Start = b - 2;
                    int byteIndex = ipv4Start;
                    int octetStart = groupOffset;
                    while (octetStart < limit) {
                        if (byteIndex == 16) {
                            return null;
                        }
                        if (byteIndex != ipv4Start) {
                            if (input.charAt(octetStart) != '.') {
                                return null;
                            }
                            octetStart++;
                        }
                        int octet = 0;
                        int octetEnd = octetStart;
                        for (; octetEnd < limit; octetEnd++) {
                            char c = input.charAt(octetEnd);
                            // Only the ASCII digits 0 to 9 belong to an octet; the first other
                            // character ends it.
                            if (Intrinsics.compare(c, 48) < 0 || Intrinsics.compare(c, 57) > 0) {
                                break;
                            }
                            // No leading zeros
                            if (octet == 0 && octetStart != octetEnd) {
                                return null;
                            }
                            octet = octet * 10 + c - 48;
                            if (octet > 255) {
                                return null;
                            }
                        }
                        if (octetEnd - octetStart == 0) {
                            return null;
                        }
                        address[byteIndex++] = (byte) octet;
                        octetStart = octetEnd;
                    }
                    // Exactly four octets must fill the bytes from ipv4Start on; 1.2.3 stops one
                    // short and fails.
                    if (byteIndex != b + 2) {
                        return null;
                    }
                    b += 2;
                    break;
                } else {
                    // Past the first group, any separator other than a colon or a dot rejects the
                    // address.
                    return null;
                }
            }
            groupOffset = i;
            int value = 0;
            while (i < limit) {
                int hexDigit = Util.hexValue(input.charAt(i));
                if (hexDigit == -1) {
                    break;
                }
                value = (value << 4) + hexDigit;
                i++;
            }
            int groupLength = i - groupOffset;
            // A group needs one to four hex digits, so 12345 fails.
            if (groupLength == 0 || groupLength > 4) {
                return null;
            }
            address[b++] = (byte) ((value >>> 8) & 255);
            address[b++] = (byte) (value & 255);
        }
        // E.g. for 1::2 the loop ends with b 6 and compressionStart 4. The result has 00 01 in
        // bytes 0 and 1, 00 02 in bytes 14 and 15, and zeros everywhere else.
        if (b != address.length) {
            // Fewer than 16 bytes with no ::, as in 1:2:3, is rejected.
            if (compressionStart == -1) {
                return null;
            }
            k_2.u(address, 16 - (b - compressionStart), address, compressionStart, b);
            Arrays.fill(address, compressionStart, (16 - b) + compressionStart, (byte) 0);
        }
        return address;
    }
}
