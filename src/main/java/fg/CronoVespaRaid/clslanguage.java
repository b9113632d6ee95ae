/*
 * Looks up the app's texts by resource name through the Android context of its BA, so _initialize
 * must run before getString. getLanguage reads the process's default locale, not anything stored
 * in this class.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The app's texts from its string resources, in the device's language.
 */
public class clslanguage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clslanguage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clslanguage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * The text of the string resource named key; a key without a text gives the key itself.
 */
public String getString(String _key) throws Exception{
// getIdentifier gives 0 when no string resource has that name. For example, getString("GPS")
// returns "GPS" itself if no resource named GPS exists.
final int _id = ba.context.getResources().getIdentifier(_key,"string",ba.context.getPackageName());
if (_id==0) {
return _key;
}
return ba.context.getString(_id);
}
public String getLanguage() throws Exception{
// Only the language part of the locale is returned, e.g. "de" for German in Germany, without the
// country.
return java.util.Locale.getDefault().getLanguage();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
