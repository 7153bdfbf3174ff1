/*
 * Maps an Entry to its value field; other inputs throw ClassCastException.
 */
package app.profile;

import java.util.function.Function;

public final class FieldExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((Entry) obj).value;
    }
}
