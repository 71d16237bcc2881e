package s;

import javax.faces.application.ResourceDependency;

@ResourceDependency(library = "lib", name = "css/site.css")
public class R {
  @ResourceDependency(library = "lib", name = "logo.png")
  static class Logo {
  }

  @javax.faces.application.ResourceDependencies({@ResourceDependency(name = "logo.png", library = "lib")})
  static class Many {
  }
}
