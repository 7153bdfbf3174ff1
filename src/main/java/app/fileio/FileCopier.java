/*
 * Copies one file into a folder in 8 KB blocks, keeping its name.
 */
package app.fileio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies files on disk. */
public final class FileCopier {
    private FileCopier() {
    }

    /** Copies the file into the folder under its own name, creating the folder when missing. */
    public static void copyToDirectory(File file, File directory) throws IOException {
        // A path that already exists as a regular file also fails here, because mkdirs returns
        // false.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        // An existing file of the same name is overwritten, and both streams close even if a read
        // or write throws.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(new File(directory, file.getName()))) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes read in each pass are written, so a short last block adds no padding.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
