/*
 * Leaves the link unchanged when there is no token or the link already has a token parameter, so
 * the token is never added twice.
 */
package urlsuffix

import android.net.Uri

/** Adds the user's token to a link of the app's own H5 pages. */
object UrlSuffixHelper {
    @JvmStatic
    fun getSuffix(url: String, token: String?): String {
        if (token.isNullOrEmpty() || Uri.parse(url).getQueryParameter("token") != null) {
            return url
        }
        // Otherwise appends token=<token>, and Uri encodes the value.
        return Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString()
    }
}
