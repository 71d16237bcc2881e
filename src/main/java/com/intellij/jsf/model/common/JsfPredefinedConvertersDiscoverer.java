/*
 * Supplies the standard JSF converters as converter objects resolved against a module. Each
 * converter is described by an id, a converter class name and the name of the type it converts.
 * addJsfConverters keeps one cached set per module in the module's user data and copies it into
 * the caller's set. The cached set is rebuilt when project roots change or on out-of-code-block
 * PSI changes. createConverter does the class lookups once per rebuild, and the returned objects
 * keep the classes they resolved.
 */
package com.intellij.jsf.model.common;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Trinity;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.util.containers.HashSet;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class JsfPredefinedConvertersDiscoverer implements JsfConvertersDiscoverer {
  /**
   * Each entry holds the converter id, the converter class name and the fully qualified name of
   * the converted type. The static block below fills it once, and afterwards it is only iterated.
   */
  private static Set<Trinity<String, String, String>> PREDEFINED_CONVERTERS = new HashSet<Trinity<String, String, String>>();

  static {
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.BigDecimal", "javax.faces.convert.BigDecimalConverter", BigDecimal.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.BigInteger", "javax.faces.convert.BigIntegerConverter", BigInteger.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Boolean", "javax.faces.convert.BooleanConverter", Boolean.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Byte", "javax.faces.convert.ByteConverter", Byte.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Character", "javax.faces.convert.CharacterConverter", Character.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.DateTime", "javax.faces.convert.DateTimeConverter", ""));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Double", "javax.faces.convert.DoubleConverter", Double.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Enum", "javax.faces.convert.EnumConverter", Enum.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Float", "javax.faces.convert.FloatConverter", Float.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Integer", "javax.faces.convert.IntegerConverter", Integer.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Long", "javax.faces.convert.LongConverter", Long.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Number", "javax.faces.convert.NumberConverter", Number.class.getName()));
    PREDEFINED_CONVERTERS.add(Trinity.create("javax.faces.Short", "javax.faces.convert.ShortConverter", Short.class.getName()));
  }

  public void addJsfConverters(@NotNull final Module module, @NotNull Set<JsfCommonConverter> converters) {
    // The cached value lives in the module's user data under CONVERTERS_VARS, so each module gets
    // its own set and later calls reuse it.
    CachedValue<Set<JsfCommonConverter>> cachedVars = module.getUserData(CONVERTERS_VARS);

    if (cachedVars == null) {
      // The provider runs on the first getValue and again after any dependency listed in
      // Result.create has changed.
      cachedVars = CachedValuesManager.getManager(module.getProject()).createCachedValue(new CachedValueProvider<Set<JsfCommonConverter>>(){
        public Result<Set<JsfCommonConverter>> compute() {
          final Set<JsfCommonConverter> converterSet = new HashSet<JsfCommonConverter>();
          for (final Trinity<String, String, String> entry : PREDEFINED_CONVERTERS) {
            // The converter objects do not override equals, so every entry adds a distinct element
            // even if two lookups resolve the same classes.
            converterSet.add(createConverter(entry.first, entry.second, entry.third, module));
          }
          // Root changes, such as added libraries, and out-of-code-block edits can change which
          // classes resolve, so both invalidate the set.
          return Result.create(converterSet,
                               ProjectRootManager.getInstance(module.getProject()),
                               PsiModificationTracker.OUT_OF_CODE_BLOCK_MODIFICATION_COUNT);
        }
      }, false);

      module.putUserData(CONVERTERS_VARS, cachedVars);
    }

    // Adds to the caller's set without clearing it, so elements already there stay.
    converters.addAll(cachedVars.getValue());
  }

  @NotNull private static final Key<CachedValue<Set<JsfCommonConverter>>> CONVERTERS_VARS = Key.create("jsf predefined converters");

  @NotNull private static JsfCommonConverter createConverter(@NotNull final String converterId,
                                                             @NotNull final String converterClass,
                                                             @NotNull final String converterForClass,
                                                             @NotNull final Module module) {
    final JavaPsiFacade facade = JavaPsiFacade.getInstance(module.getProject());
    // Both lookups use the module plus its libraries. Either may be null when the class is not on
    // that classpath, for example when no JSF library is attached.
    final PsiClass converterPsiClass = facade.findClass(converterClass, GlobalSearchScope.moduleWithLibrariesScope(module));
    final PsiClass converterForPsiClass = facade.findClass(converterForClass, GlobalSearchScope.moduleWithLibrariesScope(module));

    return new JsfCommonConverter() {
        public String getConverterId() {
          return converterId;
        }

        public PsiType getForClass() {
          // Returns null rather than failing when the converted type was not found in the module
          // scope.
          if (converterForPsiClass == null) return null;
          return facade.getElementFactory().
            createType(converterForPsiClass);
        }

        public PsiElement getIdentifyingElement() {
          // May be null when the converter class itself did not resolve.
          return converterPsiClass;
        }
    };
  }
}
