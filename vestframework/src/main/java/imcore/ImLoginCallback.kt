/*
 * Subclasses must handle success, while the failure and exception hooks do nothing by default.
 */
package imcore

/** The outcome of an IM call: its result, a failure code or an exception. */
abstract class ImLoginCallback<T> {
    abstract fun onSuccess(param: T?)
    open fun onFailed(code: Int) {}
    open fun onException(throwable: Throwable?) {}
}
