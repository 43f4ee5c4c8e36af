/*
 * Runs one page of a call's message query and returns it oldest first. It matches the number and
 * the start time, keeps rows modified at or after that start time, reads them newest first, at
 * most ten from offset, then reverses the list. CallMessageMapper.queryCallMessages chains it as a
 * map step.
 */
package app.call.store;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import io.reactivex.functions.Function;

/**
 * 查询同一次通话的消息 排序是从 最后一条 查询
 */
public final class CallMessageQuery implements Function
{

    public final CallMessageMapper loader;

    public final String phoneNum;

    public final Long startTime;

    /**
     * 每次加载的 条数
     */
    public final int limit;

    /**
     * 数据库查询的 起始位置
     */
    public final int offset;

    public CallMessageQuery(CallMessageMapper loader, String phoneNum, Long startTime, int offset)
    {
        this.loader = loader;
        this.phoneNum = phoneNum;
        this.startTime = startTime;
        this.limit = 10;
        this.offset = offset;
    }

    @Override
    public Object apply(Object data)
    {
        CallMessageMapper loader1 = loader;
        Uri parse = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_msg_by_phone");
        String selection = "call_msg_by_phone_num = ?  and call_msg_by_phone_start_time = ?  and call_msg_by_phone_modify_time >= ?";
        ArrayList<CallMessage2> apply = loader1.query(loader1.appContext, parse, null, selection, new String[]{String.valueOf(phoneNum), String.valueOf(startTime), String.valueOf(startTime)}, "call_msg_by_phone_modify_time desc  LIMIT " + this.limit + " OFFSET " + this.offset);
        // Reversing the descending page gives chronological order. With 25 matches ranked 1 to 25
        // by modify time, offset 0 reads 25 down to 16 and returns 16 to 25; offset 10 returns 6
        // to 15.
        Collections.reverse(apply);
        return apply;
    }
}
