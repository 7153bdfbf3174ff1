package androidx.databinding;

/**
 * The app-level binding component that the data-binding compiler writes in a Gradle build (none
 * runs here). The app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
