package com.intellij.python.pro.flask.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.template.lang.core.templateLanguages.TemplateSettingsHolder
import com.intellij.template.lang.core.templateLanguages.TemplatesService
import com.intellij.openapi.vfs.LocalFileSystem
import java.nio.file.Files

/** Files of a new Flask project. */
object FlaskProjectGenerator {
  private val APP = """
    |from flask import Flask
    |
    |app = Flask(__name__)
    |
    |
    |@app.route('/')
    |def hello_world():  # put application's code here
    |    return 'Hello World!'
    |
    |
    |if __name__ == '__main__':
    |    app.run()
    |""".trimMargin()

  /**
   * Writes app.py and the static and templates folders. With a template language, the templates
   * folder becomes the module's template folder and the language its template language. Returns
   * the failure, or null.
   */
  @JvmStatic
  fun createFlaskMain(module: Module, baseDir: VirtualFile, settings: TemplateSettingsHolder): Throwable? = try {
    val dir = baseDir.toNioPath()
    dir.resolve("app.py").takeIf { Files.notExists(it) }?.let { Files.writeString(it, APP) }
    Files.createDirectories(dir.resolve("static"))
    val templates = Files.createDirectories(dir.resolve(settings.templatesFolder))
    settings.templateLanguage?.let { language ->
      val service = TemplatesService.getInstance(module)
      service.setTemplateFolders(LocalFileSystem.getInstance().refreshAndFindFileByNioFile(templates)!!)
      service.setTemplateLanguage(language)
    }
    null
  }
  catch (e: Exception) {
    e
  }
}
