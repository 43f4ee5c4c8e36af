/*
 * Contract for a button style: drawable ids plus one boolean table per interaction state, each as
 * a 2-D array.
 */
package ui.radio;

/**
 * 跟交互状态相关的Button
 */
public interface RadioStateTable {

     boolean[][] getPressedStates();

     boolean[][] getCheckedStates();

    boolean[][] getFocusedStates();

     boolean[][] getDefaultStates();

     int[][] getDrawableIds();

     boolean[][] getAnimatedStates();

     boolean[][] getEnabledStates();
}
