/*
 * Decodes HPACK pieces read from a buffered source: prefix-coded integers, plain or Huffman-coded
 * strings, and a dynamic table of recent header entries. insert adds each entry to headerList and
 * to the dynamic table, calling evict to keep the summed entry sizes within maxTableSize and
 * doubling the array when it is full. getHeaderName resolves an index against the static table
 * first and then the dynamic table, newest entry first. readByteString gets its length from
 * readInt.
 */
package net.lorralin;

import app.io.Buffer;
import app.io.BufferedSource;
import app.io.ByteString;
import app.sources.Okio;

import app.network.Util;

import app.checks.Intrinsics;

import app.huffman.HuffmanNode;

import app.util.ArraysUtil;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

public final class HpackReader
{
    /**
     * Sum of size over the entries now in the dynamic table; insert keeps it at or below
     * maxTableSize.
     */
    public int dynamicTableBytes;
    public int dynamicTableCount;
    public HeaderEntry[] dynamicTable;
    /**
     * Index of the next free slot; live entries sit from dynamicTableHead+1 to the end of the
     * array, newest first and oldest at the last index.
     */
    public int dynamicTableHead;
    /**
     * Gets every entry passed to insert, even one too large to enter the dynamic table.
     */
    public final ArrayList headerList;
    public int maxTableSize;
    public final BufferedSource source;
    
    public HpackReader(HeaderSource source) {
        this.maxTableSize = 4096;
        this.headerList = new ArrayList();
        this.source = Okio.buffer(source);
        this.dynamicTable = new HeaderEntry[8];
        this.dynamicTableHead = this.dynamicTable.length - 1;
    }
    
    /**
     * Frees at least i bytes by dropping the oldest entries from the array's end. It then shifts
     * the remaining dynamicTableCount entries toward the end by the number dropped so they stay
     * contiguous, moves the head by the same amount and returns that number; zero when i is not
     * positive.
     */
    public final int evict(int i) {
        int j;
        int k;
        int length;
        int evictedCount;
        if (i > 0) {
            j = this.dynamicTable.length - 1;
            k = this.dynamicTableHead;
            length = 0;
            evictedCount = 0;
            while (j >= k && i > 0) {
                final HeaderEntry e = this.dynamicTable[j];
                Intrinsics.checkNotNull((Object)e);
                length = e.size;
                i -= length;
                this.dynamicTableBytes -= length;
                --this.dynamicTableCount;
                ++evictedCount;
                --j;
            }
            final HeaderEntry[] dynamicTable = this.dynamicTable;
            k = this.dynamicTableHead;
            System.arraycopy(dynamicTable, k + 1, dynamicTable, k + 1 + evictedCount, this.dynamicTableCount);
            this.dynamicTableHead += evictedCount;
            j = evictedCount;
        }
        else {
            j = 0;
        }
        return j;
    }
    
