/*
 * Serializable record of one search hit, with public fields read directly; chapters is null unless
 * it has been set.
 */
package result;

import java.io.Serializable;
import java.util.List;

/**
 * One search hit: a magnet or stream address (url) or a comic page with its chapters, the host it
 * was found on and the page title.
 */
public class SearchResult implements Serializable {
    public String url;
    public String host;
    public String title;
    public List<ComicChapter> chapters;
}
