package homebean

/** One recommended psychological test. */
class HomeTestBean
