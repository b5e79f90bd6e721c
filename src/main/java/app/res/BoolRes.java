/*
 * Holds int constants named for boolean settings; comments_visible and history_enable are blank
 * finals set in the static block.
 */
package app.res;

public final class BoolRes {

    
    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

    
    /**
     * Read at run time, not inlined into callers, because it has no initializer here.
     */
    public static final int comments_visible;

    
    public static final int history_enable;

    
    public static final int link_underline = 0x7f050004;

    
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050005;

    
    static {
        comments_visible = 2131034114;
        history_enable = 2131034115;
    }
}
