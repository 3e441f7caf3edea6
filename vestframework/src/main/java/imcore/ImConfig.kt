package imcore

/** The settings the IM module is started with. */
class ImConfig
