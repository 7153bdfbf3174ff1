/*
 * Holds the save folder as a File, built once when the class loads from FileStorage.ROOT_PATH.
 */
package app.storage;

import java.io.File;

/** The save folder as a File: the same folder as FileStorage.ROOT_PATH. */
public final class StorageDirs {
    public static final File saveDir = new File(FileStorage.ROOT_PATH);

    private StorageDirs() {
    }
}
