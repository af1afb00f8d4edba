/*
 * Groups timing and code constants: the auto-load delay, main tab indices, charge platform
 * identifiers, request result codes, and dialog and network timeouts in milliseconds.
 */
package com.torlario.util.global;

/**
 * 常量类
 */
public final class G_CONF {

    //自动加载时间间隔
    public static final int AUTO_LOAD_DELAYED = 500;

    private G_CONF(){}

    /**
     * Indices chain from HOME = 0, so HOME, LIST, CENTER and MORE are 0 to 3, and inserting an
     * entry shifts every later one.
     */
    public static class FRAGMENT_TAG{
        public static final int HOME = 0;
        public static final int LIST = HOME + 1;
        public static final int CENTER = LIST + 1;
        public static final int MORE = CENTER + 1;
    }

    public static class CHARGE_PLATFORM {
        /**
         * LIAN_DONG is 1 and LIAN_LIAN is 2, so neither platform uses 0.
         */
        public static final int LIAN_DONG = 0x01;
        public static final int LIAN_LIAN = LIAN_DONG + 1;
    }

    public static class REQ_RESULT{
        public static final int SUCCESS = 0;
        public static final int NOT_LOGIN = -2;
    }

    /**
     * The dialog timeouts (20 s and 35 s) are each 5 seconds longer than the matching network
     * timeouts (15 s and 30 s).
     */
    public static final int TIMEOUT_DIALOG_CANCEL = 20 * 1000;//设置加载dialog取消等待时间；20秒
    public static final int TIMEOUT_DIALOG_CHARGE_CANCEL = 35 * 1000;//取消充值加载框

    public static final int TIMEOUT_TIME = 15 * 1000;//设置联网超时时长；
    public static final int TIMEOUT_CHARGE_TIME = 30 * 1000;//充值时长

    public static String TO_FRAGMENT_KEY = "toFragment";
}
