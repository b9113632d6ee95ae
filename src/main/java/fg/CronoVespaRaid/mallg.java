/*
 * Static helpers that need no instance: one reads a text file as a list of lines, the other reads
 * the device's Android API level.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.BA;

public class mallg
{
	private static mallg mostCurrent = new mallg();
	public static Object getObject()
	{
		// A code module has no instance to hand out, so asking for its object throws.
		throw new java.lang.RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
// the lines of a text file
public static anywheresoftware.b4a.objects.collections.List readFileText(anywheresoftware.b4a.BA _ba,String _dir,String _filename) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.ReadList(_dir,_filename);
}
public static int  _getsdkversion(anywheresoftware.b4a.BA _ba) throws Exception{
// The API level as a number, e.g. 33 on Android 13.
return android.os.Build.VERSION.SDK_INT;
}
}
