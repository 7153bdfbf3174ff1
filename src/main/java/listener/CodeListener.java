package listener;

/** The listener type that PFCodeView.setListener takes; the view calls nothing on it. */
public interface CodeListener {
}
