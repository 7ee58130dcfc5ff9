package brain.reaction.puzzle.utils

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Cryptography {
  /**
   * Sixty-four bytes, four 16-byte AES blocks; CBC decryption needs a whole number of blocks.
   */
  val encryptedData =
      byteArrayOf(
          -53,
          -40,
          23,
          -79,
          -3,
          30,
          18,
          -7,
          101,
          -76,
          -47,
          108,
          -19,
          -128,
          6,
          -48,
          -16,
          34,
          103,
          -24,
          16,
          -57,
          -67,
          55,
          47,
          74,
          -14,
          1,
          46,
          86,
          117,
          -124,
          -101,
          69,
          -39,
          1,
          99,
          -75,
          -64,
          35,
          -29,
          -121,
          -58,
          -34,
          101,
          -99,
          84,
          -57,
          -10,
          3,
          -106,
          37,
          66,
          65,
          93,
          -71,
          -107,
          -126,
          -103,
          -44,
          5,
          -98,
          84,
          -89
      )

  private fun buildString(text: ByteArray): String {
    return buildString {
      for (i in text) {
        // Each byte becomes one char with no charset decoding; the signed value is widened, so
        // negative bytes give chars from U+FF80 up.
        append(i.toInt().toChar())
      }
    }
  }

  // The AES key is the SHA-256 digest of the password's UTF-8 bytes.
  fun generateKey(password: String): SecretKeySpec {
    val digest = MessageDigest.getInstance("SHA-256")
    val bytes = password.toByteArray()
    digest.update(bytes, 0, bytes.size)
    // The 32-byte digest selects AES-256.
    val key = digest.digest()
    return SecretKeySpec(key, "AES")
  }

  fun decrypt(
      dataToDecrypt: ByteArray = encryptedData,
      iv: ByteArray
  ): String {
    val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
    val secretKey = generateKey("YOUR_PASSWORD_HERE")
    // The IV must be 16 bytes, or init throws.
    val ivParameterSpec = IvParameterSpec(iv)

    cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
    // A wrong key usually fails the padding check here with BadPaddingException.
    return buildString(cipher.doFinal(dataToDecrypt))
  }

}
