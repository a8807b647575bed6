// Stand-in for WheelView's IPickerViewData (the library is not served in a fitting form), written
// from this app's callers (bean/JsonBean): an item that names the text a wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
