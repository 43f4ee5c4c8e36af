/*
 * Collects per-call figures and turns them into a string map for reporting: a hashed call id,
 * video or voice, two counters, and the time elapsed since curStartTime.
 */
package com.vivo.accessibility.call.model;

import android.text.TextUtils;

import com.vivo.accessibility.call.util.SuperUtils;
import com.vivo.accessibility.call.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CallPointEntity {
    public String id;
    public int fucType;
    public int yourNum;
    public int myNum;
    public long startTime;
    public long curStartTime;
    public String phoneNum = "";
    public long getCurStartTime() {
        return curStartTime;
    }

    public int getFucType() {
        return fucType;
    }

    /**
     * Computed on first use and then cached: the SHA-512 of the number followed by startTime, e.g.
     * number "123" and startTime 1000 hash "1231000". A null number counts as empty, and later
     * changes to phoneNum or startTime leave the cached id as it is.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            String phoneNumAll= phoneNum == null? "" : phoneNum;
            id = SuperUtils.doSHA512(phoneNumAll + startTime);
        }
        return id;
    }

    public int getMyNum() {
        return myNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getYourNum() {
        return yourNum;
    }

    public void setCurStartTime(long curStartTime) {
        this.curStartTime = curStartTime;
    }

    public void setFucType(int fucType) {
        this.fucType = fucType;
    }

    public void setMyNum(int myNum) {
        this.myNum = myNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setYourNum(int yourNum) {
        this.yourNum = yourNum;
    }

    public Map<String,String> trans2Map() {
        Map<String,String> result = new HashMap<>();
        result.put("id",String.valueOf(getId()));
        // A fucType of 64 reports "video"; every other value, including the default 0, reports
        // "voice".
        result.put("fuc_type",64 == getFucType()?"video":"voice");
        result.put("your_num", String.valueOf(getYourNum()));
        result.put("my_num", String.valueOf(getMyNum()));
        // Milliseconds from curStartTime to this call, e.g. a curStartTime set 5000 ms earlier
        // gives "5000"; if curStartTime is left at 0, it yields the full current epoch time.
        result.put("duration", String.valueOf(System.currentTimeMillis() - getCurStartTime()));
        LogUtil.i("trans2Map", "trans2Map:" + result);
        return result;
    }
}
