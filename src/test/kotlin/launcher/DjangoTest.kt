package launcher

import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase
import com.intellij.jinja.template.formatter.DjangoTagBlock
import com.intellij.jinja.template.formatter.MutableBlockWrapper
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.jetbrains.django.lang.template.structureView.DjangoStructureViewUtil
import com.jetbrains.django.lang.template.structureView.DjangoXmlRootTreeElement
import com.jetbrains.django.lang.template.structureView.StructureViewBlockWrapper
import com.jetbrains.django.lang.template.structureView.TreeElementBlock
import com.jetbrains.django.model.applications.DjangoAppConfig
import com.jetbrains.django.model.applications.DjangoApplicationModel
import com.jetbrains.django.model.modelApi.DjangoModelApi
import com.jetbrains.django.model.modelApi.DjangoModelClass
import com.jetbrains.django.model.modelApi.NoSuchApplicationException
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.types.TypeEvalContext
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files
import java.nio.file.Path

class DjangoTest {
  @AfterEach
  fun flags() {
    listOf("django.celery.enabled", "django.model.index.enabled", "django.modelAdmin.index.enabled").forEach(System::clearProperty)
  }

  private fun djangoProject() = TestHost.project { dir ->
    fun write(path: String, text: String) {
      Files.createDirectories(dir.resolve(path).parent)
      Files.writeString(dir.resolve(path), text.trimMargin())
    }
    write("mysite/__init__.py", "")
    write("blog/__init__.py", "")
    Files.createDirectories(dir.resolve("blog/templates"))
    write("mysite/settings.py", """
      |INSTALLED_APPS = ['django.contrib.admin', 'blog']
      |TEMPLATES = [
      |    {'BACKEND': 'django.template.backends.django.DjangoTemplates', 'DIRS': ['${dir.resolve("blog/templates")}'],
      |     'APP_DIRS': True, 'OPTIONS': {'builtins': ['blog.tags']}},
      |    {'BACKEND': 'django.template.backends.jinja2.Jinja2', 'NAME': 'jinja'},
      |    {'BACKEND': 'other.Engine'},
      |    {'DIRS': []},
      |]
      |CELERY_
      |CELERY_BEAT_SCHEDULE = {'nightly': {'task': 'blog.tasks.cleanup', ''}}
      |""")
    write("blog/models.py", """
      |from django.db import models
      |
      |class Author(models.Model):
      |    name = models.CharField(max_length=100)
      |
      |    @property
      |    def display(self):
      |        return self.name
      |
      |class Book(models.Model):
      |    isbn = models.CharField(max_length=13, primary_key=True)
      |    author = models.ForeignKey(Author, on_delete=models.CASCADE)
      |    tags = models.ManyToManyField('Tag')
      |    pages = 3
      |""")
    write("blog/admin.py", """
      |from django.contrib import admin
      |from .models import Author, Book
      |
      |@admin.register(Book)
      |class BookAdmin(admin.ModelAdmin):
      |    pass
      |
      |class DraftAdmin(admin.ModelAdmin):
      |    pass
      |
      |class AuthorAdmin(admin.ModelAdmin):
      |    pass
      |
      |admin.site.register([Author], AuthorAdmin)
      |""")
    write("blog/views.py", """
      |from django.views.generic import TemplateView
      |from django.shortcuts import render
      |
      |class IndexView(TemplateView):
      |    template_name = "blog/index.html"
      |
      |class Plain(object):
      |    template_name = "blog/plain.html"
      |
      |about = TemplateView.as_view(template_name="blog/about.html")
      |""")
    write("blog/urls.py", """
      |from django.urls import path, include
      |from rest_framework.routers import DefaultRouter
      |from . import views
      |
      |router = DefaultRouter()
      |router.register('books', views.BookViewSet)
      |
      |urlpatterns = [
      |    path('', views.IndexView.as_view(), name='index'),
      |    path('api/', include(router.urls)),
      |    path('more/', include('blog.more_urls')),
      |]
      |""")
  }

