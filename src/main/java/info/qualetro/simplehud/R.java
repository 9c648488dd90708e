package info.qualetro.simplehud;

public final class R {

    public static final class id {
        public static final int simplehud_image = 0x7f0e03d0;
        public static final int simplehud_message = 0x7f0e03d1;
    }

    public static final class anim {
        public static final int progressbar = 0x7f05002a;
    }

    public static final class drawable {
        public static final int simplehud_bg = 0x7f020223;
        public static final int simplehud_error = 0x7f020224;
        public static final int simplehud_info = 0x7f020225;
        public static final int simplehud_spinner = 0x7f020226;
        public static final int simplehud_success = 0x7f020227;
    }

    public static final class layout {
        public static final int simplehud = 0x7f040119;
    }

    public static final class string {
        public static final int app_name = 0x7f080154;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0b000c;
        public static final int SimpleHUD = 0x7f0b00c7;
    }
}
