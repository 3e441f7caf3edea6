package homebean

/** The user's coming consult order, shown under the quick entries. */
class ConsultOrder : DataBean()
