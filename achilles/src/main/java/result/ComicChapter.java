/*
 * Serializable chapter record holding a display name and the address of its page.
 */
package result;

import java.io.Serializable;

/**
 * One chapter of a comic found by a search: its name and the address of its page.
 */
public class ComicChapter implements Serializable {
    public String name;
    public String url;
}
