package com.google.android.material;

/**
 * Generated attribute tables. Each array is in ascending numeric order, and an entry's position is
 * the index its attribute is read at, so inserting, removing or reordering entries shifts every
 * later index.
 */
public abstract class R$styleable {
    /**
     * The same id can sit in several arrays at different positions, so an index that is valid for
     * one array says nothing about another.
     */
    public static final int[] AppBarLayout = {16842964, 16843919, 16844096, 2130968915, 2130968939, 2130969166,
            2130969167, 2130969430};
    public static final int[] AppBarLayout_Layout = {2130969163, 2130969164, 2130969165};
    public static final int[] BottomSheetBehavior_Layout = {16843039, 16843040, 16843840, 2130968648, 2130968662,
            2130968663, 2130968664, 2130968665, 2130968666, 2130968668, 2130968669, 2130968670, 2130969014, 2130969192,
            2130969193, 2130969194, 2130969317, 2130969319, 2130969320, 2130969323, 2130969385, 2130969388};
    /**
     * The last entries repeat ids from other tables: 2130969385 and 2130969388 are MaterialShape's
     * two entries, and they appear here at other positions.
     */
    public static final int[] Chip = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968720,
            2130968721, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734,
            2130968735, 2130968736, 2130968737, 2130968738, 2130968743, 2130968744, 2130968745, 2130968747, 2130968756,
            2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968930, 2130969026, 2130969039,
            2130969043, 2130969369, 2130969385, 2130969388, 2130969395, 2130969525, 2130969535};
    public static final int[] ChipGroup = {2130968719, 2130968739, 2130968740, 2130968741, 2130969383, 2130969403,
            2130969404};
    public static final int[] ClockFaceView = {2130968752, 2130968755};
    public static final int[] ClockHandView = {2130968753, 2130969223, 2130969384};
    public static final int[] CollapsingToolbarLayout = {2130968767, 2130968768, 2130968769, 2130968837, 2130968941,
            2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968955, 2130969010,
            2130969238, 2130969374, 2130969376, 2130969431, 2130969556, 2130969558, 2130969559, 2130969566, 2130969570};
    public static final int[] CollapsingToolbarLayout_Layout = {2130969107, 2130969108};
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = {2130968660, 2130968661};
    public static final int[] FloatingActionButton = {16842766, 2130968648, 2130968649, 2130968671, 2130968915,
            2130968930, 2130968961, 2130968962, 2130969026, 2130969037, 2130969237, 2130969352, 2130969369, 2130969385,
            2130969388, 2130969395, 2130969600};
    /**
     * Its only entry is also the first entry of ExtendedFloatingActionButton_Behavior_Layout, so
     * index 0 reads the same id in both.
     */
    public static final int[] FloatingActionButton_Behavior_Layout = {2130968660};
    public static final int[] FlowLayout = {2130969083, 2130969170};
    public static final int[] ForegroundLinearLayout = {16843017, 16843264, 2130969011};
    public static final int[] MaterialAutoCompleteTextView = {16843296, 16843916, 2130969400, 2130969401};
    public static final int[] MaterialButton = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968648,
            2130968649, 2130968846, 2130968915, 2130969038, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045,
            2130969369, 2130969385, 2130969388, 2130969432, 2130969433};
    public static final int[] MaterialButtonToggleGroup = {2130968718, 2130969383, 2130969404};
    public static final int[] MaterialCalendar = {16843277, 2130968870, 2130968871, 2130968872, 2130968873, 2130969305,
            2130969359, 2130969625, 2130969626, 2130969627};
    public static final int[] MaterialCalendarItem = {16843191, 16843192, 16843193, 16843194, 2130969064, 2130969076,
            2130969077, 2130969084, 2130969085, 2130969089};
    public static final int[] MaterialCheckBox = {2130968702, 2130968712, 2130969601};
    /**
     * This is MaterialCheckBox without its middle entry, so index 1 here matches index 2 there,
     * not index 1.
     */
    public static final int[] MaterialRadioButton = {2130968702, 2130969601};
    /**
     * Both ids also close the Chip, FloatingActionButton, MaterialButton, TextInputLayout and
     * BottomSheetBehavior_Layout tables, at different indices in each.
     */
    public static final int[] MaterialShape = {2130969385, 2130969388};
    public static final int[] MaterialTextAppearance = {16843958, 16844159, 2130969169};
    public static final int[] MaterialTextView = {16842804, 16844159, 2130969169};
    public static final int[] MaterialToolbar = {2130969188, 2130969190, 2130969299, 2130969441, 2130969557};
    public static final int[] RadialViewGroup = {2130969223};
    public static final int[] ScrollingViewBehavior_Layout = {2130968667};
    public static final int[] ShapeAppearance = {2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968847,
            2130968848, 2130968849, 2130968850, 2130968851};
    public static final int[] SnackbarLayout = {16843039, 2130968610, 2130968625, 2130968645, 2130968648, 2130968649,
            2130968915, 2130969233};
    public static final int[] TextAppearance = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130968999, 2130969008, 2130969485, 2130969534};
    public static final int[] TextInputEditText = {2130969529};
    /**
     * This is the largest table. Indices into it run from 0 to one less than its length, and any
     * edit moves the index of every attribute after it.
     */
    public static final int[] TextInputLayout = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968922,
            2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968931, 2130968932, 2130968933, 2130968934,
            2130968935, 2130968936, 2130968937, 2130968940, 2130969021, 2130969022, 2130969023, 2130969024, 2130969029,
            2130969030, 2130969031, 2130969032, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969340,
            2130969341, 2130969342, 2130969348, 2130969349, 2130969350, 2130969385, 2130969388, 2130969418, 2130969419,
            2130969420, 2130969421, 2130969422, 2130969445, 2130969446, 2130969447};
    public static final int[] ThemeEnforcement = {16842804, 2130968928, 2130968929};
}
