/*
 * Int view ids that PickerDialog.onClick compares against the clicked view's id.
 */
package ui.picker;

public final class ConfirmPickerIds {
    public static final int confirm_picker_cancel = 0x7f0a00ae;
    public static final int confirm_picker_ok = 0x7f0a00af;
    public static final int confirm_picker_title = 0x7f0a00b0;
}
