package com.obtalor.PaymentSdkV2.inf;

/**
 * Registry for all resource IDs used in the project.
 */
public final class R {

    private R() {} // not called

    public static final class drawable {

        private drawable() {} // not called
        public static final int gsdk_webview_backgame = 0x7f02001e;
        public static final int gsdk_webview_refresh = 0x7f02001f;
        public static final int jsdk_base_tips_board = 0x7f020021;
        public static final int jsdk_base_tips_close = 0x7f020022;
        public static final int jsdk_login_tips_board = 0x7f020023;
    }

    public static final class id {

        private id() {} // not called
        public static final int gsdk_webview_but = 0x7f080061;
        public static final int gsdk_webview_context = 0x7f080062;
        public static final int gsdk_webview_id_backgame = 0x7f080063;
        public static final int gsdk_webview_id_refresh = 0x7f080064;
        public static final int ltpay_header = 0x7f080076;
        public static final int tips_body = 0x7f08007c;
        public static final int tips_button = 0x7f08007d;
        public static final int tips_colse = 0x7f08007e;
        public static final int tips_title = 0x7f08007f;
    }

    public static final class xml {

        private xml() {} // not called
        public static final int network_security_config = 0x7f060000;
        public static final int ywfile_paths = 0x7f060001;
    }

    public static final class layout {

        private layout() {} // not called
        public static final int gsdk_webview_dialog = 0x7f040014;
        public static final int jsdk_base_tips_dialog = 0x7f040015;
        public static final int jsdk_login_tips_dialog = 0x7f040016;
    }

    public static final class string {

        private string() {} // not called
        public static final int app_name = 0x7f090005;
    }
}
