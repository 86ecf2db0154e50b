// Stand-in for the host reading the protocol's descriptors (009): each line of a file names a descriptor type and
// gives it as JSON; the line is read into that type through its serializers, written back and read again.
//   collab descriptors <file>
package launcher

import com.jetbrains.codeWithMe.protocol.ClientDescriptor
import com.jetbrains.codeWithMe.protocol.ClientDescriptor2
import com.jetbrains.codeWithMe.protocol.InviteLink
import com.jetbrains.codeWithMe.protocol.SessionInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.net.URISyntaxException
import java.nio.file.Files

object CollabDescriptors {
  private val serializers: Map<String, KSerializer<*>> = mapOf(
    "ClientDescriptor" to ClientDescriptor.serializer(),
    "ClientDescriptor2" to ClientDescriptor2.serializer(),
    "InviteLink" to InviteLink.serializer(),
    "SessionInfo" to SessionInfo.serializer())

  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 1) { "collab descriptors <file>" }
    return Files.readAllLines(project.dir.resolve(args[0])).filter { it.isNotBlank() }.mapIndexed { i, line ->
      val kind = line.substringBefore(' ')
      @Suppress("UNCHECKED_CAST")
      val serializer = serializers[kind] as KSerializer<Any>? ?: return@mapIndexed "line ${i + 1}: no descriptor type $kind (skipped)"
      try {
        val value = Json.decodeFromString(serializer, line.substringAfter(' '))
        val again = Json.decodeFromString(serializer, Json.encodeToString(serializer, value))
        "line ${i + 1}: $value" + if (again == value) " (written and read back equal)" else " (read back differs: $again)"
      }
      catch (e: URISyntaxException) {
        "line ${i + 1}: $kind refused: ${e.message}"
      }
      catch (e: IllegalArgumentException) { // a SerializationException too
        "line ${i + 1}: $kind refused: ${e.message?.lineSequence()?.first()}"
      }
    }
  }
}
