/*
 * Keeps the two latest ResponsiveState results for a listener's Activity and reports changes.
 * bindListener must run first: it records the initial state and calls onBindResponsive. Each
 * onConfigurationChanged then copies the previous modes into currentState, recomputes lastState,
 * and passes the new state and an equality flag to onResponsiveLayout.
 */
package responsive;

import android.content.res.Configuration;

public class ResponsiveController {
  public final ResponsiveState currentState;
  public ResponsiveState lastState;
  public ResponsiveListener listener;

  public ResponsiveController() {
    this.currentState = new ResponsiveState();
  }

  public void bindListener(ResponsiveListener residentiaryService) {
    this.listener = residentiaryService;
    // A null listener makes lastState null, so the copy below is skipped and no callback runs.
    this.lastState = ResponsiveCalculator.calculateState((residentiaryService == null) ? null : residentiaryService.getResponsiveSubject());
    ResponsiveState currentState = this.currentState;
    ResponsiveState lastState = this.lastState;
    if (lastState != null) {
      currentState.windowMode = lastState.windowMode;
      currentState.deviceMode = lastState.deviceMode;
      currentState.romMode = lastState.romMode;
      currentState.categoryMode = lastState.categoryMode;
      currentState.modelMode = lastState.modelMode;
    }
    if (this.listener != null) {
      this.listener.onBindResponsive(this.lastState);
    }
  }

  public void onConfigurationChanged(Configuration configuration) {
    // This copy must come before the recompute; copying afterwards would compare the new state
    // with itself.
    ResponsiveState lastState = this.lastState;
    ResponsiveState currentState = this.currentState;
    if (lastState != null) {
      currentState.windowMode = lastState.windowMode;
      currentState.deviceMode = lastState.deviceMode;
      currentState.romMode = lastState.romMode;
      currentState.categoryMode = lastState.categoryMode;
      currentState.modelMode = lastState.modelMode;
    }
    this.lastState = ResponsiveCalculator.calculateState((this.listener == null) ? null : this.listener.getResponsiveSubject());
    ResponsiveState newState = this.lastState;
    ResponsiveState previousState = this.currentState;
    // True only when all five mode fields match the copy, and false when the new state is null;
    // display and orientation are not compared.
    boolean isChangeStyle =
        newState != null && newState.windowMode == previousState.windowMode &&
            newState.deviceMode == previousState.deviceMode &&
            newState.romMode == previousState.romMode &&
            newState.categoryMode == previousState.categoryMode &&
            newState.modelMode == previousState.modelMode;
    if (listener != null) {
      listener.onResponsiveLayout(configuration, newState, isChangeStyle);
    }
  }
}
