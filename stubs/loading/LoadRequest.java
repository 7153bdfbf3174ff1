package loading;

import request.RequestOptions;

/** Stand-in for the ads SDK's ad request; requestData is what the loader is handed. */
public final class LoadRequest {
    public final Object requestData;

    public LoadRequest(RequestOptions options) {
        this.requestData = options;
    }
}
