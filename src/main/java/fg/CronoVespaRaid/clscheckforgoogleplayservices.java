/*
 * Checks whether Google Play services are usable and prompts the user to fix them when they are
 * not. _initialize schedules the check with CallSubDelayed, so it runs after initialization
 * returns, and callSub routes that name to _checkforgoogleplayservices. The check fetches the
 * GoogleApiAvailability singleton through JavaObject reflection and passes the context to
 * isGooglePlayServicesAvailable. It returns true only when the result code is 0.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clscheckforgoogleplayservices extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	public mallgemein _mallgemein = null;
	public testactivity _testactivity = null;
	public main_2 _main_2 = null;
	public starter _starter = null;
	public mshowsavedlaps _mshowsavedlaps = null;
	public smatomtime _smatomtime = null;
	public mpreferencemenu _mpreferencemenu = null;
	public mhelp _mhelp = null;
	public mallg _mallg = null;
	public mbbl _mbbl = null;
	public msincronize _msincronize = null;
	public mtypeface _mtypeface = null;
	public fsallg _fsallg = null;
	public fspage2 _fspage2 = null;
	public fspage3 _fspage3 = null;
	public mpaypal _mpaypal = null;
	public httputils2service _httputils2service = null;

	private void innerInitialize(BA ba) throws Exception
	{
		if (this.ba == null)
		{
			this.ba = new BA(ba, this, htSubs, "fg.CronoVespaRaid.clscheckforgoogleplayservices");
			if (htSubs == null)
			{
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba))
		{
			getClass().getMethod("_class_globals", clscheckforgoogleplayservices.class).invoke(this, new Object[]{null});
		}
		else
		{
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _class_globals() throws Exception
	{
		return "";
	}

	public String _initialize(BA ba) throws Exception
	{
		innerInitialize(ba);
		Common.CallSubDelayed(this.ba, this, "CheckForGooglePlayServices");
		return "";
	}
	
	public boolean _checkforgoogleplayservices() throws Exception
	{
		JavaObject googleApiAvailability = new JavaObject();
		
		// A static JavaObject on the class invokes getInstance with no arguments, and the result
		// is rewrapped as a new JavaObject.
		googleApiAvailability = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), googleApiAvailability.InitializeStatic("com.google.android.gms.common.GoogleApiAvailability").RunMethod("getInstance", (Object[])(Common.Null)));
		
		JavaObject context = new JavaObject();		
		context.InitializeContext(ba);
		
		// Any non-zero code, such as a missing or outdated install, requests
		// makeGooglePlayServicesAvailable and returns false without waiting for the outcome.
		if (BA.ObjectToNumber(googleApiAvailability.RunMethod("isGooglePlayServicesAvailable", new Object[] {context.getObject()})) != 0)
		{				
			googleApiAvailability.RunMethod("makeGooglePlayServicesAvailable", new Object[] {context.getObject()});
			return false;
		}
		return true;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception
	{
		BA.senderHolder.set(sender);
		// The sub name is matched against its upper-case form, which is the form CallSubDelayed's
		// name arrives in here.
		if (BA.fastSubCompare(sub, "CHECKFORGOOGLEPLAYSERVICES"))
		{
			return _checkforgoogleplayservices();
		}
		return BA.SubDelegator.SubNotFound;
	}
}
