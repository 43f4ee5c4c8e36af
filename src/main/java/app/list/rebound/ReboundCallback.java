package app.list.rebound;

/**
 * @description: RecyclerView 回弹状态回调
 */
public interface ReboundCallback {
    /**
     * Reports whether the list is currently rebounding.
     */
    void onReboundStateChanged(boolean rebounding);
}
