// Stand-in for the host using the graph-drawing layer (app.draw) and the part's helpers as a user would:
//   draw configs                        register named node configurations, look them up, assign them
//   draw paint <graph file> <png> [from to]  paint the graph (route from..to in red) into a PNG (headless AWT)
//   draw route <graph file> <from> <to> route an edge step by step between two nodes
//   draw walk <graph file> <start>      walk the graph step by step
//   draw edit <mode 1|2> <text>         an edit request committed as update (1) or creation (2)
//   draw drop <x> <y>                   a drop on the canvas
//   draw mouse                          mouse events recorded
//   draw events <graph file> <hidden node ...>  graph events reach listeners; the filter hides nodes
//   draw log | draw strings             the log factory; the string and date helpers
package launcher

import app.draw.*
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.Point
import java.awt.dnd.DnDConstants
import java.awt.dnd.DropTargetAdapter
import java.awt.dnd.DropTargetDropEvent
import java.awt.event.MouseEvent
import java.awt.geom.GeneralPath
import java.awt.image.BufferedImage
import java.nio.file.Path
import javax.imageio.ImageIO
import javax.swing.JPanel
import javax.swing.event.MouseInputListener

object DrawJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "draw configs|paint|route|walk|edit|drop|mouse|events|log|strings ..." }
    val rest = args.drop(1)
    return when (args[0]) {
      "configs" -> configs()
      "paint" -> paint(project.dir, rest)
      "route" -> route(project.dir, rest)
      "walk" -> walk(project.dir, rest)
      "edit" -> edit(rest)
      "drop" -> drop(rest)
      "mouse" -> mouse()
      "events" -> events(project.dir, rest)
      "log" -> log()
      "strings" -> strings()
      else -> throw IllegalArgumentException("no draw job ${args[0]}")
    }
  }

  /** A graph read from a file: the model graph and the drawn nodes, by name. */
  class LoadedGraph(val graph: ViewGraph) {
    val nodes = linkedMapOf<String, P.graph.Node>()
    val drawn = linkedMapOf<String, Node>()
    val shapes = mutableMapOf<String, String>()
    fun name(n: P.graph.Node) = nodes.entries.first { it.value == n }.key
    fun edgeName(e: P.graph.Edge) = name(e.source()) + "->" + name(e.target())
  }

  fun load(dir: Path, file: String): LoadedGraph {
    val g = LoadedGraph(ViewGraph())
    for (line in dir.resolve(file).toFile().readLines()) {
      val p = line.trim().split(Regex("\\s+"))
      when (p[0]) {
        "node" -> {
          g.nodes[p[1]] = g.graph.createNode()
          g.drawn[p[1]] = Node(p[2].toDouble(), p[3].toDouble(), p[4].toDouble(), p[5].toDouble())
          g.shapes[p[1]] = p.getOrElse(6) { "rect" }
        }
        "edge" -> g.graph.createEdge(g.nodes.getValue(p[1]), g.nodes.getValue(p[2])).isFlagged = p.getOrNull(3) == "flagged"
      }
    }
    return g
  }

  private fun configs(): List<String> {
    val out = mutableListOf<String>()
    val ctor = NodeConfigRegistry::class.java.getDeclaredConstructor().apply { isAccessible = true }
    val registry = ctor.newInstance()
    class Renderer(val shape: String) : qN { override fun toString() = "renderer($shape)" }
    class Tip(val text: String) : Cx { override fun toString() = "tooltip($text)" }
    val refresher = object : A { override fun refresh(node: ConfigurableNode) { out.add("refresher called for a node") } }
    for ((name, shape) in listOf("box" to "rect", "decision" to "diamond")) {
      val map = registry.createMap()
      map[qN::class.java] = Renderer(shape)
      map[Cx::class.java] = Tip("a $name")
      map[A::class.java] = refresher
      registry.register(name, map)
    }
    out.add("names: " + registry.names.map { it.toString() }.sorted())
    for (name in listOf("box", "decision", "missing")) {
      out.add("$name: renderer=${registry.getConfigFor(name, qN::class.java)} tooltip=${registry.getConfigFor(name, Cx::class.java)} border=${registry.getConfigFor(name, Fv::class.java)}")
    }
    val node = ConfigurableNode()
    registry.assignConfig(node, "box")
    registry.assignConfig(node, "box")
    registry.assignConfig(node, "decision")
    out.add("node config=${node.configName} state refreshes=${node.stateRefreshes} view refreshes=${node.viewRefreshes}")
    try {
      registry.assignConfig(node, "missing")
    } catch (e: IllegalArgumentException) {
      out.add("assign missing: ${e.message}")
    }
    return out
  }

  private fun shapePath(shape: String): GeneralPath = GeneralPath().apply {
    when (shape) {
      "diamond" -> { moveTo(0.5, 0.0); lineTo(1.0, 0.5); lineTo(0.5, 1.0); lineTo(0.0, 0.5); closePath() }
      "ellipse" -> append(java.awt.geom.Ellipse2D.Double(0.0, 0.0, 1.0, 1.0), false)
      else -> { moveTo(0.0, 0.0); lineTo(1.0, 0.0); lineTo(1.0, 1.0); lineTo(0.0, 1.0); closePath() }
    }
  }

  /** Calls a method of the drawing layer that only its own package may call. */
  private fun call(target: Any, name: String, vararg args: Any?): Any? {
    var cls: Class<*>? = target.javaClass
    while (cls != null) {
      val m = cls.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size }
      if (m != null) return m.apply { isAccessible = true }.invoke(target, *args)
      cls = cls.superclass
    }
    throw IllegalArgumentException("no $name")
  }

  /** A node style: the fill colour of the nodes it is attached to. */
  class Fill(val color: Color) : NodeStyle

  /** Paints an item upright or turned, as its placement says. */
  class ItemPainter : StyledPainter() {
    override fun paint(item: Item, g2d: Graphics2D) = paintRotated(item, g2d)
  }

  private fun paint(dir: Path, args: List<String>): List<String> {
    require(args.size == 2 || args.size == 4) { "draw paint <graph file> <png> [from to]" }
    val g = load(dir, args[0])
    val out = mutableListOf<String>()
    // styles: registered by name, attached to each node by its shape
    val marker = Class.forName("app.draw.ConstructorMarker")
    val styles = StyleRegistry::class.java.getDeclaredConstructor(marker).apply { isAccessible = true }.newInstance(null)
    for ((name, color) in listOf("plain" to Color(0xDD, 0xE8, 0xFF), "accent" to Color(0xFF, 0xE4, 0xB5), "soft" to Color(0xDF, 0xF5, 0xDF))) {
      val map = styles.createDefaultMap()
      map[P.C.s3::class.java] = Fill(color)
      styles.addConfig(name, map)
    }
    out.add("styles: " + styles.configNames.map { it.toString() }.sorted())
    val styleOf = mapOf("rect" to "plain", "diamond" to "accent", "ellipse" to "soft")
    val route = if (args.size == 4) EdgeStepTraversal(g.graph, g.nodes.getValue(args[2]), g.nodes.getValue(args[3])).run().toSet() else emptySet()
    val painters = g.shapes.mapValues { PathShapePainter(shapePath(it.value)) }
    val width = (g.drawn.values.maxOf { it.x + it.width } + 40).toInt()
    val height = (g.drawn.values.maxOf { it.y + it.height } + 40).toInt()
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val g2 = image.createGraphics()
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    g2.color = Color.WHITE
    g2.fillRect(0, 0, width, height)
    // edges: orthogonal routes from the route factory
    val routes = Class.forName("app.draw.RouteFactory").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for (e in g.graph.edges.sortedBy { it in route }) {
      val s = g.drawn.getValue(g.name(e.source())); val t = g.drawn.getValue(g.name(e.target()))
      val side = if (t.x >= s.x + s.width) Edge.RIGHT else if (t.x + t.width <= s.x) Edge.LEFT else if (t.y > s.y) Edge.BOTTOM else Edge.TOP
      val r = call(routes, "routeFor", arrayOf<Any>(Edge(s, t, side))) as Route
      g2.color = if (e in route) Color.RED else Color.GRAY
      g2.stroke = BasicStroke(if (e in route) 3f else 1.5f)
      val path = java.awt.geom.Path2D.Double()
      r.points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
      g2.draw(path)
      out.add("edge ${g.edgeName(e)}: $r")
    }
    g2.stroke = BasicStroke(1.5f)
    val itemPainter = ItemPainter()
    val highlight = StyledPainter.withHighlight(itemPainter)
    for ((name, n) in g.drawn) {
      val styled = Configurable()
      styles.attachConfig(styled, styleOf.getValue(g.shapes.getValue(name)))
      n.fillColor = (styles.getConfig(styled.styleName, P.C.s3::class.java) as Fill).color
      painters.getValue(name).paint(n, g2)
      // the label: an item above the node, the first node's label selected (with a halo)
      val item = Item(name, app.geom.Placement.upright(n.x + n.width / 2 - 9, n.y - 17, 18.0, 14.0))
      item.setPainter(itemPainter)
      item.setColors(Color.WHITE, Color.DARK_GRAY)
      val selected = name == g.drawn.keys.first()
      item.setSelected(selected)
      (if (selected) highlight else itemPainter).paint(item, g2)
    }
    // a segment being dragged: preview of the first edge's first segment moved down by 12
    val preview = SegmentEditor(g.drawn.values.first().x, g.drawn.values.first().y + 44, true, g.drawn.values.first().x + 60, g.drawn.values.first().y + 44, true)
    g2.color = Color(0x33, 0x99, 0x33)
    val covered = preview.paintPreview(g2, 0.0, 12.0)
    g2.dispose()
    val file = dir.resolve(args[1]).toFile()
    ImageIO.write(image, "png", file)
    val hit = g.drawn.entries.first()
    val inside = painters.getValue(hit.key).containsPoint(hit.value, hit.value.x + hit.value.width / 2, hit.value.y + hit.value.height / 2)
    return listOf("painted ${g.drawn.size} nodes and ${g.graph.edges.size} edges into ${file.name} (${width}x$height)",
      "route: " + route.joinToString(", ") { g.edgeName(it) }.ifEmpty { "(none)" },
      "centre of ${hit.key} hits its shape: $inside",
      "segment preview covers ${covered.x},${covered.y} ${covered.width}x${covered.height}") + out
  }

  private fun route(dir: Path, args: List<String>): List<String> {
    require(args.size == 3) { "draw route <graph file> <from> <to>" }
    val g = load(dir, args[0])
    val t = EdgeStepTraversal(g.graph, g.nodes.getValue(args[1]), g.nodes.getValue(args[2]))
    val route = t.run()
    val names = g.nodes.entries.associate { it.value.toString() to it.key }
    return t.log.map { line -> names.entries.fold(line) { acc, (k, v) -> acc.replace(Regex("\\b$k\\b"), v) } } +
      ("route: " + route.joinToString(", ") { g.edgeName(it) }.ifEmpty { "(none)" })
  }

  private fun walk(dir: Path, args: List<String>): List<String> {
    require(args.size == 2) { "draw walk <graph file> <start>" }
    val g = load(dir, args[0])
    val names = g.nodes.entries.associate { it.value.toString() to it.key }
    return NodeStepTraversal(g.graph).run(g.nodes.getValue(args[1]))
      .map { line -> names.entries.fold(line) { acc, (k, v) -> acc.replace(Regex("\\b$k\\b"), v) } }
  }

  private fun edit(args: List<String>): List<String> {
    require(args.size >= 2) { "draw edit <mode 1|2> <text>" }
    val editor = EditController.Editor(args[0].toInt())
    val controller = EditController(editor)
    controller.submit(args.drop(1).joinToString(" "), 1)
    return editor.committed.ifEmpty { listOf("nothing committed") }
  }

  private fun drop(args: List<String>): List<String> {
    require(args.size == 2) { "draw drop <x> <y>" }
    val canvas = JPanel()
    val dropped = mutableListOf<String>()
    val listener = object : DropTargetAdapter() {
      override fun drop(event: DropTargetDropEvent) {
        dropped.add("dropped at ${event.location.x},${event.location.y}")
        event.acceptDrop(DnDConstants.ACTION_COPY)
      }
    }
    val cls = Class.forName("app.draw.ComponentDropTarget")
    val ctor = cls.getDeclaredConstructor(java.awt.Component::class.java, java.awt.dnd.DropTargetListener::class.java).apply { isAccessible = true }
    val target = try {
      ctor.newInstance(canvas, listener) as java.awt.dnd.DropTarget
    } catch (e: java.lang.reflect.InvocationTargetException) {
      return listOf("no drop target on the canvas: ${e.targetException.javaClass.simpleName} (the display is headless)")
    }
    target.drop(DropTargetDropEvent(target.dropTargetContext, Point(args[0].toInt(), args[1].toInt()), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY))
    return dropped.ifEmpty { listOf("nothing dropped") }
  }

  private fun mouse(): List<String> {
    val cls = Class.forName("app.draw.MouseEventRecorder")
    val recorder = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as MouseInputListener
    val field = cls.getDeclaredField("e").apply { isAccessible = true }
    val panel = JPanel()
    panel.setSize(200, 100)
    panel.addMouseListener(recorder)
    panel.addMouseMotionListener(recorder)
    val out = mutableListOf<String>()
    val events = listOf(
      MouseEvent.MOUSE_ENTERED to Point(5, 5), MouseEvent.MOUSE_MOVED to Point(40, 30), MouseEvent.MOUSE_PRESSED to Point(40, 30),
      MouseEvent.MOUSE_DRAGGED to Point(80, 50), MouseEvent.MOUSE_RELEASED to Point(80, 50), MouseEvent.MOUSE_CLICKED to Point(80, 50),
      MouseEvent.MOUSE_EXITED to Point(199, 50),
    )
    for ((id, p) in events) {
      panel.dispatchEvent(MouseEvent(panel, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1))
      val e = field.get(recorder) as MouseEvent?
      out.add("recorded: " + (e?.let { "${it.paramString().substringBefore(',')} at ${it.x},${it.y}" } ?: "nothing"))
    }
    return out
  }

  private fun events(dir: Path, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "draw events <graph file> [hidden node ...]" }
    val g = load(dir, args[0])
    val out = mutableListOf<String>()
    g.graph.addGraphViewListener { event -> out.add("listener: ${event.type} ${describe(g, event.subject)}") }
    val canvas = GraphCanvas()
    canvas.show(g.graph)
    val x = g.graph.createNode().also { g.nodes["x"] = it }
    g.graph.createEdge(g.nodes.values.first(), x)
    val support = ElementFilterSupport()
    args.drop(1).forEach { support.hide(g.nodes.getValue(it)) }
    val visible = g.graph.visibleNodes(support.filterFor(g.graph)).map { g.name(it as P.graph.Node) }
    out.add("visible after filter: $visible")
    out.add("canvas heard ${canvas.received.size} structural events; is current view: ${g.graph.currentView === canvas}")
    canvas.detachAll()
    g.graph.createNode().also { g.nodes["y"] = it }
    out.add("after detach: canvas heard ${canvas.received.size}; current view: ${g.graph.currentView}")
    val editing = CellEditorSupport()
    editing.setGraph(g.graph)
    editing.startEditing(x, "label")
    g.graph.createEdge(x, g.nodes.getValue("y"))
    out.add("edit cancelled by a graph change: ${!editing.isEditing}")
    return out
  }

  private fun describe(g: LoadedGraph, subject: Any?): String = when (subject) {
    is P.graph.Node -> g.nodes.entries.firstOrNull { it.value == subject }?.key ?: subject.toString()
    is P.graph.Edge -> g.edgeName(subject)
    is GraphCanvas -> "canvas"
    else -> subject.toString()
  }

  private fun log(): List<String> {
    val factory = com.intellij.L.P.Log.FACTORY
    val names = com.intellij.L.P.Log.getNames()
    com.intellij.L.P.Log.setNames(arrayOf("draw", "strings"))
    return listOf(
      "log factory: ${factory.javaClass.simpleName} (a ${com.intellij.L.P.LogFactory::class.java.simpleName})",
      "log names before: ${names.size} slots, ${names.count { it != null }} set",
      "log names after: ${com.intellij.L.P.Log.getNames().toList()}",
    )
  }

  private fun strings(): List<String> {
    val out = mutableListOf<String>()
    val cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"), java.util.Locale.US)
    out.add("toDate(2024, 0, 15): " + com.intellij.strings.DateHelper.toDate(2024, 0, 15, cal).toInstant())
    out.add("createDate(2024, 5, 30): " + com.intellij.strings.DateHelper.createDate(2024, 5, 30, 0, 0, 'x').toInstant())
    for ((name, call) in listOf<Pair<String, () -> Any?>>(
      "ResourceStrings" to { com.intellij.strings.ResourceStrings.lookup(0L, 4) },
      "MessageStrings" to { com.intellij.strings.MessageStrings.lookup(4, 0L) },
    )) {
      out.add(try {
        "$name: ${call()}"
      } catch (e: Throwable) {
        "$name: no strings (${(e.cause ?: e).javaClass.simpleName}: its packed table is empty)"
      })
    }
    out.add("fingerprint seed: " + com.intellij.ide.lookup.RotatingFingerprint.create(1L, 2L, null).derive(3L))
    return out
  }
}
