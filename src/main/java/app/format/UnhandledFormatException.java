package app.format;

/**
 * Thrown when a format is unhandled
 */
public final class UnhandledFormatException extends Exception {

    public UnhandledFormatException(Format format) {
        // Concatenation renders a null format as the text "null".
        super("Unhandled format: " + format);
    }
}