    public final ByteString getHeaderName(final int index) throws IOException {
        Object name;
        if (index >= 0 && index <= StaticTable.STATIC_HEADER_TABLE.length - 1) {
            name = StaticTable.STATIC_HEADER_TABLE[index].name;
        }
        else {
            // Indexes past the static table count into the dynamic table, where offset 0 is the
            // newest entry at dynamicTableHead+1.
            final int dynamicOffset = index - StaticTable.STATIC_HEADER_TABLE.length;
            final int tableIndex = this.dynamicTableHead + 1 + dynamicOffset;
            if (tableIndex < 0 || tableIndex >= this.dynamicTable.length) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Header index too large ");
                // The message gives the index one-based.
                sb.append(index + 1);
                throw new IOException(sb.toString());
            }
            final HeaderEntry entry = this.dynamicTable[tableIndex];
            Intrinsics.checkNotNull((Object)entry);
            name = entry.name;
        }
        return (ByteString)name;
    }
    
    public final void insert(final HeaderEntry e) {
        this.headerList.add(e);
        final int maxTableSize = this.maxTableSize;
        final int size = e.size;
        // An entry bigger than the whole table empties the table and is not stored.
        if (size > maxTableSize) {
            ArraysUtil.fill(this.dynamicTable, 0, this.dynamicTable.length);
            this.dynamicTableHead = this.dynamicTable.length - 1;
            this.dynamicTableCount = 0;
            this.dynamicTableBytes = 0;
            return;
        }
        // Evicts just enough that the current bytes plus the new entry fit; a non-positive
        // argument evicts nothing.
        this.evict(this.dynamicTableBytes + size - maxTableSize);
        int n;
        // When every slot is used the array doubles and the old entries move to its back half:
        // with 8 slots full, the ninth insert gets 16 slots, old entries at 8 to 15 and the head
        // at 7.
        if (this.dynamicTableCount + 1 > this.dynamicTable.length) {
            final HeaderEntry[] dynamicTable = new HeaderEntry[this.dynamicTable.length * 2];
            System.arraycopy(this.dynamicTable, 0, dynamicTable, this.dynamicTable.length, this.dynamicTable.length);
            this.dynamicTableHead = this.dynamicTable.length - 1;
            this.dynamicTable = dynamicTable;
            n = size;
        }
        else {
            n = size;
        }
        // Entries are filled from the end of the table towards the front
        this.dynamicTable[this.dynamicTableHead--] = e;
        ++this.dynamicTableCount;
        this.dynamicTableBytes += n;
    }
    
    public final ByteString readByteString() throws EOFException {
        final BufferedSource source = this.source;
        final byte b = source.readByte();
        final byte[] empty_BYTES = Util.EMPTY_BYTES;
        int i = 0;
        // The high bit of the first byte flags Huffman coding and the low 7 bits start the length,
        // so 0x8A means a 10-byte Huffman string.
        final int huffman = ((b & 0x80) == 0x80 ? 1 : 0);
        final long length = this.readInt(b & 0xFF, 127);
        if (huffman != 0) {
            final Buffer sink = new Buffer();
            final int[] codes = Huffman.CODES;
            Intrinsics.checkNotNullParameter((Object)source, "source");
            final HuffmanNode root = Huffman.root;
            long bytesRead = 0L;
            int j = i;
            HuffmanNode huffmanNode = root;
            while (bytesRead < length) {
                ++bytesRead;
                final byte nextByte = source.readByte();
                final byte[] empty_BYTES2 = Util.EMPTY_BYTES;
                // j gathers input bits and i counts those not yet decoded.
                j = (j << 8 | (nextByte & 0xFF));
                i += 8;
                while (i >= 8) {
                    final HuffmanNode[] children = (HuffmanNode[])huffmanNode.children;
                    Intrinsics.checkNotNull((Object)children);
                    // The next 8 pending bits pick a child; a leaf emits its symbol and uses up
                    // only its terminalBitCount bits, while an inner node uses all 8 and decoding
                    // continues from it.
                    huffmanNode = children[j >>> i - 8 & 0xFF];
                    Intrinsics.checkNotNull((Object)huffmanNode);
                    if ((HuffmanNode[])huffmanNode.children == null) {
                        sink.writeByte(huffmanNode.symbol);
                        i -= huffmanNode.terminalBitCount;
                        huffmanNode = root;
                    }
                    else {
                        i -= 8;
                    }
                }
            }
            // Fewer than 8 bits remain, so they are left-aligned into one byte for a last lookup;
            // decoding stops at the padding, when the match is not a leaf or needs more bits than
            // remain.
            while (i > 0) {
                final HuffmanNode[] children2 = (HuffmanNode[])huffmanNode.children;
                Intrinsics.checkNotNull((Object)children2);
                final HuffmanNode huffmanNode2 = children2[j << 8 - i & 0xFF];
                Intrinsics.checkNotNull((Object)huffmanNode2);
                if ((HuffmanNode[])huffmanNode2.children != null || huffmanNode2.terminalBitCount > i) {
                    break;
                }
                sink.writeByte(huffmanNode2.symbol);
                i -= huffmanNode2.terminalBitCount;
                huffmanNode = root;
            }
            return sink.readByteString(sink.size);
        }
        // A plain string is the next length bytes, read as they are.
        return source.readByteString(length);
    }
    
    // Reads an HPACK prefix-coded integer
    public final int readInt(final int firstByte, int prefixMask) throws EOFException {
        final int prefix = firstByte & prefixMask;
        // A prefix below its all-ones mask is the whole value.
        if (prefix < prefixMask) {
            return prefix;
        }
        // Otherwise each continuation byte adds its low 7 bits at a shift 7 higher than the last,
        // prefixMask holding the running sum, until a byte with a clear high bit. With mask 31,
        // prefix 31 and bytes 0x9A, 0x0A: 31+26=57, then 57+(10<<7)=1337.
        int shift = 0;
        while (true) {
            final byte b = this.source.readByte();
            final byte[] empty_BYTES = Util.EMPTY_BYTES;
            final int unsigned = b & 0xFF;
            if ((b & 0x80) == 0x0) {
                return prefixMask + (unsigned << shift);
            }
            prefixMask += (b & 0x7F) << shift;
            shift += 7;
        }
    }
}
