package request;

/** Stand-in for the ads SDK's ad request builder. */
public final class RequestOptions {
    public final int kind;

    public RequestOptions(int kind) {
        this.kind = kind;
    }
}
