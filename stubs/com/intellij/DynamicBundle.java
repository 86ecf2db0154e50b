// Stand-in for the host platform's DynamicBundle: message texts from <path>.properties in the
// resources of the parts (plugins/<part>/<path>.properties on the class path).
package com.intellij;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Properties;

public class DynamicBundle {
  private final String myPath;
  private Properties myTexts;

  public DynamicBundle(String pathToBundle) { myPath = pathToBundle.replace('.', '/') + ".properties"; }

  public String getMessage(String key, Object... params) {
    String text = texts().getProperty(key);
    if (text == null) return "!" + key + "!";
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }

  private synchronized Properties texts() {
    if (myTexts != null) return myTexts;
    myTexts = new Properties();
    try {
      for (URL root : Collections.list(DynamicBundle.class.getClassLoader().getResources("plugins"))) {
        try (var parts = Files.list(Path.of(root.toURI()))) {
          for (Path part : parts.toList()) {
            Path file = part.resolve(myPath);
            if (!Files.exists(file)) continue;
            try (InputStream in = Files.newInputStream(file)) {
              myTexts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
          }
        }
      }
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    catch (java.net.URISyntaxException e) {
      throw new IllegalStateException(e);
    }
    return myTexts;
  }
}
