package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The app's settings, kept in the default shared preferences. A list setting keeps its entries and
 * the selected entry, and remembers the language its entries were written in.
 */
public class clspreferencemanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clspreferencemanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.PreferenceMenu.clspreferencemanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public android.content.SharedPreferences _prefs = null;
public String  _class_globals() throws Exception{
_prefs = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// This is the file behind the default shared preferences: the package name plus "_preferences".
_prefs = ba.context.getSharedPreferences(ba.context.getPackageName()+"_preferences",android.content.Context.MODE_PRIVATE);
return "";
}
// the stored value as text, "" when the key is missing
public String getString(String _key) throws Exception{
if (!containsKey(_key)) {
return "";
}
// Reading through getAll returns any stored type, such as a boolean, as text instead of throwing
// ClassCastException.
return BA.ObjectToString(_prefs.getAll().get(_key));
}
public String putString(String _key,String _value) throws Exception{
// apply writes to disk asynchronously, but reads see the new value at once.
_prefs.edit().putString(_key,_value).apply();
return "";
}
public String putBoolean(String _key,boolean _value) throws Exception{
_prefs.edit().putBoolean(_key,_value).apply();
return "";
}
public boolean isChecked(String _key) throws Exception{
// A missing key reads as false.
return _prefs.getBoolean(_key,false);
}
public boolean containsKey(String _key) throws Exception{
return _prefs.contains(_key);
}
/**
 * Stores a list setting: its entries, the selected one under the key itself, and the language the
 * entries are written in.
 */
public String putList(String _key,anywheresoftware.b4a.objects.collections.List _entries,int _index) throws Exception{
// Entries are joined with LF, so an entry that contains LF cannot be told apart from two entries.
final StringBuilder _sb = new StringBuilder();
for (int _i = 0; _i < _entries.getSize(); _i++) {
if (_i>0) {
_sb.append("\n");};
_sb.append(BA.ObjectToString(_entries.Get(_i)));
 }
// The index must lie within the entries. The selected text is stored, not the index. Example:
// entries [GPS, SNTP] with index 1 store "SNTP" under key and "GPS\nSNTP" under key + ".entries".
_prefs.edit().putString(_key,BA.ObjectToString(_entries.Get(_index))).putString(_key+".entries",_sb.toString()).putString("ListLanguage",java.util.Locale.getDefault().getLanguage()).apply();
return "";
}
// true when the stored lists were written in another language than the device's
public boolean needsReset() throws Exception{
// Without ListLanguage no list has been stored yet, so no reset is needed.
return containsKey("ListLanguage") && !getString("ListLanguage").equals(java.util.Locale.getDefault().getLanguage());
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
