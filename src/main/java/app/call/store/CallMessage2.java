package app.call.store;

/**
 * 不能序列化，只表示一条通话消息
 */
public final class CallMessage2
{

    /**
     * 消息内容
     */
    public String content = "";

    /**
     * 消息类型
     */
    public int type = 1;

}
