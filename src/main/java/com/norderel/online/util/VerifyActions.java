package com.norderel.online.util;

/**
 * 好友/义工团申请的处理结果。
 */
public final class VerifyActions {

    /**
     * The nResult codes of a request (sent with Friend/verifyfriend and Team/verifyteam and read
     * from requestList), which are also the codes SerialEventRegistry broadcasts with the
     * VerifyMessage once a verify call has succeeded; RECEIVED and REFRESH are further event codes
     * only.
     */
    public static final class VerifyAction {
        /** 未处理 (never sent: AccountApi.verifyAddRequest skips 0) */
        public static final int PENDING = 0;
        /** 同意 */
        public static final int ACCEPT = 1;
        public static final int AGREE = ACCEPT;
        public static final int ACCEPTED = ACCEPT;
        /** 拒绝并删除 */
        public static final int DELETE = 2;
        public static final int DELETED = DELETE;
        /** 收到新的申请 */
        public static final int RECEIVED = 3;
        /** 申请列表需要重新加载 */
        public static final int REFRESH = 4;
    }
}
