/*
 * Sets up a session for a thin client around a caller's coroutine action, or runs the action with
 * no session when the license flag is false. In the session path, launchSession resolves a product
 * descriptor, builds plugin nodes and fetches a session registry, all through reflective method
 * handles obtained from z. It then opens the session on the registry inside a lifetime bracket
 * whose closing step unregisters it. The session object is built lazily by a factory that runs
 * createSession and then buildSession. Remote calls on the unattended host control model answer
 * license and plugin-enablement queries and receive the licensing facade JSON.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.P.L.y
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.z
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.codeWithMe.P.E
import com.jetbrains.rd.platform.codeWithMe.P.q
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.certificates.CertificateExtensionReader
import com.jetbrains.thinclient.session.errors.UnknownProductException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function

object ClientSessionSetup {

    // Shift values picked by the first character of an encoded string
    private val decryptShifts = intArrayOf(
        168, 177, 227, 29, 103, 113, 250, 69, 205, 136, 87, 35, 159, 155, 255, 99,
        199, 93, 121, 140, 16, 208, 20, 62, 98, 196, 146, 252, 13, 210, 9, 213,
        73, 172, 214, 5, 139, 105, 128, 194, 240, 203, 64, 144, 78, 37, 77, 85,
        75, 10, 100, 63, 14, 145, 176, 0, 219, 181, 191, 24, 30, 36, 4, 156,
        19, 114, 123, 235, 236, 228, 91, 125, 119, 41, 230, 195, 223, 254, 133, 221,
        218, 38, 51, 153, 137, 80, 185, 200, 229, 115, 96, 180, 233, 55, 28, 243,
        130, 182, 74, 174, 201, 216, 170, 234, 76, 7, 58, 48, 49, 198, 21, 154,
        211, 226, 112, 131, 224, 197, 248, 160, 97, 83, 247, 246, 151, 202, 61, 40,
        79, 237, 124, 43, 212, 50, 138, 163, 251, 253, 56, 53, 65, 169, 204, 190,
        67, 108, 122, 132, 88, 89, 107, 110, 173, 92, 104, 126, 207, 39, 54, 109,
        148, 23, 239, 245, 17, 120, 165, 95, 111, 127, 161, 193, 150, 26, 242, 135,
        244, 6, 66, 220, 178, 33, 164, 18, 215, 189, 68, 183, 2, 184, 90, 116,
        106, 209, 94, 25, 231, 143, 60, 167, 129, 15, 192, 46, 102, 187, 47, 44,
        59, 206, 232, 171, 57, 152, 82, 71, 101, 157, 81, 12, 222, 249, 141, 72,
        217, 22, 225, 142, 3, 52, 32, 70, 175, 31, 1, 8, 27, 238, 45, 179,
        34, 147, 188, 86, 186, 241, 162, 84, 158, 118, 134, 149, 117, 11, 166, 42
    )

    // Encoded strings, decoded on first use by decrypt and cached
    private val encryptedStrings: Array<String?>
    /**
     * Cache with one slot per entry of encryptedStrings, filled the first time decrypt resolves
     * that index and reused afterwards.
     */
    private val decryptedStrings = arrayOfNulls<String>(12)

    /**
     * The second unpack starts writing at the count returned by the first, so both packed sources
     * land in one contiguous table.
     */
    init {
        val strings = arrayOfNulls<String>(12)
        val count = unpackStrings("", 47, 89, strings, 0)
        unpackStrings("", 11, 1, strings, count)
        encryptedStrings = strings
    }

    suspend fun runSessionScope(connectResult: ConnectResult, action: suspend CoroutineScope.() -> Unit) {
        // When license.P() is false, the action runs in a child scope with no registry, user-data
        // key or lifetime, and this returns once the action completes.
        if (!connectResult.license.P()) {
            coroutineScope {
                action.invoke(this)
            }
            return
        }
        launchSession(connectResult, action)
    }

    /**
     * Does not return normally: after the action finishes it suspends until cancelled, so the
     * session stays registered for the life of the calling coroutine.
     */
    private suspend fun launchSession(connectResult: ConnectResult, action: suspend CoroutineScope.() -> Unit) {
        val seed = 102706182548222L
        // Each key below is split into three arguments: the high 32 bits as an Int, the next 16
        // bits as an Int, and the low 16 bits as a Char. For 0x0001000200030004 that gives
        // 0x00010002, 3 and the char with code 4.
        val descriptorKey = seed xor 0x14f1eebbe956L
        val registryKey = seed xor 0x594def0a26beL
        val license = connectResult.license
        val productInfo = connectResult.productInfo

        // Methods and fields below are reached only through the reflection helper
        val descriptorArguments = z.a(
            productInfo.P(),
            (descriptorKey ushr 32).toInt(),
            (descriptorKey shl 32 ushr 48).toInt(),
            (descriptorKey shl 48 ushr 48).toInt().toChar()
        )
        // Each reflective call is a static call with a null receiver. An InvocationTargetException
        // is unwrapped, so callers see the exception thrown by the target itself.
        val descriptorLookup = z.d(-1656908202063648730L, seed)
        val descriptor = try {
            descriptorLookup.invoke(null, *descriptorArguments) as com.intellij.ide.P.b?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // A null descriptor means the product is not recognised, and nothing has been registered
        // yet at this point.
        if (descriptor == null) {
            throw UnknownProductException(productInfo)
        }
        val protocol = connectResult.protocol

        // Plugin nodes are built before the session is bound because bindSession's factory
        // captures this list.
        val plugins = loadPlugins(protocol, productInfo)
        val registryArguments = z.a(registryKey)
        val registryLookup = z.d(-1655268159654874847L, seed)
        val sessionRegistry = try {
            registryLookup.invoke(null, *registryArguments) as com.intellij.ide.P.P.g
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Read once here so the close step in unbindSession uses the same name that bindSession
        // passed when opening.
        val licenseName = connectResult.license.L()
        @Suppress("UNCHECKED_CAST")
        val key = z.c(-1655431113213268125L, seed).get(null) as Key<String>
        val sessionLifetime = LifetimeDefinition()

        try {
            // bracketOrThrow runs bindSession at once and schedules unbindSession for when
            // sessionLifetime terminates.
            @Suppress("UNUSED_VARIABLE", "UNUSED")
            val session = sessionLifetime.lifetime.bracketOrThrow(
                { bindSession(key, connectResult, sessionRegistry, license, protocol, productInfo, descriptor, plugins) },
                { unbindSession(sessionRegistry, licenseName, key) }
            )

            // The action runs on the IO dispatcher. awaitCancellation then holds the session open
            // after the action finishes.
            withContext(Dispatchers.IO, action)
            awaitCancellation()
        } catch (e: Throwable) {
            // Any throwable, cancellation included, terminates the lifetime, which runs
            // unbindSession before the exception is rethrown.
            sessionLifetime.terminate()
            throw e
        }
    }

    /**
     * Builds one plugin node per entry of productInfo.P(), in order. The enablement check is
     * handed over as a Producer, so the host is queried only when the node asks.
     */
    private fun loadPlugins(
        protocol: IProtocol,
        productInfo: q
    ): List<y> {
        val seed = 24768522552143L
        return buildList {
            for (plugin in productInfo.P()) {
                if (logger.isDebugEnabled) {
                    // The message is decoded only when debug logging is on, so decrypt does no
                    // work otherwise.
                    logger.debug(decrypt(553901820 - 62501, -553770750 - 53009, seed.toInt()) + plugin.P())
                }

                val pluginId = PluginId.getId(plugin.L())
                val nodeArguments = z.a(
                    plugin.P(), pluginId, plugin.E(), plugin.L(), plugin.r(), plugin.L(),
                    Producer { isPluginEnabled(protocol, pluginId) }
                )
                val nodeFactory = z.d(49662378779849981L, seed)
                val pluginNode = try {
                    nodeFactory.invoke(null, *nodeArguments) as y
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                add(pluginNode)
            }
        }.also {
            if (logger.isDebugEnabled) {
                // Logs the number of nodes built, which equals the number of plugin entries.
                logger.debug(decrypt(553901820 - 62503, -553901820 + 57374, seed.toInt()) + it.size)
            }
        }
    }

    /**
     * Gets an identifier string by calling a no-argument method reflectively on the identifier
     * object. It uses that string to read an extension from the connection certificate, and the
     * value read becomes buildSession's flsUrl.
     */
    private fun createSession(
        protocol: IProtocol,
        productInfo: q,
        descriptor: com.intellij.ide.P.b,
        plugins: List<y>,
        connectResult: ConnectResult
    ): com.intellij.ide.P.P.V {
        val seed = 59615116921784L
        val certificate = connectResult.certificate
        val identifier = com.jetbrains.rd.platform.codeWithMe.P.y.L.L()
        val idArguments = z.d()
        val idGetter = z.d(596591646938007715L, seed)
        val oid = try {
            idGetter.invoke(identifier, *idArguments) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return buildSession(protocol, productInfo, descriptor, plugins, CertificateExtensionReader.read(certificate, oid))
    }

    /**
     * Chooses between two session constructors. T is used when productInfo.L() is true and some
     * plugin's E() equals the string returned by a reflective getter; e is used in every other
     * case. Both receive the same callbacks, plugin list, flsUrl, default project future and
     * config directory.
     */
    private fun buildSession(
        protocol: IProtocol,
        productInfo: q,
        descriptor: com.intellij.ide.P.b,
        plugins: List<y>,
        flsUrl: String
    ): com.intellij.ide.P.P.V {
        val seed = 17801395551030L
        val matchKey = seed xor 0x58c65a3399efL
        val matchedSessionKey = seed xor 0x1d76f1296c24L
        val defaultSessionKey = seed xor 0x4e1fadf39ba4L
        // Callbacks handed to the session, which forward license results and facade changes to the
        // host over the protocol.
        val onLicenseChecked = { project: Project, licensed: Boolean -> checkLicense(protocol, project, licensed) }
        val onLicensingFacadeChanged = { project: Project, facade: LicensingFacade ->
            publishLicensingFacade(protocol, project, facade)
        }
        val pluginConfigDir = PathManager.getOriginalConfigDir().toFile()

        @Suppress("DEPRECATION")
        val defaultProjectFuture = CompletableFuture<Project>()
        defaultProjectFuture.complete(ProjectManager.getInstance().defaultProject)

        if (productInfo.L()) {
            val matchingPlugin = productInfo.P().firstOrNull { plugin ->
                val pluginKey = plugin.E()
                // The owner and the expected key are fetched again for every plugin tested;
                // firstOrNull stops at the first match.
                val owner = z.c(-5131603087308883035L, seed).get(null)
                val matchArguments = z.a(matchKey)
                val matchGetter = z.d(-4993720512427443256L, seed)
                val expectedKey = try {
                    matchGetter.invoke(owner, *matchArguments) as String?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                pluginKey == expectedKey
            }
            if (matchingPlugin != null) {
                return com.intellij.ide.P.P.T(
                    descriptor, matchedSessionKey, productInfo.L(), productInfo.r(), plugins, flsUrl,
                    defaultProjectFuture, onLicenseChecked, onLicensingFacadeChanged, pluginConfigDir
                )
            }
        }
        // Fallback path, which also covers a false productInfo.L(). defaultSessionKey is split
        // into three arguments in the same way as descriptorKey.
        return com.intellij.ide.P.P.e(
            (defaultSessionKey ushr 32).toInt(), descriptor, productInfo.L(), productInfo.L(), productInfo.r(),
            (defaultSessionKey shl 32 ushr 48).toInt(), (defaultSessionKey shl 48 ushr 48).toInt().toChar(),
            productInfo.y(), plugins, flsUrl, defaultProjectFuture, onLicenseChecked, onLicensingFacadeChanged,
            pluginConfigDir
        )
    }

    /**
     * Runs as the opening half of the lifetime bracket. It stores the license name under the key,
     * then opens on the registry under that name with a factory that builds the session.
     */
    private fun bindSession(
        key: Key<String>,
        connectResult: ConnectResult,
        sessionRegistry: com.intellij.ide.P.P.g,
        license: E,
        protocol: IProtocol,
        productInfo: q,
        descriptor: com.intellij.ide.P.b,
        plugins: List<y>
    ): com.intellij.ide.P.P.V {
        val seed = 134560234088560L
        val openKey = seed xor 0x71cb09c75977L
        if (logger.isDebugEnabled) {
            logger.debug(decrypt(1091288820 + 763, 1091288820 + 12143, seed.toInt()))
        }
        // The user-data entry is set before the open call, so it is already present while the
        // registry runs the factory.
        application.putUserData(key, connectResult.license.L())

        val licenseName = license.L()
        // The factory ignores its String argument and builds from the captured connection data.
        val sessionFactory = { _: String -> createSession(protocol, productInfo, descriptor, plugins, connectResult) }
        val openArguments = z.a(
            openKey, licenseName,
            Function<Any, com.intellij.ide.P.P.V> { sessionFactory(it as String) }
        )
        val openMethod = z.d(3138936089173069678L, seed)
        return try {
            openMethod.invoke(sessionRegistry, *openArguments) as com.intellij.ide.P.P.V
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Closing half of the bracket. Because the close call comes first, an exception from it
     * propagates before the user-data key is removed.
     */
    private fun unbindSession(sessionRegistry: com.intellij.ide.P.P.g, licenseName: String, key: Key<String>) {
        val seed = 136434269781385L
        val closeArguments = z.a(seed xor 0x34e1f74a2c35L, licenseName)
        val closeMethod = z.d(8757615446580364601L, seed)
        try {
            closeMethod.invoke(sessionRegistry, *closeArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        application.removeUserData(key)
    }

    /**
     * The handler runs when checkLicense is false, and in that case no remote call is made.
     * Otherwise it blocks the calling thread on the host's isLicenseValid and runs the handler
     * when the answer is false.
     */
    private fun checkLicense(protocol: IProtocol, project: Project, checkLicense: Boolean) {
        if (!checkLicense || !runBlockingCancellable {
                protocol.codeWithMeUnattendedHostControlModel.isLicenseValid.startSuspending(Lifetime.Eternal, Unit)
            }) {
            LicenseCheckFailureHandler.handle()
        }
    }

    /**
     * Serializes the facade by calling a no-argument getter reflectively, then pushes the
     * resulting string into the host's licensingFacadeJson property.
     */
    private fun publishLicensingFacade(protocol: IProtocol, project: Project, licensingFacade: LicensingFacade) {
        val seed = 122627511099516L
        val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val jsonArguments = z.d()
        val jsonGetter = z.d(2629021673334376507L, seed)
        val json = try {
            jsonGetter.invoke(licensingFacade, *jsonArguments) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    /**
     * Blocks the calling thread, in a cancellable way, until the host answers for this plugin id
     * string.
     */
    private fun isPluginEnabled(protocol: IProtocol, pluginId: PluginId): Boolean {
        return runBlockingCancellable {
            protocol.codeWithMeUnattendedHostControlModel.isPluginEnabled.startSuspending(Lifetime.Eternal, pluginId.idString)
        }
    }

    /**
     * Splits packed into chunks and XORs each char with mask xor charKeys[position % 7]. Each
     * chunk is interned into target starting at start, and the next free index is returned.
     */
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
        val charKeys = intArrayOf(123, 31, 87, 6, 46, 46, 8)
        var count = start
        var offset = 0
        var length = firstLength
        while (true) {
            val chars = packed.substring(offset, offset + length).toCharArray()
            var position = 0
            do {
                chars[position] = (chars[position].code xor (mask xor charKeys[position % 7])).toChar()
                position++
            } while (position < chars.size)
            target[count++] = String(chars).intern()
            // Each following chunk is prefixed by its length
            offset += length
            if (offset >= packed.length) {
                return count
            }
            // Example: with a first chunk of length 3, the char at offset 3 gives the next length
            // and decoding resumes at offset 4.
            length = packed[offset].code
            offset++
        }
    }

    /**
     * Resolves a table index from id and seed, then decodes that entry once and caches the result.
     * The key and seed arguments must match the entry, otherwise the output is different text.
     */
    private fun decrypt(id: Int, key: Int, seed: Int): String {
        // Only the low 16 bits are kept, and the result must fall inside the 12-entry tables.
        val index = (id xor seed xor 0xffffe999.toInt()) and 0xffff
        if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first char's low byte selects a shift, which is subtracted from both starting
            // keys.
            val shift = decryptShifts[chars[0].code and 0xff]
            val mixed = key xor seed
            // Results are wrapped into 0..255; for example, a low byte of 20 with a shift of 30
            // gives -10 + 256 = 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // Even and odd positions keep separate running keys. Each key is rotated right
                    // by 3 within 8 bits and then XORed with the char just decoded; for example,
                    // key 0x0A rotates to 0x41.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }

    /**
     * Used only behind isDebugEnabled checks in loadPlugins and bindSession.
     */
    private val logger = Logger.getInstance(ClientSessionSetup::class.java)
}
