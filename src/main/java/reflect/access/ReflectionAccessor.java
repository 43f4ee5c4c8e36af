package reflect.access;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
  // Picks the implementation by the running Java major version.
  public static final ReflectionAccessor INSTANCE =
      JavaVersion.a < 9 ? new LegacyReflectionAccessor() : new PropertyDeserializer();

  /**
   * Callers share the one INSTANCE chosen when the class loads; nothing re-selects the
   * implementation per call.
   */
  public abstract void makeAccessible(AccessibleObject object);
}
