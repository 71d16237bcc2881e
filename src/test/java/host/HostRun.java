/*
 * Each instance copies a named sample tree into a fresh temp directory, then copies the jars
 * holding FacesException and ELResolver into its lib/. run passes that directory as the first
 * argument to Main.run and returns everything printed. A test can therefore change files in its
 * copy and run commands against it.
 */
package host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.stream.Stream;

/** Copies a sample project of src/test/resources/projects (the JSF and EL API jars in lib/) and runs host.Main on it. */
public final class HostRun {
  public final Path dir;

  public HostRun(String project) throws IOException, URISyntaxException {
    dir = Files.createTempDirectory(project);
    Path source = Paths.get(HostRun.class.getResource("/projects/" + project).toURI());
    try (Stream<Path> files = Files.walk(source)) {
      for (Path path : (Iterable<Path>)files::iterator) {
        // Resolving by string keeps this working when the resource tree lives on another file
        // system provider, such as inside a jar.
        Path target = dir.resolve(source.relativize(path).toString());
        if (Files.isDirectory(path)) Files.createDirectories(target);
        else Files.copy(path, target);
      }
    }
    Files.createDirectories(dir.resolve("lib"));
    for (Class<?> api : new Class<?>[]{javax.faces.FacesException.class, javax.el.ELResolver.class}) {
      // The jar is found through the class's code source, so the copy keeps the file name it has
      // on the test classpath.
      Path jar = Paths.get(api.getProtectionDomain().getCodeSource().getLocation().toURI());
      Files.copy(jar, dir.resolve("lib").resolve(jar.getFileName()));
    }
  }

  public String run(String... args) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The project directory goes first, so every command that Main receives names the copy it
    // works on.
    String[] all = new String[args.length + 1];
    all[0] = dir.toString();
    System.arraycopy(args, 0, all, 1, args.length);
    // Autoflush with UTF-8 makes sure all output is in the buffer before it is decoded with the
    // same charset.
    Main.run(all, new PrintStream(bytes, true, StandardCharsets.UTF_8));
    return bytes.toString(StandardCharsets.UTF_8);
  }
}
