/*
 * Holds named int constants for animations that other code refers to by name. Most are constant
 * expressions written in hexadecimal. The spin_ and translate_ ones are blank finals given decimal
 * values in the static initializer, which runs once when the class is initialized. The class has
 * no mutable state.
 */
package app.res;

public final class AnimRes {

    
    /**
     * Inline-initialized values are compile-time constants, so each using class copies the number
     * when it is compiled and must be recompiled if the value changes.
     */
    public static final int abc_fade_in = 0x7f010000;

    
    public static final int abc_fade_out = 0x7f010001;

    
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

    
    public static final int abc_popup_enter = 0x7f010003;

    
    public static final int abc_popup_exit = 0x7f010004;

    
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

    
    public static final int abc_slide_in_bottom = 0x7f010006;

    
    public static final int abc_slide_in_top = 0x7f010007;

    
    public static final int abc_slide_out_bottom = 0x7f010008;

    
    public static final int abc_slide_out_top = 0x7f010009;

    
    public static final int abc_tooltip_enter = 0x7f01000a;

    
    public static final int abc_tooltip_exit = 0x7f01000b;

    
    /**
     * Values jump from 0x7f01000b to 0x7f01000f here; no constant in this class takes the numbers
     * between.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

    
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

    
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

    
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

    
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

    
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

    
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

    
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

    
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

    
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

    
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

    
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

    
    public static final int design_bottom_sheet_slide_in = 0x7f01001b;

    
    public static final int design_bottom_sheet_slide_out = 0x7f01001c;

    
    public static final int design_snackbar_in = 0x7f01001d;

    
    public static final int design_snackbar_out = 0x7f01001e;

    
    /**
     * Another jump, from 0x7f01001e to 0x7f010021.
     */
    public static final int interpolator_overshoot = 0x7f010021;

    
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010022;

    
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010023;

    
    public static final int mtrl_card_lowers_interpolator = 0x7f010024;

    
    /**
     * Blank final with its value set in the static block below, so it is not a constant expression
     * and cannot be a switch case label.
     */
    public static final int spin_left_45;

    
    public static final int spin_left_90;

    
    public static final int spin_right_45;

    
    public static final int spin_right_90;

    
    public static final int translate_in_end;

    
    public static final int translate_in_start;

    
    public static final int translate_out_end;

    
    public static final int translate_out_start;

    
    static {
        // Each blank final above must be assigned exactly once here, or the class does not
        // compile.
        spin_left_45 = 2130772011;
        spin_left_90 = 2130772012;
        spin_right_45 = 2130772013;
        spin_right_90 = 2130772014;
        translate_in_end = 2130772016;
        translate_in_start = 2130772017;
        translate_out_end = 2130772018;
        translate_out_start = 2130772019;
    }
}
