/*
 * Holds the int id of the picker header as a constant.
 */
package ui.picker;

public final class PickerHeaderIds {
    public static final int confirm_picker_header = 0x7f0d0038;
}
