// Stand-in for the Google Mobile Ads SDK's AdRequest.Builder (minified name k1.a_2), which can't be had
// here. It only carries the merged-class index that the app passes; there is nothing to configure.
package k1;

public final class a_2 {
    public final int index;

    public a_2(int index) {
        this.index = index;
    }
}
