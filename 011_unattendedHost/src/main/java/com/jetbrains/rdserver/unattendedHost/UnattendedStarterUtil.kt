/*
 * Prepares and starts this host in unattended mode for remote development. premain runs first: it
 * reads a value through a reflective call, settles on a new UI choice, overrides it for this
 * session when it differs from the current one, and sets a flag that start reads to persist it.
 * start then applies initial settings, parses command-line options into a port and bind address,
 * records the arguments a restart should reuse, initializes unattended mode, and prints and logs
 * the resulting direct link. Messages, option names and reflective arguments come from a string
 * table that is decoded lazily and cached.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.application
import com.intellij.util.Restarter
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rdserver.ports.FixedPortSpec
import com.jetbrains.rdserver.ports.PortSpec

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {

    /**
     * Applies the new UI choice for this remote development session and switches the host to unattended mode.
     */
    internal fun premain() {
        // Only the low 32 bits of key (key.toInt()) reach decodeString, while resolveMethod
        // receives the full Long.
        val key = 107002493215057L
        val arguments = ReflectiveCalls.packArguments(decodeString(1972996710 - 13519, -1972996710 - -8463, key.toInt()))
        val method = ReflectiveCalls.resolveMethod(2482618014806594569L, key)
        val propertyValue = try {
            method.invoke(null, *arguments) as String?
        } catch (e: InvocationTargetException) {
            // Rethrows the exception raised inside the invoked method, so callers see it rather
            // than the reflection wrapper.
            throw e.targetException
        }
        var newUiValue: Boolean? = UnattendedHostManager.toBooleanWithNumerics(propertyValue)
        if (newUiValue != null) {
            logger.info(decodeString(1972996710 - 13520, -1972996710 - -25824, key.toInt()) + newUiValue +
                        decodeString(1972996710 - 13521, 1972996710 - 22753, key.toInt()))
        } else {
            // Without a usable property value, the choice depends on a file in the config dir: a
            // missing file turns the new UI on, and an existing file leaves newUiValue null so
            // nothing is overridden.
            val newUiFile = PathManager.getConfigDir().resolve(decodeString(1972996710 - 13522, -1972996710 + 33350, key.toInt()))
            if (!Files.exists(newUiFile)) {
                logger.info(decodeString(1972996710 - 13524, 1972996710 - 10514, key.toInt()))
                newUiValue = true
            }
        }
        // A value is applied only when it differs from the current UI state, and the flag is
        // consumed by start, so premain must run before start for the choice to be persisted.
        if (newUiValue != null && newUiValue != ExperimentalUI.isNewUI()) {
            NewUiValue.overrideNewUiForOneRemDevSession(newUiValue)
            needsToStoreNewUiInStart = true
        }
        // Set on every path, whether or not the UI choice changed.
        UnattendedHostManager.getInstance().unattendedMode = true
    }

    /**
     * Makes up to three calls to one reflectively resolved method id with the same key d,
     * differing only in their argument pairs. The first call runs only when shouldTrustAllProjects
     * is set; the other two always run, in this order.
     */
    private fun setupInitialConfiguration() {
        val d = 3313465517381L

        logger.info(decodeString(2045740560 - 29835, -2045740560 - -19374, d.toInt()))
        if (UnattendedHostManager.shouldTrustAllProjects) {
            val trustArguments = ReflectiveCalls.packArguments(
                decodeString(2045740560 - 29836, -2045740560 + 33462, d.toInt()),
                decodeString(2045740560 - 29829, 2045740560 - 23797, d.toInt()))
            val trustMethod = ReflectiveCalls.resolveMethod(6927287963317478424L, d)
            try {
                trustMethod.invoke(null, *trustArguments)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        val firstArguments = ReflectiveCalls.packArguments(
            decodeString(2045740560 - 29830, 2045740560 - 30887, d.toInt()),
            decodeString(2045740560 - 29831, -2045740560 - -20604, d.toInt()))
        val firstMethod = ReflectiveCalls.resolveMethod(6927287963317478424L, d)
        try {
            firstMethod.invoke(null, *firstArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        val secondArguments = ReflectiveCalls.packArguments(
            decodeString(2045740560 - 29832, 2045740560 - 14744, d.toInt()),
            decodeString(2045740560 - 29825, 2045740560 - 28463, d.toInt()))
        val secondMethod = ReflectiveCalls.resolveMethod(6927287963317478424L, d)
        try {
            secondMethod.invoke(null, *secondArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Parses with stopAtNonOption set to true, so recognized remote options are consumed and the
     * first unrecognized token, plus everything after it, is returned untouched.
     */
    internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
        val parser = DefaultParser()
        return parser.parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true).args
    }

    /**
     * Expects premain to have run already, since it reads needsToStoreNewUiInStart, which premain
     * sets.
     */
    internal suspend fun start(defaultPort: PortSpec, args: List<String>, overrideOptionSet: Options? = null) {
        val key = 49836343435719L

        if (application.isHeadlessEnvironment) {
            IconManager.activate(null)
        }
        setupInitialConfiguration()
        CustomInstallPathHelper.checkPath()

        if (needsToStoreNewUiInStart) {
            // Runs on the EDT with ModalityState.any(), so an open modal dialog does not hold up
            // persisting the session's UI choice.
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                // persist the new UI value chosen for this session
                ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
            }
        }

        val parser = DefaultParser()
        val opts = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
        // With the common options, parsing stops at the first unknown token. With an override set,
        // stopAtNonOption is false, so an unrecognized option makes parse throw.
        val cmd = parser.parse(opts, args.toTypedArray(), overrideOptionSet == null)

        // A non-numeric value throws NumberFormatException from toInt; with no 'p' option,
        // defaultPort is used.
        val port: PortSpec = cmd.getOptionValue('p')?.let { FixedPortSpec(it.toInt()) } ?: defaultPort
        // getByName accepts a literal address or a host name, which may require a lookup.
        val bindAddress = cmd.getOptionValue('l')?.let { s -> InetAddress.getByName(s) }

        // The list starts with one fixed entry, then gains a flag-and-value pair for each of 'l'
        // and 'p' that was given, so a restart keeps the same bind address and port.
        val serverEntryArgs = mutableListOf(decodeString(1837863540 + 49821, 1837863540 + 43295, key.toInt()))
        cmd.getOptionValue('l')?.let { serverEntryArgs.addAll(listOf(decodeString(1837863540 + 49820, 1837863540 + 34574, key.toInt()), it)) }
        cmd.getOptionValue('p')?.let { serverEntryArgs.addAll(listOf(decodeString(1837863540 + 49823, -1837863540 - 46710, key.toInt()), it)) }

        Restarter.setMainAppArgs(serverEntryArgs)
        UnattendedHostManager.getInstance().initUnattendedMode(bindAddress, port)

        // The !! throws NullPointerException if initUnattendedMode left no link available.
        val remoteDevDirectLink = UnattendedHostManager.getInstance().remoteDevDirectLink()!!
        val connectionMessage = decodeString(1837863540 + 49822, -1837863540 - 32135, key.toInt()) + remoteDevDirectLink
        // The link goes both to standard output and to the log.
        println(connectionMessage)
        logger.info(decodeString(1837863540 + 49825, 1837863540 + 45990, key.toInt()) + remoteDevDirectLink)
    }

    /**
     * Registers two long options, each taking one argument.
     */
    internal fun buildCommonRemoteModeCliOptions(): Options {
        val l = 74836302884895L
        return Options().apply {
            addOption(Option.builder("").longOpt(decodeString(792711360 - 19441, -792711360 - 1281, l.toInt()))
                          .desc(decodeString(792711360 - 19442, 792711360 + 5654, l.toInt())).hasArg()
                          .argName(decodeString(792711360 - 19455, -792711360 - 5621, l.toInt())).build())
            addOption(Option.builder("").longOpt(decodeString(792711360 - 19456, 792711360 + 10155, l.toInt()))
                          .desc(decodeString(792711360 - 19453, -792711360 - -19991, l.toInt())).hasArg()
                          .argName(decodeString(792711360 - 19454, -792711360 - -5290, l.toInt())).build())
        }
    }

    // Decodes an entry of the string table lazily and caches the result
    private fun decodeString(start: Int, end: Int, scrambleKey: Int): String {
        // The table index mixes start, the caller's key and a constant, masked to 16 bits; it must
        // land within 0..28 for the lookups to succeed.
        var i = (start xor scrambleKey xor 29894) and 0xFFFF
        if (strings[i] == null) {
            val chars = encodedStrings[i]!!.toCharArray()
            // The low byte of the first encoded char selects a seed from indexes; keyA and keyB
            // are derived from the low and high bytes of end xor scrambleKey.
            val seed = indexes[chars[0].code and 0xFF]
            val mixed = end xor scrambleKey
            // Wraps negative results into 0..255; for example, a low byte of 10 with seed 20 gives
            // -10 + 256 = 246.
            var keyA = (mixed and 0xFF) - seed
            if (keyA < 0) keyA += 256
            var keyB = ((mixed and 0xFFFF) ushr 8) - seed
            if (keyB < 0) keyB += 256
            // Even positions use keyA and odd positions use keyB. Each key is rotated and mixed
            // with the char just decoded, then masked to a byte, so every char depends on the ones
            // before it.
            for (k in chars.indices) {
                if (k % 2 == 0) {
                    chars[k] = (chars[k].code xor keyA).toChar()
                    keyA = ((keyA shl 5) or (keyA ushr 3)) xor chars[k].code and 0xFF
                } else {
                    chars[k] = (chars[k].code xor keyB).toChar()
                    keyB = ((keyB shl 5) or (keyB ushr 3)) xor chars[k].code and 0xFF
                }
            }
            // Interned and cached, so each entry is decoded at most once and later calls return
            // the same instance.
            strings[i] = String(chars).intern()
        }
        return strings[i]!!
    }

    // Unpacks the string table: each block is a run of length-prefixed chunks masked per block and position
    private fun unpackStrings(): Array<String?> {
        // Sized to match strings, so both arrays share the same index range.
        val table = arrayOfNulls<String>(29)
        val blocks = arrayOf("", "")
        val firstChunkLengths = intArrayOf(25, 4)
        val blockMasks = intArrayOf(71, 91)
        val positionMasks = intArrayOf(63, 27, 9, 76, 90, 43, 114)
        var count = 0
        for (block in blocks.indices) {
            val data = blocks[block]
            var chunkLength = firstChunkLengths[block]
            // Starting at -1 lets the increment at the top of the loop land on 0 first, and later
            // step over each length-prefix char.
            var offset = -1
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                for (k in chars.indices) {
                    // Each char is masked by its block's mask combined with a mask picked by its
                    // position modulo 7.
                    chars[k] = (chars[k].code xor (blockMasks[block] xor positionMasks[k % 7])).toChar()
                }
                table[count++] = String(chars).intern()
                offset += chunkLength
                if (offset >= data.length) break
                // The char after each chunk holds the length of the next chunk.
                chunkLength = data[offset].code
            }
        }
        return table
    }

    private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)!!

    /**
     * Written by premain and read by start.
     */
    private var needsToStoreNewUiInStart = false

    /**
     * Cache of decoded entries, filled on demand by decodeString.
     */
    private val strings = arrayOfNulls<String>(29)
    /**
     * Built during object initialization before indexes is assigned, so unpackStrings must not
     * read indexes.
     */
    private val encodedStrings = unpackStrings()

    /**
     * Has 256 entries, so any low byte of a first char is a valid index.
     */
    private val indexes = intArrayOf(
        95, 63, 109, 193, 234, 16, 123, 239, 167, 104,
        235, 206, 210, 0, 78, 126, 25, 178, 35, 238,
        253, 146, 12, 143, 209, 158, 147, 42, 144, 83,
        186, 137, 34, 117, 112, 9, 189, 99, 96, 58,
        155, 108, 202, 198, 194, 164, 243, 27, 57, 171,
        170, 138, 26, 119, 106, 214, 236, 165, 23, 51,
        111, 20, 190, 191, 88, 71, 182, 37, 228, 124,
        21, 94, 29, 38, 102, 101, 217, 32, 77, 81,
        2, 6, 110, 31, 203, 201, 246, 82, 215, 14,
        175, 86, 66, 22, 160, 245, 200, 168, 90, 131,
        204, 220, 59, 75, 230, 48, 251, 15, 169, 166,
        46, 8, 161, 249, 69, 122, 107, 3, 132, 98,
        7, 233, 89, 62, 218, 91, 65, 85, 183, 18,
        212, 76, 244, 136, 10, 240, 139, 231, 207, 121,
        252, 47, 162, 45, 248, 227, 43, 255, 188, 50,
        153, 100, 224, 97, 222, 127, 4, 195, 64, 213,
        114, 130, 118, 176, 44, 159, 56, 5, 229, 30,
        92, 93, 250, 192, 216, 185, 68, 17, 54, 140,
        174, 180, 156, 11, 205, 128, 242, 145, 221, 134,
        19, 187, 133, 73, 120, 232, 36, 52, 129, 49,
        196, 148, 157, 219, 173, 154, 225, 141, 116, 237,
        211, 40, 53, 39, 105, 115, 223, 163, 177, 24,
        13, 149, 84, 247, 254, 80, 72, 60, 226, 55,
        184, 181, 152, 87, 28, 74, 179, 142, 199, 33,
        208, 135, 1, 70, 150, 113, 125, 41, 172, 151,
        197, 241, 103, 79, 67, 61
    )
}
