/*
 * Callback that supplies the Activity to measure and receives the state at bind time and after
 * each recomputation.
 */
package responsive;

import android.app.Activity;
import android.content.res.Configuration;

public interface ResponsiveListener {
  Activity getResponsiveSubject();

  void onBindResponsive(ResponsiveState responsiveState);

  void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean log);
}
