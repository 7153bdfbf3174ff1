package app.topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.c_2;

import f7.F_2;
import f7.x_2;

import java.util.Objects;

import k7.o_2;

import u1.d_2;
import u1.f_2;

/**
 * The topics client that wraps a provider backed by the platform {@link TopicsManager}.
 * <p>
 * The provider is picked in {@link #create(Context) create(Context)} from the SDK level and the
 * version reported by the extension helper; {@link #fetchTopics(u1.a_2) fetchTopics} runs the
 * request in a coroutine and returns it as a future.
 */
public final class TopicsClient {

    /**
     * Set once; create(Context) only builds an instance when there is a provider for it.
     */
    public final f_2 client;

    /**
     * The constructor that makes this object w/ a provider.
     *
     * @param client the provider of this client
     */
    public TopicsClient(f_2 client) {
        this.client = client;
    }

    /**
     * Create the topics client w/ a context.
     *
     * @param context the application context
     * @throws NullPointerException an exception thrown when the context is omitted
     * @return the client if the device supports it, otherwise null
     */
    public static TopicsClient create(Context context) {
        // Checked first so a null context fails before any platform or version lookup.
        Objects.requireNonNull(context);

        int sdkVersion = Build.VERSION.SDK_INT;
        p1.a_2 extensions = p1.a_2.a;

        d_2 provider;

        // Version reported by the extension helper on R and above, 0 below
        int version = sdkVersion >= Build.VERSION_CODES.R ? extensions.a() : 0;

        // Create the client w/ the proper provider
        if (version >= 5) {
            // Get the topics manager
            TopicsManager topicsClient = context.getSystemService(TopicsManager.class);

            // Set the provider
            provider = new d_2(topicsClient, 1);
        } else {
            // Check to see if the version equals 4
            boolean isVersion4 =
                    (sdkVersion >= Build.VERSION_CODES.R ? extensions.a() : 0) == 4;

            // Reached only when version is below 5. The helper is read again here rather than
            // reusing version.
            if (isVersion4) {
                // Get the topics manager
                TopicsManager topicsClient = context.getSystemService(TopicsManager.class);

                // Set the provider
                provider = new d_2(topicsClient, 0);
            } else {
                // Below R, or with an extension version under 4, no topics provider is built.
                provider = null;
            }
        }

        // Callers must handle null, since no client exists without a provider.
        return provider != null ? new TopicsClient(provider) : null;
    }

    /**
     * Request the topics with the provider this client used in its creation
     *
     * @param request the topics request
     * @throws NullPointerException an exception thrown when the request is omitted
     * @see #create(Context)
     * @return the future
     */
    public g5.a_2 fetchTopics(u1.a_2 request) {
        // Fails fast before any coroutine is started.
        Objects.requireNonNull(request);
        m7.d_2 defaultDispatcher = F_2.a;
        // The block captures this client and the request, and its outcome is returned as the
        // future.
        return c_2.e(x_2.c(
                x_2.a(o_2.a),
                new FetchTopicsBlock(this, request, null)));
    }
}
