/*
 * Checks whether a requested port forwarding can be added to an existing list of forwarded ports.
 * It returns a PortForwardingResult describing the first problem found, or null when the port
 * passes. validatePort picks a check by configuration kind. Direct and global ports get range,
 * duplicate and cycle checks against backend-side ports, reversed ports get the same checks
 * against frontend-side ports, and exposed ports get only the range check. Error and log text
 * comes from a string table unpacked once when the object initializes and decoded on demand by
 * decryptString.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult.CyclicForwardingError
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult.PortAlreadyForwarded
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult.PortOutOfValidRange
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

/**
 * A stateless singleton apart from its string tables, so its validation methods can be called from
 * anywhere without setup.
 */
object ForwardedPortValidator {
 // Encrypted string table and the cache of its decrypted entries
 private val encryptedStrings: Array<String?>
 /**
  * Has the same size as the encoded table and starts all null; decryptString fills a slot the
  * first time that slot's index is requested, so later calls reuse the interned string.
  */
 private val decryptedStrings: Array<String?>

 init {
  // Unpacks the encrypted string table from two length-prefixed data blocks
  val strings = arrayOfNulls<String>(8)
  var count = 0
  var data = ""
  var length = data.length
  var segmentLength = 5
  var position = -1
  var key = 107
  var secondPart = false
  while (true) {
   position++
   val chars = data.substring(position, position + segmentLength).toCharArray()
   var j = 0
   do {
    // The mask cycles with the character position modulo 7, and each character is XORed with the
    // current block key combined with that mask, so equal input characters at different positions
    // decode differently.
    val mask = when (j % 7) {
     0 -> 32
     1 -> 91
     2 -> 8
     3 -> 1
     4 -> 51
     5 -> 1
     else -> 14
    }
    chars[j] = (chars[j].code xor (key xor mask)).toChar()
    j++
   } while (j < chars.size)
   // Interning makes repeated lookups return the same String instance.
   strings[count++] = String(chars).intern()
   position += segmentLength
   if (position < length) {
    // Each segment is length-prefixed: the character right after a segment gives the length of the
    // next one, and reading continues until the position passes the end of the block.
    segmentLength = data[position].code
    continue
   }
   // Two blocks are read in turn. When the first runs out, the state resets to the second block
   // with its own key and initial segment length. The loop ends after the second block is
   // exhausted.
   if (secondPart) break
   data = ""
   length = data.length
   segmentLength = 'C'.code
   position = -1
   key = 91
   secondPart = true
  }
  encryptedStrings = strings
  decryptedStrings = arrayOfNulls(8)
 }

 private val logger: Logger = Logger.getInstance(ForwardedPortValidator::class.java)

