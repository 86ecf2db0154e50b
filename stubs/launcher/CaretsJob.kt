// Stand-in for the host's editor showing remote carets: paints a file's text, each remote user's
// caret and the plug-in's name label above it into <file>.carets.png, and prints what each label shows.
//   carets <file> <user>@<offset> [<user>@<offset> ...]
package launcher

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.carets.RemoteCaret
import com.intellij.cwm.plugin.common.carets.RemoteCaretData
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.nio.file.Files
import javax.imageio.ImageIO
import javax.swing.JLabel

object CaretsJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size >= 2) { "carets <file> <user>@<offset> ..." }
    val file = project.dir.resolve(args[0])
    val text = Files.readString(file)
    val carets = args.drop(1).map { spec ->
      val user = spec.substringBeforeLast('@')
      val offset = spec.substringAfterLast('@').toInt()
      require(offset in 0..text.length) { "offset $offset is outside ${args[0]} (0..${text.length})" }
      RemoteCaret(user, RemoteCaretData(ClientId(user), offset))
    }
    val font = Font(Font.MONOSPACED, Font.PLAIN, 14)
    val lineHeight = 40
    val charWidth = BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font).charWidth('m')
    val textLines = text.split("\n")
    val image = BufferedImage(((textLines.maxOf { it.length } + 10) * charWidth).coerceAtLeast(300), (textLines.size + 1) * lineHeight, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
    g.color = Color.WHITE
    g.fillRect(0, 0, image.width, image.height)
    g.font = font
    g.color = Color.BLACK
    textLines.forEachIndexed { i, line -> g.drawString(line, 10, (i + 1) * lineHeight + 14) }
    val out = mutableListOf<String>()
    for (caret in carets) {
      val before = text.substring(0, caret.data.offset)
      val line = before.count { it == '\n' }
      val column = caret.data.offset - (before.lastIndexOf('\n') + 1)
      val x = 10 + column * charWidth
      val y = (line + 1) * lineHeight
      val label = caret.createUsernameComponent()
      label.size = label.preferredSize
      g.color = label.background
      g.fillRect(x, y, 2, 18)
      val labelGraphics = g.create(x, y - label.height, label.width, label.height)
      label.paint(labelGraphics)
      labelGraphics.dispose()
      out.add("${caret.userName} at ${line + 1}:${column + 1}: label '${(label as JLabel).text}' background ${hex(label.background)}" +
              " foreground ${hex(label.foreground)} font style ${label.font.style}")
    }
    g.dispose()
    val png = file.resolveSibling(file.fileName.toString() + ".carets.png")
    ImageIO.write(image, "png", png.toFile())
    out.add("saved $png")
    return out
  }

  private fun hex(color: Color) = "#%06X".format(color.rgb and 0xFFFFFF)
}
