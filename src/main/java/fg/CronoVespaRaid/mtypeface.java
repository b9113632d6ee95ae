/*
 * Holds a sans-serif typeface, created in _process_globals, which main_2 runs once per process.
 * _applytypeface gives that typeface to every TextView found recursively under a panel. It relies
 * on that order, because _sans_serif is null until _process_globals has run.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.BA;

public class mtypeface
{
	private static mtypeface mostCurrent = new mtypeface();
	public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _sans_serif = null;
	public static Object getObject()
	{
		throw new java.lang.RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
_sans_serif = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.SANS_SERIF);
return "";
}
// gives the sans serif typeface to every label under the panel
public static String  _applytypeface(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
final anywheresoftware.b4a.BA.IterableList _views = _panel.GetAllViewsRecursive();
for (int _i = 0; _i < _views.getSize(); _i++) {
// Labels, buttons and edit fields all extend TextView, so each of them found under the panel gets
// the typeface.
if (_views.Get(_i) instanceof android.widget.TextView) {
((android.widget.TextView) _views.Get(_i)).setTypeface(_sans_serif.getObject());
 };
 }
return "";
}
}
