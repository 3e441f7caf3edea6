package callback

/** Called once a request has succeeded. */
typealias Callback<T> = () -> T
