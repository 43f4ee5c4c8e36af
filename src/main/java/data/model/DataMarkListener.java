package data.model;

/**
 * 数据标注接口，传递数据标注更新的结果
 */
public interface DataMarkListener {
    /**
     * 数据标注更新完成的回调
     */
     void onDataMarkUpdated();


      /**
     * 数据标注更新失败的回调
     */
      void onDataMarkUpdateFail();
}