 /**
  * The first matching predicate wins, so a configuration satisfying several predicates is
  * validated as the earliest kind listed. Any other kind makes error() throw
  * IllegalStateException, with the configuration class name appended to the message.
  */
 fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
  val configuration = port.configuration
  val result = when {
   configuration.isGlobalForwardedPort() -> validateDirectPort(ports, port)
   configuration.isPerClientDirectForwardedPort() ->validateDirectPort(ports, port)
   configuration.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)
   configuration.isExposedPort() -> validateExposedPort(port)
   else -> error(decryptString(-1876398120 - 30292, -1876398120 - 53690, 121055529689013L.toInt()) + configuration::class.simpleName)
  }

  // The message is built only when debug logging is enabled, so decoding and string concatenation
  // are skipped otherwise.
  if (logger.isDebugEnabled) logger.debug(run {
   decryptString(-1876398120 - 30291, -1876398120 - 50536, 121055529689013L.toInt()) + result
  }, null)
  return result
 }

 /**
  * Null means the number lies in the configured valid range. Otherwise the result carries both the
  * rejected number and the range for reporting.
  */
 fun validatePortInRange(portNumber: Int): PortForwardingResult? {
  return when (portNumber) {
   in PortForwardingConfiguration.validPortsRange -> null
   else -> PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
  }
 }

 private fun validateDirectPort(
  ports: List<ForwardedPort>,
  forwardedPort: ForwardedPort
 ): PortForwardingResult? {
  // A precondition for callers inside this object: a wrong configuration kind throws
  // IllegalArgumentException instead of producing a result.
  require(forwardedPort.configuration.isGlobalForwardedPort() || forwardedPort.configuration.isPerClientDirectForwardedPort()) {
   decryptString(1665637560 - 33384, -1665637560 + 18908, 74889679125607L.toInt()) + forwardedPort.configuration.javaClass.simpleName
  }

  val portNumber = forwardedPort.targetPortNumber
  // The checks run in a fixed order (range, duplicate, cycle), and the first failure is returned,
  // so an out-of-range port is never reported as a duplicate.
  validatePortInRange(portNumber)?.let { return it }

  // with(ForwardedPortsFilter) brings that object's list extensions into scope. Any backend-side
  // forwarding already using the target number makes this port a duplicate.
  val backendForwardedPorts = with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(portNumber) }
  if (backendForwardedPorts.isNotEmpty()) return PortAlreadyForwarded(portNumber)

  if (ports.isBackendCyclicForwarding(portNumber)) return CyclicForwardingError(portNumber)

  return null
 }

 private fun validateReversePort(
  ports: List<ForwardedPort>,
  forwardedPort: ForwardedPort
 ): PortForwardingResult? {
  require(forwardedPort.configuration.isPerClientReversedForwardedPort()) {
   decryptString(82967310 + 33810, -82967310 - 13625, 29124090255638L.toInt()) + forwardedPort.configuration.javaClass.simpleName
  }

  val portNumber = forwardedPort.targetPortNumber
  validatePortInRange(portNumber)?.let { return it }

  // This mirrors validateDirectPort but looks at frontend-side forwardings, because a reversed
  // port's target lives on the other side.
  val frontendForwardedPorts = with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(portNumber) }
  if (frontendForwardedPorts.isNotEmpty()) return PortAlreadyForwarded(portNumber)

  if (ports.isFrontendCyclicForwarding(portNumber)) return CyclicForwardingError(portNumber)

  return null
 }

 private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
  require(forwardedPort.configuration.isExposedPort()) {
   decryptString(1205712930 + 6348, -1205712930 + 1432, 46603484427995L.toInt()) + forwardedPort.configuration::class.simpleName
  }

  // Exposed ports are not compared with the list at all, so duplicates and cycles are not detected
  // for them.
  return validatePortInRange(forwardedPort.targetPortNumber)
 }

 /**
  * Check if provided port number causes cyclic forwarding.
  */
 private fun List<ForwardedPort>.isCyclicForwarding(port: Int) =
  isBackendCyclicForwarding(port) || isFrontendCyclicForwarding(port)

 /**
  * This finds direct forwardings whose target is the port and reversed forwardings whose
  * counterpart is the port. It returns false early if either set is empty, then reports a cycle if
  * any direct/reversed pair mirror each other.
  */
 private fun List<ForwardedPort>.isBackendCyclicForwarding(port: Int): Boolean {
  val portForwarding =
   with(ForwardedPortsFilter) { this@isBackendCyclicForwarding.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, port) }.takeIf { it.isNotEmpty() } ?: return false
  val reversePorts =
   with(ForwardedPortsFilter) { this@isBackendCyclicForwarding.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, port) }.takeIf { it.isNotEmpty() } ?: return false
  return portForwarding.any { directPort -> reversePorts.any { reversePort -> isPortsCauseCyclicForwarding(directPort, reversePort) } }
 }

 /**
  * The same search as the backend variant with the roles swapped: direct forwardings are matched
  * by counterpart and reversed ones by target.
  */
 private fun List<ForwardedPort>.isFrontendCyclicForwarding(port: Int): Boolean {
  val portForwarding =
   with(ForwardedPortsFilter) { this@isFrontendCyclicForwarding.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, port) }.takeIf { it.isNotEmpty() } ?: return false
  val reversePorts =
   with(ForwardedPortsFilter) { this@isFrontendCyclicForwarding.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, port) }.takeIf { it.isNotEmpty() } ?: return false
  return portForwarding.any { directPort -> reversePorts.any { reversePort -> isPortsCauseCyclicForwarding(directPort, reversePort) } }
 }

 /**
  * A pair forms a loop when each side's target is the other's counterpart. For example, direct
  * 8080→9090 with reversed 9090→8080 gives true. Direct 8080→9090 with reversed 9090→7070 gives
  * false.
  */
 private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
  return directPort.targetPortNumber == reversePort.counterpartPortNumber &&
   directPort.counterpartPortNumber == reversePort.targetPortNumber
 }

 // Decrypts an entry of the string table on first use and caches it
 private fun decryptString(i: Int, i1: Int, i2: Int): String {
  // The index comes from the first and third arguments plus a constant, keeping the low 16 bits.
  // Callers must pass values that land within the 8 table slots, or array access throws.
  val index = (i xor i2 xor 0xffffa633.toInt()) and 0xffff
  if (decryptedStrings[index] == null) {
   val chars = encryptedStrings[index]!!.toCharArray()
   // The seed comes from a fixed substitution on the low byte of the entry's first character.
   // Bytes not listed fall through to the else value.
   val seed = when (chars[0].code and 0xff) {
    0 -> 198
    1 -> 53
    2 -> 84
    3 -> 22
    4 -> 161
    5 -> 127
    6 -> 197
    7 -> 66
    8 -> 106
    9 -> 201
    10 -> 236
    11 -> 237
    12 -> 190
    13 -> 210
    14 -> 145
    15 -> 76
    16 -> 48
    17 -> 194
    18 -> 172
    19 -> 240
    20 -> 213
    21 -> 207
    22 -> 100
    23 -> 146
    24 -> 87
    25 -> 250
    26 -> 65
    27 -> 81
    28 -> 95
    29 -> 217
    30 -> 209
    31 -> 192
    32 -> 3
    33 -> 178
    34 -> 137
    35 -> 111
    36 -> 11
    37 -> 125
    38 -> 28
    39 -> 200
    40 -> 251
    41 -> 128
    42 -> 187
    43 -> 185
    44 -> 163
    45 -> 179
    46 -> 133
    47 -> 60
    48 -> 124
    49 -> 253
    50 -> 112
    51 -> 224
    52 -> 41
    53 -> 31
    54 -> 141
    55 -> 20
    56 -> 8
    57 -> 80
    58 -> 205
    59 -> 216
    60 -> 138
    61 -> 183
    62 -> 142
    63 -> 247
    64 -> 252
    65 -> 39
    66 -> 218
    67 -> 110
    68 -> 88
    69 -> 212
    70 -> 234
    71 -> 238
    72 -> 208
    73 -> 12
    74 -> 174
    75 -> 58
    76 -> 18
    77 -> 166
    78 -> 75
    79 -> 62
    80 -> 199
    81 -> 23
    82 -> 73
    83 -> 243
    84 -> 156
    85 -> 167
    86 -> 32
    87 -> 14
    88 -> 173
    89 -> 21
    90 -> 43
    91 -> 78
    92 -> 160
    93 -> 45
    94 -> 86
    95 -> 155
    96 -> 118
    97 -> 4
    98 -> 27
    99 -> 143
    100 -> 171
    101 -> 215
    102 -> 222
    103 -> 115
    104 -> 175
    105 -> 220
    106 -> 67
    107 -> 117
    108 -> 214
    109 -> 122
    110 -> 74
    111 -> 107
    112 -> 245
    113 -> 90
    114 -> 134
    115 -> 79
    116 -> 223
    117 -> 157
    118 -> 56
    119 -> 108
    120 -> 69
    121 -> 189
    122 -> 13
    123 -> 119
    124 -> 204
    125 -> 71
    126 -> 241
    127 -> 255
    128 -> 152
    129 -> 54
    130 -> 228
    131 -> 139
    132 -> 61
    133 -> 59
    134 -> 49
    135 -> 149
    136 -> 72
    137 -> 103
    138 -> 182
    139 -> 165
    140 -> 47
    141 -> 102
    142 -> 29
    143 -> 109
    144 -> 148
    145 -> 176
    146 -> 35
    147 -> 77
    148 -> 140
    149 -> 105
    150 -> 120
    151 -> 83
    152 -> 153
    153 -> 1
    154 -> 63
    155 -> 170
    156 -> 239
    157 -> 227
    158 -> 93
    159 -> 38
    160 -> 191
    161 -> 221
    162 -> 16
    163 -> 230
    164 -> 254
    165 -> 98
    166 -> 151
    167 -> 186
    168 -> 202
    169 -> 235
    170 -> 196
    171 -> 114
    172 -> 195
    173 -> 180
    174 -> 132
    175 -> 203
    176 -> 225
    177 -> 188
    178 -> 206
    179 -> 158
    180 -> 42
    181 -> 164
    182 -> 50
    183 -> 6
    184 -> 168
    185 -> 9
    186 -> 104
    187 -> 113
    188 -> 89
    189 -> 64
    190 -> 24
    191 -> 68
    192 -> 36
    193 -> 159
    194 -> 169
    195 -> 229
    196 -> 129
    197 -> 25
    198 -> 70
    199 -> 231
    200 -> 33
    201 -> 130
    202 -> 15
    203 -> 17
    204 -> 177
    205 -> 211
    206 -> 55
    207 -> 147
    208 -> 7
    209 -> 123
    210 -> 37
    211 -> 154
    212 -> 181
    213 -> 0
    214 -> 101
    215 -> 10
    216 -> 248
    217 -> 2
    218 -> 46
    219 -> 92
    220 -> 135
    221 -> 51
    222 -> 5
    223 -> 116
    224 -> 162
    225 -> 96
    226 -> 233
    227 -> 232
    228 -> 150
    229 -> 34
    230 -> 44
    231 -> 26
    232 -> 30
    233 -> 184
    234 -> 82
    235 -> 193
    236 -> 136
    237 -> 144
    238 -> 85
    239 -> 249
    240 -> 226
    241 -> 19
    242 -> 99
    243 -> 52
    244 -> 219
    245 -> 244
    246 -> 126
    247 -> 242
    248 -> 131
    249 -> 94
    250 -> 97
    251 -> 40
    252 -> 91
    253 -> 57
    254 -> 246
    else -> 121
   }
   val mixed = i1 xor i2
   // Both keys are taken from bytes of i1 xor i2 minus the seed and wrapped into 0..255. For
   // example, a low byte of 5 with seed 198 gives 5-198 = -193, plus 256 is 63.
   var evenKey = (mixed and 0xff) - seed
   if (evenKey < 0) {
    evenKey += 256
   }
   var oddKey = ((mixed and 0xffff) ushr 8) - seed
   if (oddKey < 0) {
    oddKey += 256
   }
   // Even and odd positions use separate keys, and each key evolves only from decoded characters
   // of its own parity.
   for (j in chars.indices) {
    if (j % 2 == 0) {
     chars[j] = (chars[j].code xor evenKey).toChar()
     // This rotates the key right by 3 within 8 bits and then mixes in the decoded character. For
     // example, key 10 with character 0 gives (1 or 320) and 0xff = 65.
     evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
    } else {
     chars[j] = (chars[j].code xor oddKey).toChar()
     oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
    }
   }
   decryptedStrings[index] = String(chars).intern()
  }
  // The slot is non-null here because it was either cached earlier or filled just above.
  return decryptedStrings[index]!!
 }

}
