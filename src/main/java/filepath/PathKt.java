/*
 * Path arithmetic on byte strings that accepts both '/' and '\' as separators. resolve joins a
 * child onto a parent unless the child is rooted or has a volume letter, then hands the joined
 * bytes to normalize. normalize reads the root (single separator, UNC double backslash, or drive
 * letter), splits the rest into segments, drops "." and empty ones, applies ".." rules, and joins
 * them with one separator. rootLength classifies a path's root directly from its bytes. The
 * separator and dot constants are built once in the static initializer.
 */
package filepath;

import bytes.Buffer;
import bytes.ByteString;
import filepath.Path;

import checks.Intrinsics;

import collections.Iterables;
import collections.Lists;

import com.google.android.gms.internal.ads.Fl;

import encoding.ByteStrings;

import util.FileUtils;

import java.util.ArrayList;

public abstract class PathKt {
    public static final ByteString SLASH;
    public static final ByteString BACKSLASH;
    public static final ByteString SLASH_BACKSLASH;
    public static final ByteString DOT;
    public static final ByteString DOT_DOT;

    public static final Path resolve(final Path path, final Path child, final boolean removeParents) {
        Intrinsics.checkNotNullParameter(path, "<this>");
        Intrinsics.checkNotNullParameter(child, "child");
        // A rooted child or one with a volume letter replaces the parent entirely.
        if (rootLength(child) == -1 && child.volumeLetter() == null) {
            // The separator comes from the parent if it has one, else from the child, else from
            // the platform default.
            ByteString byteString = findDirectorySeparator(path);
            if (byteString == null) {
                final ByteString childSeparator = findDirectorySeparator(child);
                byteString = childSeparator;
                if (childSeparator == null) {
                    byteString = directorySeparatorFor(Path.DIRECTORY_SEPARATOR);
                }
            }
            final Buffer buffer = new Buffer();
            buffer.write(path.bytes);
            // No separator for an empty parent, so resolving "a" against "" gives "a".
            if (buffer.size > 0L) {
                buffer.write(byteString);
            }
            buffer.write(child.bytes);
            return normalize(buffer, removeParents);
        }
        return child;
    }

    public static final ByteString findDirectorySeparator(final Path path) {
        ByteString byteString;
        if (ByteString.g(path.bytes, PathKt.SLASH) != -1) {
            byteString = PathKt.SLASH;
        } else if (ByteString.g(path.bytes, PathKt.BACKSLASH) != -1) {
            byteString = PathKt.BACKSLASH;
        } else {
            byteString = null;
        }
        return byteString;
    }

