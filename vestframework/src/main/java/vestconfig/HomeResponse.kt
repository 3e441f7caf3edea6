/*
 * Maps the backend's app configuration into nested sections, one per screen. Every field is
 * nullable, so any part the answer leaves out stays null and the reading screen must check it.
 * Colours, sizes and indexes arrive as strings and are parsed where they are used.
 */
package vestconfig

/**
 * The app data the backend sends: the splash guide images, the main tabs, the home sections'
 * order and search text, and the mine page's header and groups.
 */
class HomeResponse {
    var splash: SplashSection? = null
    var main: MainSection? = null
    var home: HomeSection? = null
    var mine: MineSection? = null

    class SplashSection {
        var guideImage: List<String>? = null
    }

    class MainSection {
        /**
         * Each tab carries its route path, its label, and an icon for each state.
         */
        var tabs: List<Tab>? = null
        var backgroundColor: String? = null
        var textSelectColor: String? = null
        var textUnselectColor: String? = null

        class Tab {
            var path: String? = null
            var text: String? = null
            var icon: String? = null
            var selectedIcon: String? = null
        }
    }

    class HomeSection {
        var items: List<HomeItem>? = null
        var searchBar: SearchBar? = null

        class HomeItem {
            var type: String? = null
            /**
             * index and size are strings, not numbers.
             */
            var index: String? = null
            var title: String? = null
            var size: String? = null
        }

        class SearchBar {
            var content: String? = null
        }
    }

    class MineSection {
        var header: MineHeader? = null
        /**
         * Declared as ArrayList, so the groups and their items can be changed in place.
         */
        var groups: ArrayList<MineGroup>? = null

        class MineHeader {
            var titleBg: String? = null
            var userNameTextColor: String? = null
            var tagText: String? = null
            var tagTextColor: String? = null
            var tagBgColor: String? = null
            /**
             * Holds the action the header tag opens, as a string.
             */
            var tagAction: String? = null
        }

        class MineGroup {
            var type: String? = null
            var list: ArrayList<MineItem>? = null

            class MineItem {
                var title: String? = null
                /**
                 * Holds the action string the row opens when tapped.
                 */
                var action: String? = null
                var icon: String? = null
                var textColor: String? = null
                var rightContent: String? = null
                var rightTextColor: String? = null
            }
        }
    }
}
