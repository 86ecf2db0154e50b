/*
 * Exposes a local SSH agent endpoint, a Unix domain socket or a Windows named pipe depending on
 * the OS, and answers agent requests by handing identity listing and signing to an
 * SshAgentConnection. start() launches a daemon thread that opens the IPC, completes agentStarted,
 * then serves accepted connections one after another. Each connection carries length-prefixed
 * messages that processIncomingMessage answers with length-prefixed replies. Terminating the
 * lifetime calls close(), and a ClosedChannelException then ends the accept loop. Log texts and
 * the thread name come from a companion table that is unmasked when the class loads and decoded
 * per slot on first use.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * Starts listening for SSH Agent IPC connections.
 * This class also does the part of key requesting and signing utilizing the [SshAgentConnection].
 */
class SshAgentForwarder
/**
 * The agent IPC is closed when the [lifetime] terminates.
 */
constructor(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {

  companion object {
    // Log and error messages are stored encoded and decoded on first use
    private val encodedStrings: Array<String?> = readEncodedStrings()
    /**
     * Cache parallel to encodedStrings with the same 34 slots; decodeString fills a slot the first
     * time that slot is requested.
     */
    private val decodedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)
    /**
     * Chosen once when the companion initializes; on an OS that is neither Unix nor Windows, error
     * throws and class initialization fails, so no forwarder can be built.
     */
    val ipcFactory : SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decodeString(-1111843600, -1111826198, 127417682950592L.toInt()))
    }

    /**
     * Splits the encoded blocks into length-prefixed chunks and unmasks each chunk.
     */
    private fun readEncodedStrings(): Array<String?> {
      // Up to 34 entries; a 35th chunk would overflow the table with an
      // ArrayIndexOutOfBoundsException.
      val table = arrayOfNulls<String>(34)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      // Starting at -1 lets the position++ at the top of each pass skip the length character that
      // follows every chunk after the first: the first chunk is [0, 8), position becomes 8,
      // data[8] gives the next length, and the next chunk starts at 9.
      var position = -1
      var blockKey = 90
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask repeats every 7 characters and is combined with the block key, so with
          // blockKey 90 the first character is XORed with 90 xor 10 = 80.
          val mask = when (index % 7) {
            0 -> 10
            1 -> 22
            2 -> 77
            3 -> 1
            4 -> 75
            5 -> 29
            else -> 72
          }
          chars[index] = (chars[index].code xor (blockKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // Data is read in two blocks: after the first (key 90, first chunk 8) comes the second
        // (key 114, first chunk 16); once the second is exhausted, blockKey is no longer 90 and
        // the table is returned.
        if (blockKey == 90) {
          // switch to the second encoded block
          data = ""
          dataLength = data.length
          chunkLength = 16
          position = -1
          blockKey = 114
          continue
        }
        return table
      }
    }

    private fun decodeString(slotSeed: Int, keySeed: Int, key: Int): String {
      // The slot is the low 16 bits of the three XORed values and must land in 0..33, and that
      // table entry must be non-null, or this call throws. For example, slotSeed xor key equal to
      // 0x6511 selects slot 0.
      val slot = (slotSeed xor key xor 0x6511) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character picks a shift through a fixed 256-entry
        // mapping, and 255 falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 106; 1 -> 200; 2 -> 217; 3 -> 71; 4 -> 4; 5 -> 239; 6 -> 130; 7 -> 162
          8 -> 249; 9 -> 81; 10 -> 118; 11 -> 230; 12 -> 160; 13 -> 57; 14 -> 62; 15 -> 101
          16 -> 229; 17 -> 92; 18 -> 116; 19 -> 24; 20 -> 48; 21 -> 114; 22 -> 113; 23 -> 135
          24 -> 68; 25 -> 184; 26 -> 216; 27 -> 203; 28 -> 151; 29 -> 237; 30 -> 253; 31 -> 77
          32 -> 171; 33 -> 218; 34 -> 1; 35 -> 14; 36 -> 73; 37 -> 167; 38 -> 173; 39 -> 142
          40 -> 126; 41 -> 85; 42 -> 244; 43 -> 19; 44 -> 21; 45 -> 33; 46 -> 231; 47 -> 50
          48 -> 41; 49 -> 189; 50 -> 213; 51 -> 63; 52 -> 223; 53 -> 251; 54 -> 148; 55 -> 72
          56 -> 226; 57 -> 28; 58 -> 178; 59 -> 61; 60 -> 96; 61 -> 78; 62 -> 197; 63 -> 10
          64 -> 111; 65 -> 70; 66 -> 139; 67 -> 22; 68 -> 64; 69 -> 247; 70 -> 255; 71 -> 170
          72 -> 66; 73 -> 90; 74 -> 252; 75 -> 13; 76 -> 91; 77 -> 181; 78 -> 201; 79 -> 147
          80 -> 143; 81 -> 123; 82 -> 161; 83 -> 132; 84 -> 246; 85 -> 228; 86 -> 76; 87 -> 45
          88 -> 108; 89 -> 83; 90 -> 56; 91 -> 112; 92 -> 20; 93 -> 157; 94 -> 192; 95 -> 222
          96 -> 241; 97 -> 199; 98 -> 169; 99 -> 86; 100 -> 94; 101 -> 99; 102 -> 26; 103 -> 209
          104 -> 34; 105 -> 80; 106 -> 185; 107 -> 144; 108 -> 183; 109 -> 46; 110 -> 95; 111 -> 136
          112 -> 98; 113 -> 165; 114 -> 109; 115 -> 110; 116 -> 149; 117 -> 18; 118 -> 51; 119 -> 79
          120 -> 155; 121 -> 69; 122 -> 168; 123 -> 190; 124 -> 131; 125 -> 141; 126 -> 242; 127 -> 122
          128 -> 215; 129 -> 198; 130 -> 153; 131 -> 211; 132 -> 140; 133 -> 145; 134 -> 87; 135 -> 225
          136 -> 146; 137 -> 93; 138 -> 234; 139 -> 150; 140 -> 82; 141 -> 240; 142 -> 27; 143 -> 36
          144 -> 179; 145 -> 119; 146 -> 124; 147 -> 174; 148 -> 220; 149 -> 194; 150 -> 227; 151 -> 16
          152 -> 248; 153 -> 235; 154 -> 2; 155 -> 60; 156 -> 156; 157 -> 233; 158 -> 38; 159 -> 74
          160 -> 0; 161 -> 172; 162 -> 17; 163 -> 103; 164 -> 188; 165 -> 232; 166 -> 219; 167 -> 42
          168 -> 166; 169 -> 120; 170 -> 84; 171 -> 104; 172 -> 243; 173 -> 133; 174 -> 238; 175 -> 236
          176 -> 53; 177 -> 134; 178 -> 52; 179 -> 245; 180 -> 102; 181 -> 129; 182 -> 180; 183 -> 44
          184 -> 195; 185 -> 117; 186 -> 65; 187 -> 193; 188 -> 221; 189 -> 40; 190 -> 49; 191 -> 58
          192 -> 107; 193 -> 212; 194 -> 25; 195 -> 115; 196 -> 88; 197 -> 37; 198 -> 128; 199 -> 6
          200 -> 208; 201 -> 250; 202 -> 191; 203 -> 31; 204 -> 158; 205 -> 138; 206 -> 206; 207 -> 67
          208 -> 224; 209 -> 187; 210 -> 176; 211 -> 32; 212 -> 9; 213 -> 127; 214 -> 182; 215 -> 159
          216 -> 152; 217 -> 5; 218 -> 205; 219 -> 105; 220 -> 97; 221 -> 164; 222 -> 35; 223 -> 55
          224 -> 125; 225 -> 47; 226 -> 39; 227 -> 29; 228 -> 254; 229 -> 11; 230 -> 59; 231 -> 214
          232 -> 89; 233 -> 75; 234 -> 7; 235 -> 186; 236 -> 12; 237 -> 204; 238 -> 210; 239 -> 54
          240 -> 207; 241 -> 177; 242 -> 100; 243 -> 121; 244 -> 8; 245 -> 15; 246 -> 3; 247 -> 196
          248 -> 43; 249 -> 202; 250 -> 163; 251 -> 175; 252 -> 137; 253 -> 23; 254 -> 154; else -> 30
        }
        // The even-position key comes from the low byte of keySeed xor key and the odd-position
        // key from the next byte, each reduced by the shift and wrapped into 0..255; for example,
        // a low byte of 10 with shift 20 gives -10 + 256 = 246.
        val mixed = keySeed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within 8 bits and XORed with the character just decoded, so
        // characters must be processed in order from index 0.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Stored interned, so later calls for the same slot return the cached string without
        // decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  init {
    // Failures from close() during termination are logged rather than propagated to the lifetime.
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }
  }

  val ipcKey: String by lazy {
    // A supplied key is reused only when the factory reports that no IPC with that key exists;
    // otherwise, or when it is null, a fresh key is generated. The result is fixed after first
    // access.
    ipcKeyToReuse?.takeIf { !ipcFactory.exists(it) } ?: ipcFactory.generateKey()
  }

  private val agentIpc: SshAgentIpc by lazy {
    // Built on first use, either by startForwarding opening it or by close() from the termination
    // callback.
    ipcFactory.create(ipcKey)
  }

  @TestOnly
  fun getSshAgentIpc() = agentIpc

  // Completed normally once open() succeeds, and completed exceptionally if open or the loop
  // fails. After a normal completion, a later completeExceptionally has no effect, so only startup
  // failures reach start().
  private val agentStarted = CompletableDeferred<Unit>()

  // Created unstarted and as a daemon, so it does not keep the JVM running. A Thread can run only
  // once, so a forwarder can be started only once.
  private val forwardingThread: Thread = thread(
    start = false,
    isDaemon = true,
    name = decodeString(-2041354780, 2041360117, 70688825344247L.toInt())
  ) {
    // startForwarding already catches everything inside its try, so this handler only sees errors
    // raised from its finally block.
    try {
      startForwarding()
    }
    catch (th: Throwable) {
      logger.error(decodeString(1179091983, -1179111623, 38475496153345L.toInt()), th)
    }
  }

  /**
   * Starts listening for connections from the SSH Agent IPC and forwards the communication with the channel & SSH Agent proxy.
   */
  private fun startForwarding() {
    val stringKey = 32796933552452L.toInt()
    // True only when the accept loop ends through its condition or the break; the finally block
    // uses it to pick which log message to emit.
    var acceptLoopFinished = false
    try {
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decodeString(563256406, 563262236, stringKey))

      // Connections are served one at a time on this thread, so a second client waits until the
      // current one disconnects. The condition is rechecked after each connection.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use { streams ->
            logger.info(decodeString(563256401, 563265756, stringKey))

            try {
              processAcceptedIPC(streams)
            }
            catch (alreadyClosed: ClosedChannelException) {
              // A closed channel inside a connection must end the whole loop, not just this
              // connection, so it is passed to the outer handler; any other error only ends this
              // connection.
              throw alreadyClosed // rethrow to exit this loop and the whole accept loop
            }
            catch (th: Throwable) {
              logger.error(decodeString(563256400, -563256501, stringKey), th)
            }
          }
        }
        catch (ipcClosed: ClosedChannelException) {
          logger.info(decodeString(563256403, -563252570, stringKey) + agentIpc.key +
                      decodeString(563256402, -563260667, stringKey) + ipcClosed.message)
          break
        }
      }
      acceptLoopFinished = true
    }
    catch (e: IOException) {
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(563256414, 563250567, stringKey), e)
    }
    catch(th: Throwable) {
      agentStarted.completeExceptionally(th)
      logger.error(decodeString(563256410, -563275680, stringKey), th)
    }
    finally {
      // a regular end of the accept loop and a failed one are reported with different messages
      try {
        // Close and cleanup both run whatever happened before. Each failure is only logged, so the
        // thread always ends without throwing from this block.
        agentIpc.close()
      }
      catch (th: IOException) {
        logger.error(if (acceptLoopFinished) decodeString(563256413, -563252636, stringKey)
                     else decodeString(563256409, -563251445, stringKey), th)
      }
      logger.trace((if (acceptLoopFinished) decodeString(563256412, -563278648, stringKey)
                    else decodeString(563256408, -563252411, stringKey)) + agentIpc.key)
      try {
        agentIpc.cleanup()
      }
      catch (th: Throwable) {
        logger.warn((if (acceptLoopFinished) decodeString(563256415, -563254567, stringKey)
                     else decodeString(563256411, -563267361, stringKey)) + th.message)
      }
    }
  }

  private fun processAcceptedIPC(
    streams: SshAgentIpc.Streams,
  ) {
    val stringKey = 75672769915494L.toInt()
    // Closing these wrappers also closes the connection's underlying streams, and the enclosing
    // use in startForwarding closes the Streams object afterwards.
    DataInputStream(streams.inputStream).use { dataInputStream ->
      DataOutputStream(streams.outputStream).use { dataOutputStream ->
        while (true) {
          try {
            // Framing is a 4-byte big-endian length followed by that many bytes, for example 00 00
            // 00 05 and then 5 bytes. A negative length makes readNBytes throw, which ends the
            // connection through the generic handler.
            val messageLength = dataInputStream.readInt()
            if (logger.isTraceEnabled) logger.trace(decodeString(-258896025, 258892868, stringKey) + messageLength)
            val incomingMessage = dataInputStream.readNBytes(messageLength)

            // The message is parsed from an in-memory copy, so reading past its end throws
            // EOFException; the handler below treats that exactly like the client disconnecting.
            DataInputStream(ByteArrayInputStream(incomingMessage)).use { messageDataStream ->
              processIncomingMessage(messageDataStream, dataOutputStream)
            }
          }
          catch (eof: EOFException) {
            logger.info(decodeString(-258896026, 258891176, stringKey))
            break
          }
          catch (alreadyClosed: ClosedChannelException) {
            logger.info(decodeString(-258896027, 258889732, stringKey))
            throw alreadyClosed
          }
          catch (th: Throwable) {
            // Any other error closes this connection but leaves the accept loop running.
            logger.error(decodeString(-258896028, 258868257, stringKey), th)
            break
          }
        }
      }
    }
  }

  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val stringKey = 1364266438026L.toInt()
    val messageType = incomingMessageStream.readByte()
    // The answer is built in a buffer first so that its length can be written before it.
    val answerByteBuf = ByteArrayOutputStream()
    val answerWriteStream = DataOutputStream(answerByteBuf)
    when (messageType) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1533171569, 1533171476, stringKey))
        }
        // extension requests are always answered with SSH_AGENT_FAILURE
        val extensionName = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1533171570, -1533159510, stringKey) + extensionName)
        }
        answerWriteStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1533171571, 1533181595, stringKey))
        }
        // If fetching the identities fails, the reply is an identities answer with zero keys
        // rather than a failure byte.
        val keys = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.getRequesterProcessInfo()))
        }
        catch (th: Throwable) {
          logger.warn(decodeString(-1533171572, 1533177646, stringKey), th)
          emptyList()
        }
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1533171581, 1533172575, stringKey))
        }

        // Layout: type byte, key count, then for each key a length and its blob and a length and
        // its comment. One key with a 51-byte blob and an empty comment gives 1+4+4+51+4 = 64
        // bytes.
        answerWriteStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        answerWriteStream.writeInt(keys.size)
        for (identity in keys) {
          val (publicKey, comment) = identity
          answerWriteStream.writeInt(publicKey.size)
          answerWriteStream.write(publicKey)
          answerWriteStream.writeInt(comment.size)
          answerWriteStream.write(comment)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1533171582, -1533178399, stringKey))
        }
        // Fields are read in order: key blob, data to sign, and flags, each length-prefixed except
        // flags. An exception thrown by sign is not caught here, so processAcceptedIPC logs it and
        // ends the connection.
        val keyLength = incomingMessageStream.readInt()
        val keyBody = incomingMessageStream.readNBytes(keyLength)

        val dataToSignLength = incomingMessageStream.readInt()
        val dataToSign = incomingMessageStream.readNBytes(dataToSignLength)

        // toUInt keeps the 32 bits unchanged and only changes how they are interpreted.
        val flags = incomingMessageStream.readInt().toUInt()
        val result = sshRemoteAgentProxy.sign(
          SignRequestArg(
            keyBody,
            dataToSign,
            flags,
            agentIpc.getRequesterProcessInfo(),
            null
          )
        )
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1533171583, 1533150687, stringKey))
        }
        when (result) {
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-1533171577, -1533158166, stringKey))
            }
            answerWriteStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-1533171584, 1533151284, stringKey))
            }
            answerWriteStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            answerWriteStream.writeInt(result.signature.size)
            answerWriteStream.write(result.signature)
          }
        }
      }
      else -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1533171578, -1533179695, stringKey) + messageType)
        }
        // unknown message types get an empty answer
      }
    }
    val answerBytes = answerByteBuf.toByteArray()
    // A failure reply is therefore 00 00 00 01 followed by the single type byte.
    dataOutputStream.writeInt(answerBytes.size)
    dataOutputStream.write(answerBytes)
  }


  /**
   * Starts listening for accepted IPC connections. Blocks until the accept loop is ready to accept IPC connections.
   */
  suspend fun start() {
    // Throws IllegalArgumentException while the thread is running. Once it has finished,
    // Thread.start throws IllegalThreadStateException instead.
    require(forwardingThread.isAlive.not()) { decodeString(-940087738, -940084856, 117827192685385L.toInt()) }

    forwardingThread.start()
    // Suspends until open() has succeeded, and rethrows the exception if startup failed.
    agentStarted.await()
  }

  /**
   * Causes the current thread to wait, if necessary, until accept loop for SSH Agent termination.
   */
  fun waitFor(timeoutMs: Long) {
    // Following Thread.join, a timeout of 0 waits with no limit, and a timeout does not stop the
    // thread.
    forwardingThread.join(timeoutMs)
  }

  /**
   * Checks that the accept loop is still alive.
   */
  fun isAlive(): Boolean {
    // False both before start() and after the accept loop has exited.
    return forwardingThread.isAlive
  }

  @Throws(IOException::class)
  fun close() {
    // May run both from the termination callback and from a direct call; the forwarding thread
    // also closes the IPC again in its finally block.
    agentIpc.close()
  }
}
