package community

/** What a post's share sends: its title, link and text. */
class ShareContent(var shareTitle: String = "", var shareUrl: String = "", var shareContent: String = "")
