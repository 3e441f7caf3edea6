package imapi

/** The result callback of an IM request (com.welreno.router.im.IIMRouter), for a result of type [T]. */
interface AnalyticsTracker<T>
