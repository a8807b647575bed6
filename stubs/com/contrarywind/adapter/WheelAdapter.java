// Stand-in for WheelView's WheelAdapter (the library is not served in a fitting form), written
// from this app's callers: the items of one wheel.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
