package net.lanralor.sdk;

public final class R {
   

    public static final class string {
        public static final int goodsdk_common_loading = 2130903040;
        public static final int goodsdk_server_error = 2130903041;
        public static final int goodsdk_json_error = 2130903042;
        public static final int goodsdk_init_tip = 2130903043;
        public static final int goodsdk_download_cancle_ack = 2130903044;
        public static final int goodsdk_confirm = 2130903045;
        public static final int goodsdk_continue_download = 2130903046;
        public static final int goodsdk_pause_download = 2130903047;
        public static final int goodsdk_download_fail = 2130903048;
    }

}
