package com.norderel.online;

/** Generated resource id constants for the bool, attr, array and anim resource groups. */
public final class R {
	public static final class bool {
		public static final int rc_is_show_warning_notification=0x7f090000;
		public static final int spb_default_mirror_mode=0x7f090001;
		public static final int spb_default_progressiveStart_activated=0x7f090002;
		public static final int spb_default_reversed=0x7f090003;
	}
	public static final class attr {
		public static final int RCActiveColor=0x7f01002a;
		public static final int RCActiveType=0x7f010031;
		public static final int RCCentered=0x7f01002e;
		public static final int RCCornerRadius=0x7f010001;
		public static final int RCDefDrawable=0x7f010003;
		public static final int RCFadeOut=0x7f01002f;
		public static final int RCInactiveColor=0x7f01002b;
		public static final int RCInactiveType=0x7f010030;
		public static final int RCShape=0x7f010002;
		public static final int RCMinShortSideSize=0x7f010000;
		public static final int RCRadius=0x7f01002c;
		public static final int RCSideBuffer=0x7f010033;
		public static final int RCSnap=0x7f010032;
		public static final int RCSpacing=0x7f01002d;
		public static final int RCStyle=0x7f010029;
		public static final int actualImageScaleType = 0x7f01001c;
		public static final int backgroundImage = 0x7f01001d;
		public static final int border_color=0x7f01003a;
		public static final int border_width=0x7f010039;
		public static final int corner_radius = 0x7f010038;
		public static final int count=0x7f010004;
		public static final int debugDraw = 0x7f01000d;
		public static final int fadeDuration = 0x7f010011;
		public static final int failureImage = 0x7f010017;
		public static final int failureImageScaleType = 0x7f010018;
		public static final int frameDrawable=0x7f01004d;
		public static final int gridColor=0x7f010055;
		public static final int horizontalSpacing=0x7f01000a;
		public static final int is_oval=0x7f01003c;
		public static final int layoutManager=0x7f010034;
		public static final int layout_horizontalSpacing=0x7f01000f;
		public static final int layout_newLine=0x7f01000e;
		public static final int layout_verticalSpacing=0x7f010010;
		public static final int lineColor=0x7f010054;
		public static final int lineWidth=0x7f010056;
		public static final int orientationa=0x7f01000c;
		public static final int overlayImage=0x7f01001e;
		public static final int passwordLength=0x7f010057;
		public static final int passwordTransformation=0x7f010058;
		public static final int passwordType=0x7f010059;
		public static final int placeholderImage = 0x7f010013;
		public static final int placeholderImageScaleType = 0x7f010014;
		public static final int point_normal_color=0x7f010008;
		public static final int point_radius=0x7f010009;
		public static final int point_seleted_color=0x7f010007;
		public static final int point_size=0x7f010006;
		public static final int pressedStateOverlayImage=0x7f01001f;
		public static final int progressBarAutoRotateInterval = 0x7f01001b;
		public static final int progressBarImage = 0x7f010019;
		public static final int progressBarImageScaleType = 0x7f01001a;
		public static final int retryImage = 0x7f010015;
		public static final int retryImageScaleType = 0x7f010016;
		public static final int reverseLayout=0x7f010036;
		public static final int roundAsCircle = 0x7f010020;
		public static final int roundBottomLeft = 0x7f010025;
		public static final int roundBottomRight = 0x7f010024;
		public static final int roundTopLeft = 0x7f010022;
		public static final int roundTopRight = 0x7f010023;
		public static final int roundWithOverlayColor = 0x7f010026;
		public static final int round_background = 0x7f01003b;
		public static final int roundedCornerRadius = 0x7f010021;
		public static final int roundingBorderColor = 0x7f010028;
		public static final int roundingBorderWidth = 0x7f010027;
		public static final int sliderDrawable=0x7f010050;
		public static final int space=0x7f010005;
		public static final int spanCount=0x7f010035;
		public static final int spbStyle=0x7f01003d;
		public static final int spb_background=0x7f01004a;
		public static final int spb_color = 0x7f01003e;
		public static final int spb_colors=0x7f010048;
		public static final int spb_generate_background_with_colors=0x7f01004b;
		public static final int spb_gradients=0x7f01004c;
		public static final int spb_interpolator=0x7f010045;
		public static final int spb_mirror_mode=0x7f010047;
		public static final int spb_progressiveStart_activated=0x7f010049;
		public static final int spb_progressiveStart_speed=0x7f010043;
		public static final int spb_progressiveStop_speed=0x7f010044;
		public static final int spb_reversed=0x7f010046;
		public static final int spb_sections_count=0x7f010041;
		public static final int spb_speed=0x7f010042;
		public static final int spb_stroke_separator_length=0x7f010040;
		public static final int spb_stroke_width=0x7f01003f;
		public static final int stackFromEnd=0x7f010037;
		public static final int stateDrawable=0x7f01004e;
		public static final int stateMaskDrawable=0x7f01004f;
		public static final int textColor=0x7f010052;
		public static final int textSize=0x7f010053;
		public static final int verticalSpacing=0x7f01000b;
		public static final int viewAspectRatio=0x7f010012;
		public static final int withTextInterval=0x7f010051;
	}

	public static final class array {
		public static final int bank_card_type=0x7f080000;
		public static final int dialog_camera_item=0x7f080001;
		public static final int dialog_command=0x7f080002;
		public static final int gplus_colors=0x7f080003;
		public static final int rc_emoji_code=0x7f080004;
		public static final int rc_emoji_res=0x7f080005;
		public static final int sort=0x7f080006;
		public static final int status=0x7f080007;
		public static final int target_type=0x7f080008;
		public static final int type=0x7f080009;
	}

	public static final class anim {
		public static final int dialog_dismiss=0x7f040000;
		public static final int dialog_show=0x7f040001;
		public static final int in_left2right=0x7f040002;
		public static final int in_right2left=0x7f040003;
		public static final int out_left2right=0x7f040004;
		public static final int out_right2left=0x7f040005;
		public static final int push_bottom_in=0x7f040006;
		public static final int push_bottom_out=0x7f040007;
		public static final int push_top_in=0x7f040008;
		public static final int push_top_out=0x7f040009;
		public static final int slide_in=0x7f04000a;
		public static final int slide_out=0x7f04000b;
	}
}
