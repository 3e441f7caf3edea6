/*
 * Callback that receives each SearchResult a search control accepts, once per result.
 */
package com.calronix.module_search;

import result.SearchResult;

public interface SearchRelultsIntf {

    void success(SearchResult searchResult);
}
