/*
 * Plain mutable holder for a set of search-source rules: a list of DataBean entries, each with a
 * host, a name, several query strings, two integer settings and a nested ItemRuleBean. Every field
 * is private, with a matching getter and setter and no checks, so any field may be null or zero
 * until it is set. In the shown search controls only the ItemRuleBean goes any further: it is
 * passed to BaseParse.parseSearchUrl to pull result links out of a search page.
 */
package com.calronix.module_search.bean;

import java.util.List;

public class DefRules {

    /**
     * Stays null until setData is called; getData returns this same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String hostUrl;
        private int jumpNum;
        private String name;
        private String searchPagekey;
        private String searchhou;
        private String searchqian;
        /**
         * startNum and jumpNum are primitives, so an unset value reads as 0 rather than null.
         */
        private int startNum;
        private ItemRuleBean itemRule;

        public String getHostUrl() {
            return hostUrl;
        }

        public ItemRuleBean getItemRule() {
            return itemRule;
        }

        public int getJumpNum() {
            return jumpNum;
        }

        public String getName() {
            return name;
        }

        public String getSearchPagekey() {
            return searchPagekey;
        }

        public String getSearchhou() {
            return searchhou;
        }

        public String getSearchqian() {
            return searchqian;
        }

        public int getStartNum() {
            return startNum;
        }

        public void setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
        }

        public void setItemRule(ItemRuleBean itemRule) {
            this.itemRule = itemRule;
        }

        public void setJumpNum(int jumpNum) {
            this.jumpNum = jumpNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSearchPagekey(String searchPagekey) {
            this.searchPagekey = searchPagekey;
        }

        public void setSearchhou(String searchhou) {
            this.searchhou = searchhou;
        }

        public void setSearchqian(String searchqian) {
            this.searchqian = searchqian;
        }

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }

        /**
         * Holds a div class, an li class, an ol id and a url as strings; how they are applied is
         * decided by BaseParse.parseSearchUrl, which receives the whole object.
         */
        public static class ItemRuleBean {

            private String divClass;
            private String liClass;
            private String olId;
            private String url;

            public String getDivClass() {
                return divClass;
            }

            public String getLiClass() {
                return liClass;
            }

            public String getOlId() {
                return olId;
            }

            public String getUrl() {
                return url;
            }

            public void setDivClass(String divClass) {
                this.divClass = divClass;
            }

            public void setLiClass(String liClass) {
                this.liClass = liClass;
            }

            public void setOlId(String olId) {
                this.olId = olId;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
