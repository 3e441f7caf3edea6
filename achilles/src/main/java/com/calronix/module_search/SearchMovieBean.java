/*
 * Holds one search hit: its stream or magnet URL, the host it came from, a name taken from the
 * page, and cover image and detail text, all as plain mutable strings.
 */
package com.calronix.module_search;

public class SearchMovieBean {
    private String host;
    private String movieName;
    private String movieUrl;
    private String coverImg;
    private String movieDetail;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMovieDetail() {
        return movieDetail;
    }

    public void setMovieDetail(String movieDetail) {
        this.movieDetail = movieDetail;
    }

    /**
     * The accessor pair spelled getMovieNAme and setMovieNAme reads and writes the movieName
     * field, so callers must use this exact spelling.
     */
    public String getMovieNAme() {
        return movieName;
    }

    public void setMovieNAme(String movieNAme) {
        this.movieName = movieNAme;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }
}
