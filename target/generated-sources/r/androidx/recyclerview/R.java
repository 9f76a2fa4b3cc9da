package androidx.recyclerview;

public final class R {
  private R() {}
  public static final class attr {
    private attr() {}
    public static final int fastScrollEnabled = 0x7f010363;
    public static final int fastScrollHorizontalThumbDrawable = 0x7f010366;
    public static final int fastScrollHorizontalTrackDrawable = 0x7f010367;
    public static final int fastScrollVerticalThumbDrawable = 0x7f010364;
    public static final int fastScrollVerticalTrackDrawable = 0x7f010365;
    public static final int layoutManager = 0x7f01035f;
    public static final int recyclerViewStyle = 0x7f01035e;
    public static final int reverseLayout = 0x7f010361;
    public static final int spanCount = 0x7f010360;
    public static final int stackFromEnd = 0x7f010362;
  }
  public static final class dimen {
    private dimen() {}
    public static final int fastscroll_default_thickness = 0x7f08029e;
    public static final int fastscroll_margin = 0x7f08029f;
    public static final int fastscroll_minimum_range = 0x7f0802a0;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0802a1;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0802a2;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0802a3;
  }
  public static final class id {
    private id() {}
    public static final int item_touch_helper_previous_elevation = 0x7f070029;
  }
  public static final class styleable {
    private styleable() {}
    public static final int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f01035f, 0x7f010360, 0x7f010361, 0x7f010362, 0x7f010363, 0x7f010364, 0x7f010365, 0x7f010366, 0x7f010367 };
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 7;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 10;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 11;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 8;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 9;
    public static final int RecyclerView_layoutManager = 3;
    public static final int RecyclerView_reverseLayout = 5;
    public static final int RecyclerView_spanCount = 4;
    public static final int RecyclerView_stackFromEnd = 6;
  }
}
