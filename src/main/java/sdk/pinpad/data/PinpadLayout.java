/*
 * Describes an outer rectangle with up to sixteen item rectangles, each with its own bounds and
 * count. getBytes writes the outer bounds and count, then the getBytes output of each item, then
 * blank items until sixteen entries have been written. Items are filled in through setItem, which
 * returns 0 on success and a nonzero code on failure.
 */
package sdk.pinpad.data;

import android.util.Log;

import com.landicorp.pinpad.Utils;

import java.util.ArrayList;

import app.text.EditTextReader;

public class PinpadLayout {
    public int top;
    public int left;
    public int bottom;
    public int right;
    public int count;
    public LayoutItem[] items;

    /**
     * The item slots start as null. Every index below count must be filled through setItem before
     * getBytes is called, or items[i].getBytes throws a NullPointerException.
     */
    public PinpadLayout(int top, int left, int bottom, int right, int count) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.count = count;
        this.items = new LayoutItem[count];
    }

    /**
     * Fills all sixteen slots but leaves count at 0. setItem on a layout built this way therefore
     * returns 46, because count differs from items.length.
     */
    public PinpadLayout() {
        this.items = new LayoutItem[16];
        for (int i = 0; i < 16; ++i) {
            items[i] = new LayoutItem();
        }
    }

    public int setItem(int index, LayoutItem item) {
        if (this.items == null || this.count != this.items.length) {
            Log.e("SoftPinpadLayout", "'this' is INVALID.");
            return 46;
        }
        // Example: with count 4, index 4 returns 33, while index 2 stores the item and returns 0.
        // A negative index passes this check and then fails on the array store.
        if (this.count <= index) {
            EditTextReader.log("'index' to large : 'index' = ", index, "SoftPinpadLayout");
            return 33;
        }
        this.items[index] = item;
        return 0;
    }

    public byte[] getBytes() {
        ArrayList<byte[]> datas = new ArrayList<>();

        // The short cast keeps only the low sixteen bits, so a coordinate of 70000 is written as
        // 4464.
        datas.add(Utils.f((short) this.top));
        datas.add(Utils.f((short) this.left));
        datas.add(Utils.f((short) this.bottom));
        datas.add(Utils.f((short) this.right));
        datas.add(Utils.d(this.count));
        for (int i = 0; i < count; i++) {
            datas.add(items[i].getBytes());
        }
        // pad up to 16 entries with blank items
        LayoutItem blank = new LayoutItem();
        for (int i = count; i < 16; i++) {
            datas.add(blank.getBytes());
        }
        return Utils.i(datas);
    }

    public static class LayoutItem {
        public int top;
        public int left;
        public int bottom;
        public int right;
        public int count;

        public LayoutItem(int top, int left, int bottom, int right, int count) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
            this.count = count;
        }

        public LayoutItem() {
        }

        public byte[] getBytes() {
            ArrayList<byte[]> datas = new ArrayList<>();

            datas.add(Utils.f((short) this.top));
            datas.add(Utils.f((short) this.left));
            datas.add(Utils.f((short) this.bottom));
            datas.add(Utils.f((short) this.right));
            datas.add(Utils.d(this.count));
            return Utils.i(datas);
        }
    }
}
