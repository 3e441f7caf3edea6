package homebean

/** One recommended consultant. */
class ConsultItem
