/*
 * Function0 lambda that builds a new GalleryAdapter on each invoke; INSTANCE is a shared
 * zero-arity instance.
 */
package app.gallery;

public final class GalleryAdapterProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final GalleryAdapterProvider INSTANCE = new GalleryAdapterProvider(0);

    public GalleryAdapterProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new GalleryAdapter();
    }
}
