/*
 * Supplies a v_2 with a fixed length, a source and a media type. The media type is either given
 * ready-made or parsed from a content-type string each time d() is called. a() and f() return the
 * same fields in both modes; only d() branches on mode.
 */
package app.network;

import C7.i_2;

import p7.o_2;
import p7.v_2;

public final class CachedResponseBody extends v_2 {

    // 0 = content is the media type itself, otherwise a content-type string to parse
    public final int mode;
    /**
     * Holds an o_2 in mode 0, and otherwise a String that may be null.
     */
    public final Object content;
    public final long length;
    public final i_2 source;

    public CachedResponseBody(Object content, long length, i_2 source, int mode) {
        this.mode = mode;
        this.content = content;
        this.length = length;
        this.source = source;
    }

    @Override // p7.v_2
    public final long a() {
        switch (mode) {
            case 0:
                return this.length;
            default:
        }
        return this.length;
    }

    @Override // p7.v_2
    public final o_2 d() {
        Object obj = content;

        switch (mode) {
            case 0:
                return (o_2) obj;
            default:
        }

        // Any mode other than 0 treats content as the content-type text.
        String contentTypeString = (String) obj;
        o_2 contentType = null;
        if (contentTypeString != null) {
            d7.g_2 pattern = MediaTypeParser.pattern;
            try {
                // A malformed content-type string yields null instead of an exception, as does a
                // null string.
                contentType = MediaTypeParser.parse(contentTypeString);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return contentType;
    }

    @Override // p7.v_2
    public final i_2 f() {
        switch (mode) {
            case 0:
                return this.source;
            default:

        }
        return this.source;
    }
}
