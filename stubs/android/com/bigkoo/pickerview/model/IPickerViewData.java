// Stand-in for bigkoo Android-PickerView 3.x (not served): an option that gives its own label.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
