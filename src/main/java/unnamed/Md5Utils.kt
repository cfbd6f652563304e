package unnamed

import java.security.MessageDigest

/** MD5 digests as lowercase hex, used to name downloaded media files. */
object Md5Utils {
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
