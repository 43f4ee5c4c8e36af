/*
 * Lists panel states as enum constants, each with an int state equal to its ordinal minus one,
 * from UNKNOWN at -1 to DESTORY at 20.
 */
package com.vivo.accessibility.call.view;

/**
 * 界面状态
 */
public enum PanelEvent {
    UNKNOWN(-1),
    /** 新来电 */
    NEW_CALL(0),
    /** 语音通话类型 */
    VOICE_TYPE(1),
    /** 视频通话类型 */
    VIDEO_TYPE(2),
    /** 多人通话 */
    MEETING(3),
    /** 非蜂窝网络 */
    NETWORK_CALL(4),
    ACTIVE(5),
    HOLDING(6),
    /** 网络连接错误 */
    NET_ERR(7),
    /** 服务器错误 */
    SERVER_ERR(8),
    /** 权限错误 */
    PERMISSION_ERR(9),
    NO_SMART_CHANGE(10),
    /** 当前激活的不是蜂窝网络 */
    NO_MOBILE_NET(11),
    /** 更新联系人 */
    UPDATE_CONTACTS(12),
    /** 鉴黄通过 */
    PORN_PASS(13),
    /** 鉴黄不通过 */
    PORN_FAIL(14),
    /** 鉴黄错误 */
    PORN_ERR(15),
    /** 一般情况 */
    NORMAL(16),
    /** 有权限和网络可用 */
    HAS_PERMISSION_AND_NET(17),
    /** 改变悬浮窗颜色 */
    CHANG_PANEL_COLOR(18),
    /** 开始识别 */
    START_RECOGNIZE(19),
    /** 界面销毁 */
    DESTORY(20)
    ;

    PanelEvent(int state){
        this(state, null);
    }

    public int state;
    /**
     * Every constant starts with value null; the field is public and mutable, so a value set on a
     * constant is seen by every user of it.
     */
    public Object value;
    PanelEvent(int state, Object value){
        this.state = state;
        this.value = value;
    }
}
