package imapi

/** The IM account a chat login is made with (com.welreno.router.im.IIMRouter). */
class LoginInfo
