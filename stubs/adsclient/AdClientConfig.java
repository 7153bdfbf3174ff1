package adsclient;

/** Stand-in for the ads SDK's client flag store: every flag reads false. */
public final class AdClientConfig {
    public static final AdClientConfig instance = new AdClientConfig();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object a(String key) {
            return Boolean.FALSE;
        }
    }
}
