/*
 * Builds the working path from the JVM's user.dir, optionally extended by the model's relative
 * path.
 */
package com.evbelor.translator.utils;

import com.evbelor.translator.cl.model.ExecutionModel;

import java.io.File;
import java.util.Objects;

public final class WorkingPathUtils {
  private static final String USER_DIR_PROPERTY = "user.dir";
  private WorkingPathUtils() {
    throw new RuntimeException("There is no instances for " + WorkingPathUtils.class.getName());
  }

  public static String getWorkingPath(ExecutionModel model) {
    String relativePath = model.getRelativePath();
    // A null or empty relative path yields user.dir alone; with user.dir "/app" and relative path
    // "out", the result is "/app/out" on Unix.
    return !Objects.isNull(relativePath) && !relativePath.isEmpty() ? System.getProperty(USER_DIR_PROPERTY) + File.separator + relativePath : System.getProperty(USER_DIR_PROPERTY);
  }
}
