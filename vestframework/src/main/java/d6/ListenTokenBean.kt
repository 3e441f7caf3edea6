package d6

import bean.TokenData

/** Data of the audio API's listen/token reply (AudioNetAPi): the channel token. */
class ListenTokenBean : TokenData()
