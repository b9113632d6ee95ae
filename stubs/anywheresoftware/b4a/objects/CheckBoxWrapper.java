// Stand-in for B4A's CheckBox.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
    @Override
    protected CheckBox createView(BA ba) {
        return new CheckBox(ba.context);
    }
}
