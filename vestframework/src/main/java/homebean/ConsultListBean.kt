package homebean

/** A page of consultants. */
class ConsultListBean
