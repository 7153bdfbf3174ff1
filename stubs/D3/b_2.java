// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (minified name D3.b_2):
// d(ad) = onAdLoaded, b(error) = onAdFailedToLoad.
package D3;

public abstract class b_2 {
    public void d(Object ad) {
    }

    public void b(s3.i_2 loadAdError) {
    }
}
