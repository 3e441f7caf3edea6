/*
 * Checks packFieldMap's signature by recomputing it. The fields are sorted by key, URL-encoded as
 * a query, Base64-encoded, and MD5-hashed to uppercase hex, then characters 5 to 20 are kept and
 * lowercased. It also checks that once_code differs between two calls.
 */
package com.dalvorix.starcomic.model.net.helper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class VerificationHelperTest {

    private fun expectedSign(fields: Map<String, String>): String {
        val query = fields.toSortedMap().entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        val base64 = Base64.getEncoder().encodeToString(query.toByteArray())
        val md5 = MessageDigest.getInstance("MD5").digest(base64.toByteArray())
            .joinToString("") { "%02X".format(it) }
        // substring(5, 21) keeps 16 of the digest's 32 hex characters.
        return md5.substring(5, 21).lowercase()
    }

    @Test
    fun signsTheSortedEncodedFieldsWithOnceCodeAndTimestamp() {
        // The space and & make encoding matter: "key word" becomes key+word and "a&b" becomes
        // a%26b.
        val packed = VerificationHelper.packFieldMap(hashMapOf("page" to "1", "key word" to "a&b"))
        // signature is removed first because it is computed over the other fields only.
        val signature = packed.remove("signature")!!
        assertEquals(setOf("page", "key word", "once_code", "timestamp"), packed.keys)
        assertEquals(expectedSign(packed), signature)
        val again = VerificationHelper.packFieldMap(hashMapOf("page" to "1", "key word" to "a&b"))
        assertNotEquals(packed["once_code"], again["once_code"])
    }
}
