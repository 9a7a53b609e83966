package com.baidu.fb.adp;

public final class R {
    public static final class styleable {
        public static final int[] SwipeBackLayout = new int[]{2130772550, 2130772551, 2130772552, 2130772553, 2130772554};
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_shadow_bottom = 4;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296267;
        public static final int AppTheme = 2131296400;
        public static final int SwipeBackLayout = 2131296480;
    }

    public static final class string {
        public static final int app_name = 2131165384;
    }

    public static final class layout {
        public static final int swipeback_layout = 2130903719;
    }

    public static final class id {
        public static final int all = 2131558508;
        public static final int bottom = 2131558504;
        public static final int left = 2131558505;
        public static final int right = 2131558506;
        public static final int swipe = 2131560484;
    }

    public static final class drawable {
        public static final int shadow_bottom = 2130838209;
        public static final int shadow_left = 2130838210;
        public static final int shadow_right = 2130838211;
    }

    public static final class color {
        public static final int black_p50 = 2131492916;
        public static final int blue = 2131492917;
        public static final int common_title = 2131492995;
        public static final int gray_font = 2131493058;
        public static final int transparent = 2131493400;
        public static final int whites = 2131493413;
        public static final int yellow_warning = 2131493416;
    }

    public static final class attr {
        public static final int SwipeBackLayoutStyle = 2130771968;
        public static final int edge_flag = 2130772551;
        public static final int edge_size = 2130772550;
        public static final int shadow_bottom = 2130772554;
        public static final int shadow_left = 2130772552;
        public static final int shadow_right = 2130772553;
    }

    public static final class anim {
        public static final int fb_finish_alpha_help = 2130968619;
        public static final int fb_finish_alpha_in = 2130968620;
        public static final int fb_finish_exit_to_right = 2130968621;
        public static final int slide_in_right = 2130968646;
        public static final int slide_out_right = 2130968648;
    }
}