  private fun call(project: HostProject, cl: String, vararg args: String) = Jobs.run(project, "call", listOf(cl) + args)

  @Test
  fun `the admin register index holds decorators and site register calls once the module has the Django facet`() {
    val project = djangoProject()
    assertEquals(listOf("stamp 1"), Jobs.run(project, "index", listOf("django.admin.register.model")))
    assertEquals(listOf("done"), call(project, "com.jetbrains.django.facet.DjangoFacetTypeKtUtilKt", "createDjangoFacet", "com.jetbrains.django.facet.DjangoFacetConfiguration"))
    assertTrue(Jobs.run(project, "django-structure", emptyList())[0].endsWith("(Django facet: true)"))
    val keys = Jobs.run(project, "index", listOf("django.admin.register.model"))
    val admin = Files.readString(project.dir.resolve("blog/admin.py"))
    assertEquals(listOf("AdminRegisterIndexed(modelAdminClassName=BookAdmin, registeredModelName=Book, registerOffsetInFile=${admin.indexOf("Book)")}) in ${Path.of("blog/admin.py")}",
                        "AdminRegisterIndexed(modelAdminClassName=AuthorAdmin, registeredModelName=Author, registerOffsetInFile=${admin.indexOf("Author]")}) in ${Path.of("blog/admin.py")}",
                        "stamp 2"), keys)
  }

  @Test
  fun `the Django structure lists the apps' models and admin classes and which admin classes are registered`() {
    val project = djangoProject()
    val lines = Jobs.run(project, "django-structure", emptyList())
    assertTrue("app blog: label blog, verbose name blog, folder blog" in lines, lines.toString())
    assertTrue("template folders under each app: [${Path.of("blog/templates")}]" in lines, lines.toString())
    assertTrue("  Models: Author (blog), Book (blog)" in lines, lines.toString())
    assertTrue("  Admin: BookAdmin (blog), DraftAdmin (blog) not registered, AuthorAdmin (blog)" in lines, lines.toString())
    System.setProperty("django.model.index.enabled", "true")
    System.setProperty("django.modelAdmin.index.enabled", "true")
    assertEquals(lines, Jobs.run(project, "django-structure", emptyList()))
  }

  @Test
  fun `a model's fields, its primary key and lookups with the auto id only without an explicit key`() {
    val project = djangoProject()
    val models = JobSupport.psiFile(project, "blog/models.py") as PyFile
    val context = TypeEvalContext.codeAnalysis(project, models)
    val (author, book) = models.topLevelClasses.map { DjangoModelClass.createIfModel(it, context)!! }
    assertEquals(listOf("isbn", "author", "tags"), book.getFields(context).map { it.name })
    assertEquals("isbn", book.getPrimaryKeyField(context)?.name)
    assertEquals(listOf("isbn", "author"), book.buildFieldLookups(context).map { it.lookupString })
    assertEquals(listOf("name", "display", "id"), author.buildFieldLookups(context, withProperties = true).map { it.lookupString })
    assertNull(author.resolveFieldByName("display", context))
    assertTrue(author.resolveFieldByName("display", context, includeProperties = true) is com.jetbrains.python.psi.PyFunction)
    assertNull(DjangoModelClass.createIfModel(JobSupport.element(project, "blog/admin.py@BookAdmin", PyClass::class.java), context))
  }

  @Test
  fun `applications resolve by name to their folder and an unknown one is refused`() {
    val project = djangoProject()
    val module = ModuleManager.getInstance(project).modules.first()
    val root = LocalFileSystem.getInstance().findFileByNioFile(project.dir)!!
    val api = DjangoModelApi.create(JobSupport.psiFile(project, "blog/views.py")).successOrNull!!
    val blog = api.getApplications().single()
    assertEquals(listOf("blog", "blog", "blog"), listOf(blog.name, blog.label, blog.verboseName))
    assertEquals(blog, DjangoApplicationModel(DjangoAppConfig("blog", "b", "Blog posts"), module, root))
    assertEquals("Blog posts", DjangoApplicationModel(DjangoAppConfig("blog", "b", "Blog posts"), module, root).verboseName)
    assertEquals(listOf(project.dir.resolve("blog/templates")), DjangoApplicationModel.getFoldersUnderEachApp("templates", api).map { it.toNioPath() })
    assertThrows<NoSuchApplicationException> { DjangoApplicationModel(DjangoAppConfig("shop"), module, root) }
  }

  @Test
  fun `TEMPLATES entries become engine settings by backend and an entry without one is dropped`() {
    val lines = call(djangoProject(), "com.jetbrains.django.model.modelApi.templates.PyTemplateEngineSettings", "getSettings")
    assertEquals(3, lines.size, lines.toString())
    assertTrue(lines[0].startsWith("django.template.backends.django.DjangoTemplates: (name :null, apps:true), dirs: [file://"), lines[0])
    assertEquals("django.template.backends.jinja2.Jinja2: (name :jinja, apps:false), dirs: []", lines[1])
    assertEquals("other.Engine: (name :null, apps:false), dirs: []", lines[2])
  }

  @Test
  fun `template names are found in template views, as_view arguments and render calls`() {
    val project = djangoProject()
    val evaluator = "com.jetbrains.django.model.TemplateParametersEvaluator"
    assertEquals(listOf("true"), call(project, evaluator, "isTemplateNameInViewClass", "blog/views.py@blog/index.html"))
    assertEquals(listOf("false"), call(project, evaluator, "isTemplateNameInViewClass", "blog/views.py@blog/plain.html"))
    assertEquals(listOf("true"), call(project, evaluator, "isTemplateNameArg", "blog/views.py@blog/about.html"))
    assertEquals(listOf("false"), call(project, evaluator, "isTemplateNameArg", "blog/views.py@blog/index.html"))
  }

  @Test
  fun `a template's structure nests the tags between an opening and its end tag`() {
    val project = TestHost.project { Files.writeString(it.resolve("t.html"), "{% block a %}{% for x in y %}{% cycle x %}{% endfor %}{% endblock %}{% load z %}") }
    assertEquals(listOf("t.html", "  {% block a %}", "    {% for x in y %}", "      {% cycle x %}", "  {% load z %}"),
                 Jobs.run(project, "django-structure", listOf("t.html")))
  }

  private class Node(element: PsiElement, private val kids: List<Node> = emptyList()) : PsiTreeElementBase<PsiElement>(element) {
    override fun getChildrenBase(): Collection<StructureViewTreeElement> = kids
    override fun getPresentableText(): String = (element as PyClass).name
  }

  @Test
  fun `structure tree and blocks convert both ways, tag blocks by their opening tag`() {
    val project = djangoProject()
    val file = JobSupport.psiFile(project, "blog/admin.py") as PyFile
    val (book, draft, author) = file.topLevelClasses
    val tree = Node(book, listOf(Node(draft), Node(author)))
    val block = DjangoStructureViewUtil.convertFromTreeViewToBlocks(tree)
    val back = DjangoStructureViewUtil.convertFromBlockTreeToTreeView(DjangoXmlRootTreeElement(file, emptyList()), block) as StructureViewBlockWrapper
    assertSame(tree, back.treeElement)
    assertEquals(listOf("DraftAdmin", "AuthorAdmin"), back.children.map { it.presentableText })
    val tag = DjangoTagBlock(MutableBlockWrapper(TreeElementBlock(Node(draft))), listOf(block))
    val converted = DjangoStructureViewUtil.convertFromBlockTreeToTreeView(listOf(tag, MutableBlockWrapper(tag)))
    // The wrapper of a block that is no tree element is dropped and its converted children take its place.
    assertEquals(listOf("DraftAdmin", "BookAdmin"), converted.map { it.presentableText })
    assertEquals("BookAdmin", converted[0].children.single().presentableText)
  }

  @Test
  fun `Celery settings completion is off by default and completes settings and unused schedule keys when on`() {
    val project = djangoProject()
    call(project, "com.jetbrains.django.facet.DjangoFacetTypeKtUtilKt", "createDjangoFacet", "com.jetbrains.django.facet.DjangoFacetConfiguration")
    assertEquals(listOf("no completion items"), Jobs.run(project, "complete", listOf("mysite/settings.py", "@CELERY_")))
    System.setProperty("django.celery.enabled", "true")
    val names = Jobs.run(project, "complete", listOf("mysite/settings.py", "@CELERY_"))
    assertEquals(19, names.size)
    assertEquals("CELERY_BROKER_URL  (Celery setting)", names[0])
    val keys = Jobs.run(project, "complete", listOf("mysite/settings.py", "@cleanup', '", "--insert"))
    assertEquals(listOf("schedule", "args", "kwargs", "options", "relative"), keys.dropLast(1).map { it.substringBefore(" ") })
    assertTrue(keys.last().startsWith("after inserting schedule: CELERY_BEAT_SCHEDULE = {'nightly': {'task': 'blog.tasks.cleanup', 'schedule': ''}}"), keys.last())
    assertEquals(listOf("no completion items"), Jobs.run(project, "complete", listOf("blog/views.py", "@TemplateView")))
  }

  @Test
  fun `URL routers are read from lists, views, routers and included modules of a urls module`() {
    val lines = Jobs.run(djangoProject(), "endpoints", listOf("blog/urls.py"))
    assertTrue("router urls.py.router at 5:1 {ROUTER_TYPE_KEY=ROUTER_DEFINITION}" in lines, lines.toString())
    assertTrue("router urls.py.urlpatterns at 8:1 {ROUTER_TYPE_KEY=URLS_LIST}" in lines, lines.toString())
    assertTrue(lines.any { it.startsWith("attach urls.py.router -> urls.py.views.BookViewSet@") && "prefix 'books'" in it }, lines.toString())
    assertTrue(lines.any { it.startsWith("attach urls.py.urlpatterns -> urls.py.views.IndexView.as_view()@") && "name 'index'" in it }, lines.toString())
    assertTrue(lines.any { it.startsWith("attach urls.py.urlpatterns -> urls.py.router prefix 'api/'") }, lines.toString())
    assertTrue(lines.any { it.startsWith("attach urls.py.urlpatterns -> blog.more_urls prefix 'more/'") }, lines.toString())
    assertTrue("attach urls.py -> urls.py.urlpatterns prefix '' name '' at 8:1 {}" in lines, lines.toString())
  }

  @Test
  fun `a view of a urls module gets the endpoint gutter icon of its path, a urls module of an installed package none`() {
    val project = djangoProject()
    val lines = Jobs.run(project, "gutter", listOf("blog/views.py"))
    assertEquals("views.py: 1 gutter icon(s) from WebStructureLineMarkerProvider 'Web endpoints'", lines[0])
    assertTrue(lines[1].startsWith("line 4 'IndexView': icon /gutter/web.svg, tooltip 'Multiple markers: Open  / in HTTP Client | Show all endpoints of app: blog.urls /'"), lines[1])
    val installed = "venv/lib/python3.12/site-packages/shop/urls.py"
    Files.createDirectories(project.dir.resolve(installed).parent)
    Files.writeString(project.dir.resolve(installed), "from django.urls import path\nfrom . import views\n\nurlpatterns = [path('', views.home)]\n")
    assertEquals("urls.py: 0 gutter icon(s) from WebStructureLineMarkerProvider 'Web endpoints'", Jobs.run(project, "gutter", listOf(installed))[0])
  }
}
