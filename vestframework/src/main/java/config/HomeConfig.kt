/*
 * Keeps the home page's current section order in one process-wide slot. The companion's current
 * field is volatile, so a setOrder on one thread is seen by later reads on other threads; order
 * and getOrder both return that same object. The HomeOrderFields defaults place eleven sections in
 * a fixed sequence, from banner at 0 to footer at 10.
 */
package config

/**
 * The order of the home page's sections: each section's index in the home list (null: the page
 * has no such section) and its title. The vest home sets it from the app data before the list is
 * built.
 */
class HomeConfig {

    companion object {
        @Volatile
        private var current = HomeOrderFields()

        @get:JvmName("order")
        val order: HomeOrderFields
            get() = current

        fun getOrder(): HomeOrderFields = current

        fun setOrder(order: HomeOrderFields) {
            current = order
        }
    }

    /** Fields are named "<type>Index" and "<type>Title" after the section types of the app data. */
    class HomeOrderFields {
        var bannerIndex: Int? = 0
        var buttonIndex: Int? = 1
        var consultIndex: Int? = 2
        var courseIndex: Int? = 3
        var confideIndex: Int? = 4
        var testsIndex: Int? = 5
        var dynamicIndex: Int? = 6
        var museIndex: Int? = 7
        var fmIndex: Int? = 8
        var articleIndex: Int? = 9
        var footerIndex: Int? = 10
        /**
         * Null by default, so hot topics have no place in the order until the app data gives them
         * an index.
         */
        var hotTopicIndex: Int? = null

        var bannerTitle: String = ""
        var buttonTitle: String = ""
        var consultTitle: String = ""
        var courseTitle: String = ""
        var confideTitle: String = ""
        var testsTitle: String = ""
        var dynamicTitle: String = ""
        var museTitle: String = ""
        var fmTitle: String = ""
        var articleTitle: String = ""
        var footerTitle: String = ""
        var hotTopicTitle: String = ""
    }
}
