package app.call.store;

/**
 * 通话记录
 */
public final class CallPhoneRecord
{

    /**
     * 通话记录在数据表中的 id 值
     */
    public int id;

    /**
     * 对方的 电话号码
     */
    public String phoneNum = "";

    /**
     * 通话开始时间戳
     */
    public long startTime;

    /**
     * 通话结束时间戳
     */
    public long endTime;

}
