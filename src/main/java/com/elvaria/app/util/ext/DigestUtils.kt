package com.elvaria.app.util.ext

import java.nio.charset.Charset
import java.security.MessageDigest

/** Hex digests of strings, e.g. cache keys. */
object DigestUtils {

    /** The digest of text's bytes in charset, as lowercase hex. */
    @JvmStatic
    fun hash(text: String, hash: Hash, charset: Charset): String {
        val algorithm = when (hash) {
            Hash.MD5 -> "MD5"
            Hash.SHA1 -> "SHA-1"
            Hash.SHA224 -> "SHA-224"
            Hash.SHA256 -> "SHA-256"
            Hash.SHA384 -> "SHA-384"
            Hash.SHA512 -> "SHA-512"
        }
        val bytes = MessageDigest.getInstance(algorithm).digest(text.toByteArray(charset))
        return bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
