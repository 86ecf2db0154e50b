/*
 * Handles an external request to open a dialog. The requested name is compared with a set of
 * stored strings, and the match either hands an action id to the starter, opens the plugin manager
 * configurable, or opens the full settings dialog for the default project. An unknown or null name
 * shows an error dialog and returns a failing result. Every string comes from decodeString, which
 * decodes a slot of encodedStrings (filled by unpack when the companion initializes) once and
 * caches it in decodedStrings.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * Holds the requested dialog name, which may be null, and the starter that runs actions for the
 * first three recognised names.
 */
internal class ProcessExternalCommandLine(
  private val requestedDialog: String?,
  private val starter: ShowDialogStarter,
) {
  /**
   * Processes external show dialog command line arguments
   **/
  suspend operator fun invoke(): CliResult {
    // Branches compare by string equality, so a null name matches none of them and falls through
    // to else.
    when (requestedDialog) {
      decodeString(-301158896, 301143882, STRING_KEY.toInt()) -> {
        // The first three branches differ only in the action id passed to the starter.
        starter.invokeAction(decodeString(-301158891, -301147688, STRING_KEY.toInt()))
        return CliResult.OK
      }
      decodeString(-301158895, 301158038, STRING_KEY.toInt()) -> {
        starter.invokeAction(decodeString(-301158886, -301152935, STRING_KEY.toInt()))
        return CliResult.OK
      }
      decodeString(-301158890, 301163050, STRING_KEY.toInt()) -> {
        starter.invokeAction(decodeString(-301158885, 301145982, STRING_KEY.toInt()))
        return CliResult.OK
      }
      decodeString(-301158893, -301164643, STRING_KEY.toInt()) -> {
        val project = application.serviceAsync<ProjectManager>().defaultProject
        val configurable: Configurable = PluginManagerConfigurable()
        // The finally block disposes the configurable's UI even when editConfigurable throws.
        try {
          ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
        } finally {
          configurable.disposeUIResources()
        }
        return CliResult.OK
      }
      decodeString(-301158894, 301170096, STRING_KEY.toInt()) -> {
        val project = application.serviceAsync<ProjectManager>().defaultProject
        ShowSettingsUtil.getInstance().showSettingsDialog(project, *(ShowSettingsUtilImpl.getConfigurableGroups(project, true)))
        return CliResult.OK
      }
      else -> {
        // A null name is replaced by a decoded fallback string, so the error message always has an
        // argument.
        val errorMessage = CodeWithMeUnattendedHostBundle.message(decodeString(-301158888, -301158938, STRING_KEY.toInt()),
                                                            requestedDialog ?: decodeString(-301158887, -301154179, STRING_KEY.toInt()))
        Messages.showErrorDialog(errorMessage, CommonBundle.message(decodeString(-301158882, 301159072, STRING_KEY.toInt())))
        // Exit code 1 tells the caller the dialog name was not recognised, and the same message is
        // returned with it.
        return CliResult(1, errorMessage)
      }
    }
  }

  // Strings are stored encoded and decoded on first use.
  private companion object {
    /**
     * Passed as the key to every decodeString call; toInt keeps only the low 32 bits.
     */
    private const val STRING_KEY: Long = 12373499634068L

    /**
     * Reused in a cycle of 7 across each chunk's characters.
     */
    private val CHUNK_MASKS = intArrayOf(77, 112, 7, 46, 107, 22, 52)

    /**
     * Holds 256 entries, one for every value of the low byte of a string's first character.
     */
    private val SHUFFLE = intArrayOf(
      129, 73, 130, 247, 12, 163, 30, 105, 35, 199,
      79, 135, 55, 133, 179, 187, 243, 44, 34, 3,
      8, 68, 241, 165, 230, 42, 46, 122, 140, 9,
      14, 153, 161, 71, 131, 111, 81, 32, 162, 123,
      204, 209, 160, 253, 48, 213, 78, 205, 226, 244,
      89, 143, 98, 21, 188, 13, 185, 119, 70, 118,
      127, 43, 182, 233, 141, 56, 240, 245, 116, 2,
      137, 91, 17, 113, 180, 1, 229, 246, 206, 207,
      193, 64, 235, 134, 26, 172, 190, 191, 201, 222,
      183, 117, 142, 155, 37, 136, 45, 251, 19, 97,
      93, 82, 194, 234, 61, 198, 215, 169, 100, 80,
      189, 77, 237, 66, 224, 63, 232, 178, 126, 59,
      18, 69, 94, 62, 24, 250, 217, 29, 102, 67,
      85, 168, 99, 23, 210, 124, 248, 95, 156, 150,
      39, 239, 145, 115, 174, 58, 20, 216, 170, 52,
      227, 249, 148, 147, 202, 238, 218, 151, 112, 208,
      255, 159, 186, 27, 84, 252, 171, 196, 146, 90,
      164, 53, 76, 167, 41, 57, 109, 87, 192, 176,
      128, 173, 10, 40, 15, 138, 121, 88, 110, 103,
      223, 211, 7, 83, 177, 86, 149, 184, 195, 0,
      49, 166, 242, 75, 51, 236, 54, 28, 139, 132,
      72, 158, 200, 144, 181, 92, 65, 108, 219, 38,
      154, 220, 5, 212, 47, 22, 74, 106, 16, 254,
      175, 120, 36, 152, 96, 25, 214, 101, 50, 104,
      31, 231, 114, 107, 203, 225, 11, 4, 125, 60,
      157, 221, 33, 197, 6, 228,
    )

    /**
     * Fills the 15 slots in two passes, the second starting at the index where the first stopped.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(15).also {
      val count = unpack(it, 0, "", 8, 107)
      unpack(it, count, "", 2, 113)
    }

    /**
     * Parallel cache, so each slot is decoded at most once.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(15)

    // Splits a blob into length-prefixed chunks and unmasks each of them.
    private fun unpack(target: Array<String?>, start: Int, blob: String, firstLength: Int, key: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each character is xored with key xor mask. For example, key 107 at j = 1 gives 107 xor
          // 112 = 27.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        pos += length
        // Returns the next free index; otherwise the character at pos gives the next chunk's
        // length.
        if (pos >= blob.length) return count
        length = blob[pos].code
        pos++
      }
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x4f86) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = SHUFFLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtracting shift can go negative, so 256 is added. A low byte of 10 with shift 20 becomes
      // 246.
      var even = (mixed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      // Even and odd positions use separate keys. After each use, the key is rotated right by 3
      // within 8 bits (9 becomes 33) and xored with the decoded character, so each output depends
      // on earlier ones of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
