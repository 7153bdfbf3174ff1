/*
 * Plain holder for one history list entry. The constructor stores all four values as given, with
 * no checks, and the public fields can be changed later.
 */
package app.history;

/**
 * One row of the browsing history: a visited page, or a date header (id 0, title and url "Date").
 * date is the day as "MMM dd, yyyy".
 */
public class HistoryItem {
    public int id;
    public String title;
    public String url;
    public String date;

    public HistoryItem(int id, String title, String url, String date) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.date = date;
    }
}
