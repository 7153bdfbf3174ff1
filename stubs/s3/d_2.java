// Stand-in for the Google Mobile Ads SDK's AdRequest (minified name s3.d_2), built from its Builder.
package s3;

public final class d_2 {
    public final k1.a_2 builder;

    public d_2(k1.a_2 builder) {
        this.builder = builder;
    }
}
