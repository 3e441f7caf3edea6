/*
 * Holds site rules as plain mutable beans: DefRules wraps a list of DataBean entries, each pairing
 * a host URL, a name and search strings with start and jump counts and one nested ItemRuleBean of
 * class, id and URL strings. No member checks or derives anything, and every getter returns the
 * field exactly as last set. Fields never set keep Java defaults: null for strings, the list and
 * itemRule, and 0 for the ints.
 */
package com.calronix.module_search;

import java.util.List;

public class DefRules {

    /**
     * Null until setData is called; getData then returns that same list object, so changes made
     * through either reference are shared.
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
        private ItemRuleBean itemRule;
        /**
         * Plain ints with no range check; an entry never given these keeps 0, so readers cannot
         * tell an unset value from an explicit zero.
         */
        private int jumpNum;
        private String name;
        private String searchPagekey;
        private String searchhou;
        private String searchqian;
        private int startNum;

        public String getHostUrl() {
            return hostUrl;
        }

        public void setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
        }

        public ItemRuleBean getItemRule() {
            return itemRule;
        }

        public void setItemRule(ItemRuleBean itemRule) {
            this.itemRule = itemRule;
        }

        public int getJumpNum() {
            return jumpNum;
        }

        public void setJumpNum(int jumpNum) {
            this.jumpNum = jumpNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSearchPagekey() {
            return searchPagekey;
        }

        public void setSearchPagekey(String searchPagekey) {
            this.searchPagekey = searchPagekey;
        }

        public String getSearchhou() {
            return searchhou;
        }

        public void setSearchhou(String searchhou) {
            this.searchhou = searchhou;
        }

        public String getSearchqian() {
            return searchqian;
        }

        public void setSearchqian(String searchqian) {
            this.searchqian = searchqian;
        }

        public int getStartNum() {
            return startNum;
        }

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }

        /**
         * Nested rule object held by one DataBean through itemRule; it stays null on that DataBean
         * until setItemRule is called.
         */
        public static class ItemRuleBean {
            private String divClass;
            private String liClass;
            private String olId;
            private String url;

            public String getDivClass() {
                return divClass;
            }

            public void setDivClass(String divClass) {
                this.divClass = divClass;
            }

            public String getLiClass() {
                return liClass;
            }

            public void setLiClass(String liClass) {
                this.liClass = liClass;
            }

            public String getOlId() {
                return olId;
            }

            public void setOlId(String olId) {
                this.olId = olId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
