package androidx.customview;

public final class R {
  private R() {}
  public static final class attr {
    private attr() {}
    public static final int alpha = 0x7f01036b;
    public static final int font = 0x7f010376;
    public static final int fontProviderAuthority = 0x7f01036e;
    public static final int fontProviderCerts = 0x7f010371;
    public static final int fontProviderFetchStrategy = 0x7f010372;
    public static final int fontProviderFetchTimeout = 0x7f010373;
    public static final int fontProviderPackage = 0x7f01036f;
    public static final int fontProviderQuery = 0x7f010370;
    public static final int fontStyle = 0x7f010375;
    public static final int fontVariationSettings = 0x7f010378;
    public static final int fontWeight = 0x7f010377;
    public static final int ttcIndex = 0x7f010379;
  }
  public static final class color {
    private color() {}
    public static final int notification_action_color_filter = 0x7f0a0108;
    public static final int notification_icon_bg_color = 0x7f0a010d;
    public static final int ripple_material_light = 0x7f0a0140;
    public static final int secondary_text_default_material_light = 0x7f0a0142;
  }
  public static final class dimen {
    private dimen() {}
    public static final int compat_button_inset_horizontal_material = 0x7f0802a8;
    public static final int compat_button_inset_vertical_material = 0x7f0802a9;
    public static final int compat_button_padding_horizontal_material = 0x7f0802aa;
    public static final int compat_button_padding_vertical_material = 0x7f0802ab;
    public static final int compat_control_corner_material = 0x7f0802ac;
    public static final int compat_notification_large_icon_max_height = 0x7f0802ad;
    public static final int compat_notification_large_icon_max_width = 0x7f0802ae;
    public static final int notification_action_icon_size = 0x7f0802af;
    public static final int notification_action_text_size = 0x7f0802b0;
    public static final int notification_big_circle_margin = 0x7f0802b1;
    public static final int notification_content_margin_start = 0x7f0802a5;
    public static final int notification_large_icon_height = 0x7f0802b2;
    public static final int notification_large_icon_width = 0x7f0802b3;
    public static final int notification_main_column_padding_top = 0x7f0802a6;
    public static final int notification_media_narrow_margin = 0x7f0802a7;
    public static final int notification_right_icon_size = 0x7f0802b4;
    public static final int notification_right_side_padding_top = 0x7f0802a4;
    public static final int notification_small_icon_background_padding = 0x7f0802b5;
    public static final int notification_small_icon_size_as_large = 0x7f0802b6;
    public static final int notification_subtext_size = 0x7f0802b7;
    public static final int notification_top_pad = 0x7f0802b8;
    public static final int notification_top_pad_large_text = 0x7f0802b9;
  }
  public static final class drawable {
    private drawable() {}
    public static final int notification_action_background = 0x7f0200d1;
    public static final int notification_bg = 0x7f0200d2;
    public static final int notification_bg_low = 0x7f0200d3;
    public static final int notification_bg_low_normal = 0x7f0200d4;
    public static final int notification_bg_low_pressed = 0x7f0200d5;
    public static final int notification_bg_normal = 0x7f0200d6;
    public static final int notification_bg_normal_pressed = 0x7f0200d7;
    public static final int notification_icon_background = 0x7f0200d8;
    public static final int notification_template_icon_bg = 0x7f0200e1;
    public static final int notification_template_icon_low_bg = 0x7f0200e2;
    public static final int notification_tile_bg = 0x7f0200da;
    public static final int notify_panel_notification_icon_bg = 0x7f0200db;
  }
  public static final class id {
    private id() {}
    public static final int action_container = 0x7f0701b1;
    public static final int action_divider = 0x7f0701bc;
    public static final int action_image = 0x7f0701b2;
    public static final int action_text = 0x7f0701b3;
    public static final int actions = 0x7f0701bd;
    public static final int async = 0x7f07011a;
    public static final int blocking = 0x7f07011b;
    public static final int chronometer = 0x7f0701bb;
    public static final int forever = 0x7f07011c;
    public static final int icon = 0x7f07013b;
    public static final int icon_group = 0x7f0701be;
    public static final int info = 0x7f0701b7;
    public static final int italic = 0x7f07011d;
    public static final int line1 = 0x7f070051;
    public static final int line3 = 0x7f070052;
    public static final int normal = 0x7f0700a9;
    public static final int notification_background = 0x7f0701b9;
    public static final int notification_main_column = 0x7f0701b5;
    public static final int notification_main_column_container = 0x7f0701b4;
    public static final int right_icon = 0x7f0701b8;
    public static final int right_side = 0x7f0701b6;
    public static final int tag_transition_group = 0x7f07005c;
    public static final int tag_unhandled_key_event_manager = 0x7f07005d;
    public static final int tag_unhandled_key_listeners = 0x7f07005e;
    public static final int text = 0x7f070060;
    public static final int text2 = 0x7f070061;
    public static final int time = 0x7f0701ba;
    public static final int title = 0x7f070062;
  }
  public static final class integer {
    private integer() {}
    public static final int status_bar_notification_info_maxnum = 0x7f0d003f;
  }
  public static final class layout {
    private layout() {}
    public static final int notification_action = 0x7f030061;
    public static final int notification_action_tombstone = 0x7f030062;
    public static final int notification_template_custom_big = 0x7f030063;
    public static final int notification_template_icon_group = 0x7f030064;
    public static final int notification_template_part_chronometer = 0x7f030065;
    public static final int notification_template_part_time = 0x7f030066;
  }
  public static final class string {
    private string() {}
    public static final int status_bar_notification_info_overflow = 0x7f0c0089;
  }
  public static final class style {
    private style() {}
    public static final int TextAppearance_Compat_Notification = 0x7f0902fe;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0902ff;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f090304;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f090300;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f090301;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f090302;
    public static final int Widget_Compat_NotificationActionText = 0x7f090303;
  }
  public static final class styleable {
    private styleable() {}
    public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x7f01036b, 0x7f01036c, 0x7f01036d };
    public static final int ColorStateListItem_alpha = 2;
    public static final int ColorStateListItem_android_alpha = 1;
    public static final int ColorStateListItem_android_color = 0;
    public static final int[] FontFamily = { 0x7f01036e, 0x7f01036f, 0x7f010370, 0x7f010371, 0x7f010372, 0x7f010373, 0x7f010374 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f010375, 0x7f010376, 0x7f010377, 0x7f010378, 0x7f010379 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 6;
    public static final int FontFamilyFont_fontStyle = 5;
    public static final int FontFamilyFont_fontVariationSettings = 8;
    public static final int FontFamilyFont_fontWeight = 7;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int[] GradientColor = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
    public static final int GradientColor_android_centerColor = 7;
    public static final int GradientColor_android_centerX = 3;
    public static final int GradientColor_android_centerY = 4;
    public static final int GradientColor_android_endColor = 1;
    public static final int GradientColor_android_endX = 10;
    public static final int GradientColor_android_endY = 11;
    public static final int GradientColor_android_gradientRadius = 5;
    public static final int GradientColor_android_startColor = 0;
    public static final int GradientColor_android_startX = 8;
    public static final int GradientColor_android_startY = 9;
    public static final int GradientColor_android_tileMode = 6;
    public static final int GradientColor_android_type = 2;
    public static final int[] GradientColorItem = { 0x010101a5, 0x01010514 };
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColorItem_android_offset = 1;
  }
}
