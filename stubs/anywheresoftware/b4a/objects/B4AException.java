// Stand-in for B4A's Exception object.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        return String.valueOf(getObject().getMessage());
    }
}