    public static final Path normalize(final Buffer source, final boolean removeParents) {
        final Buffer buffer = new Buffer();
        ByteString byteString = null;
        int leadingSlashCount = 0;
        // Counts the leading bytes this loop consumes; the first one fixes the separator used for
        // output.
        while (source.I(PathKt.SLASH) || source.I(PathKt.BACKSLASH)) {
            final byte readByte = source.readByte();
            if (byteString == null) {
                byteString = directorySeparatorOf(readByte);
            }
            leadingSlashCount++;
        }
        // UNC only when there are at least two leading backslashes; "//x" keeps a single-slash
        // root instead.
        final int uncPath = (leadingSlashCount >= 2 && Intrinsics.areEqual(byteString, PathKt.BACKSLASH)) ? 1 : 0;
        if (uncPath != 0) {
            Intrinsics.checkNotNull(byteString);
            buffer.write(byteString);
            buffer.write(byteString);
        } else if (leadingSlashCount > 0) {
            Intrinsics.checkNotNull(byteString);
            buffer.write(byteString);
        } else {
            // Relative path: take the separator from the first one found, or fall back to the
            // platform default.
            final long separatorIndex = source.indexOfElement(PathKt.SLASH_BACKSLASH);
            if (byteString == null) {
                if (separatorIndex == -1L) {
                    byteString = directorySeparatorFor(Path.DIRECTORY_SEPARATOR);
                } else {
                    byteString = directorySeparatorOf(source.getByte(separatorIndex));
                }
            }
            if (Intrinsics.areEqual(byteString, PathKt.BACKSLASH)) {
                // Drive form is an ASCII letter then ':' (58). "C:\foo" copies "C:\" because its
                // first separator is at index 2, while "C:foo" copies just "C:".
                if (source.size >= 2L && source.getByte(1L) == 58) {
                    final char c = (char) source.getByte(0L);
                    if ((97 <= c && c < '{') || (65 <= c && c < 91)) {
                        // Drive letter and colon, plus the separator right after them.
                        buffer.write(source, separatorIndex == 2L ? 3L : 2L);
                    }
                }
            }
        }
        // Anything written so far is a root, which changes how ".." behaves below.
        final boolean hasRoot = buffer.size > 0L;
        final ArrayList list = new ArrayList<ByteString>();
        while (!source.exhausted()) {
            final long separatorIndex = source.indexOfElement(PathKt.SLASH_BACKSLASH);
            ByteString segment;
            if (separatorIndex == -1L) {
                segment = source.readByteString(source.size);
            } else {
                segment = source.readByteString(separatorIndex);
                // Consumes the separator that ended this segment.
                source.readByte();
            }
            if (Intrinsics.areEqual(segment, PathKt.DOT_DOT)) {
                // ".." directly under a root is dropped, so "/.." becomes "/".
                if (hasRoot && list.isEmpty()) {
                    continue;
                }
                // With removeParents, ".." pops the last segment when rooted or when the last kept
                // segment isn't "..". Otherwise it falls through and is kept. Example: relative
                // "../a/.." keeps the first "..", adds "a", then pops it, giving "..".
                if (removeParents && (hasRoot || (!list.isEmpty() && !Intrinsics.areEqual(Iterables.last(list), PathKt.DOT_DOT)))) {
                    // In a UNC path the first segment is the host, so ".." never removes it.
                    if (uncPath != 0 && list.size() == 1) {
                        continue;
                    }
                    if (list.isEmpty()) {
                        continue;
                    }
                    list.remove(Lists.lastIndex(list));
                    continue;
                }
            } else if (Intrinsics.areEqual(segment, PathKt.DOT) || Intrinsics.areEqual(segment, ByteString.EMPTY)) {
                continue;
            }
            list.add(segment);
        }
        for (int size = list.size(), j = 0; j < size; ++j) {
            // No separator before the first segment, because any root written above already ends
            // with its own separator or is a bare drive.
            if (j > 0) {
                buffer.write(byteString);
            }
            buffer.write((ByteString) list.get(j));
        }
        // An empty result becomes ".", so "a/.." with removeParents yields ".".
        if (buffer.size == 0L) {
            buffer.write(PathKt.DOT);
        }
        return new Path(buffer.readByteString(buffer.size));
    }

    public static final ByteString directorySeparatorOf(final byte b) {
        // 47 is '/' and 92 is '\' in ASCII.
        if (b == 47) {
            return PathKt.SLASH;
        }
        if (b == 92) {
            return PathKt.BACKSLASH;
        }
        throw new IllegalArgumentException(Fl.i(b, "not a directory separator: "));
    }

    public static final ByteString directorySeparatorFor(final String s) {
        if (Intrinsics.areEqual(s, "/")) {
            return PathKt.SLASH;
        }
        if (Intrinsics.areEqual(s, "\\")) {
            return PathKt.BACKSLASH;
        }
        throw new IllegalArgumentException(FileUtils.concat("not a directory separator: ", s));
    }

    // Root length: 1 for a leading separator, the host prefix for a UNC path, 3 for a drive like C:\, -1 when relative.
    public static final int rootLength(final Path path) {
        final int size = path.bytes.size();
        if (size == 0) {
            return -1;
        }
        final ByteString bytes = path.bytes;
        if (bytes.getByte(0) == 47) {
            return 1;
        }
        if (bytes.getByte(0) == 92) {
            // Needs more than two bytes, so a bare "\\" counts as a one-byte root.
            if (bytes.size() > 2 && bytes.getByte(1) == 92) {
                final ByteString backslash = PathKt.BACKSLASH;
                Intrinsics.checkNotNullParameter(backslash, "other");
                final int hostEnd = bytes.f(2, backslash.data);
                // If the search returns -1, the whole path counts as root.
                return hostEnd == -1 ? bytes.size() : hostEnd;
            }
            return 1;
        }
        // Only a letter, ':' and '\' form a drive root; "C:/" and "C:" return -1 here.
        if (bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92) {
            final char c = (char) bytes.getByte(0);
            if (('a' <= c && c < '{') || ('A' <= c && c < '[')) {
                return 3;
            }
        }
        return -1;
    }

    static {
        final ByteString empty = ByteString.EMPTY;
        SLASH = ByteStrings.encodeUtf8("/");
        BACKSLASH = ByteStrings.encodeUtf8("\\");
        SLASH_BACKSLASH = ByteStrings.encodeUtf8("/\\");
        DOT = ByteStrings.encodeUtf8(".");
        DOT_DOT = ByteStrings.encodeUtf8("..");
    }
}
