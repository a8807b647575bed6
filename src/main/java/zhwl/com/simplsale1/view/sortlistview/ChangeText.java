package zhwl.com.simplsale1.view.sortlistview;

/**
 * Hands the picked row back to the screen that opened SortListViewMain: its name (the part before
 * ":") and its id; both are "" for "无".
 */
public interface ChangeText {
    /**
     * Called once per pick; empty strings, not null, mean no choice.
     */
    void changeTxt(String name, String no);
}
