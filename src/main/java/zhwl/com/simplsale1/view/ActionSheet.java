/*
 * Builds a bottom sheet dialog from view_actionsheet. builder inflates the layout and creates the
 * dialog, addSheetItem only records items in sheetItemList, and show turns that list into text
 * rows separated by one-pixel lines before showing the dialog. builder must come before
 * setCancelable, setCanceledOnTouchOutside and show, since they all use the dialog or the views it
 * creates.
 */
package zhwl.com.simplsale1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.R;

/**
 * 底部弹出的选项菜单: builder(), then addSheetItem for each choice, then show(). A tap on an item
 * closes the sheet and reports its 1-based position; the cancel row only closes it.
 */
public class ActionSheet {
    public Context context;
    public Dialog dialog;
    public LinearLayout ll_content;
    public TextView tv_cancel;
    public List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width is set to the screen width so the sheet spans the whole bottom edge.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_actionsheet_content);
        tv_cancel = (TextView) view.findViewById(R.id.tv_actionsheet_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background and bottom-left gravity, with zero offsets and
        // MATCH_PARENT width, pin the sheet flush to the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items are only stored here; they appear the next time show runs, in the order they were
     * added.
     */
    public ActionSheet addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from the list each time, so calling show again does not duplicate them.
        ll_content.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Positions passed to listeners start at 1: the second item added reports 2.
            final int index = i + 1;
            final SheetItem item = sheetItemList.get(i);
            // A divider goes before every row but the first, so n items get n - 1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                ll_content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(item.color.color);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs, and an item with a null listener
                    // only closes it.
                    dialog.dismiss();
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                }
            });
            // Each row is 45dp tall, converted with the screen density: at density 2 that is 90
            // pixels.
            ll_content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));
        }
        dialog.show();
    }

    /**
     * Receives the 1-based position of the tapped item.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public static class SheetItem {
        public String name;
        public SheetItemColor color;
        public OnSheetItemClickListener itemClickListener;

        public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Text colour of an item row; ORANGE is the only value.
     */
    public enum SheetItemColor {
        ORANGE(Color.parseColor("#FF8C00"));

        public final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }
}
