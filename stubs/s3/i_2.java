// Stand-in for the Google Mobile Ads SDK's LoadAdError (minified name s3.i_2): a code and a message.
package s3;

public final class i_2 {
    public final int code;
    public final String message;

    public i_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
