/*
 * Names hash algorithms: MD5, SHA-1 and four SHA-2 digest sizes.
 */
package com.elvaria.app.util.ext

enum class Hash {
    MD5,

    SHA1,

    SHA224,

    SHA256,

    SHA384,

    SHA512
}
