package lifecycle

/** A screen whose requests are made for it. */
interface Lifecycleable<E>
