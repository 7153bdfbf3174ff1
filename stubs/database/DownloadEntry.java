/*
 * Stand-in for the download-engine library's database helper in its disabled form: the app turns the
 * database off, so resume state lives only in the queue (core.DownloadRegistry) and in the
 * "<name>.temp" file. Nothing is stored.
 */
package database;

public final class DownloadEntry {
}
