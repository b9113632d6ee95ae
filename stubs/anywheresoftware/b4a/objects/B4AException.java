// Stand-in for B4A's Exception object.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    /** "null" when no exception was caught (an ended stream's handler logs it too). */
    public String getMessage() {
        return String.valueOf(IsInitialized() ? getObject().getMessage() : null);
    }
}
