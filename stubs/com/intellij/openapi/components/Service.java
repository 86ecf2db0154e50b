// Stand-in for the host platform's @Service: marks a light service the container creates on first request.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Service {
  Level[] value() default Level.APP;

  enum Level { APP, PROJECT }
}
