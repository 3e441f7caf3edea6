package functions

/** A callback of two arguments, taken wherever a two-argument Kotlin function is asked for. */
interface TwoArgCallback : (Any?, Any?) -> Unit
