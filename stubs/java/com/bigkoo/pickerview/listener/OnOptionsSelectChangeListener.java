// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served from Maven Central.
// A small working single-column options picker: a bottom dialog that lists the options and reports
// the chosen index through the listeners.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
