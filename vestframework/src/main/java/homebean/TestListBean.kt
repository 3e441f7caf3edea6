/*
 * Wraps a nullable list of HomeTestBean and carries DataBean's realEmpty flag.
 */
package homebean

/** The tests section as the presenter builds it from the test list. */
class TestListBean : DataBean() {
    var testItemList: List<HomeTestBean>? = null
}
