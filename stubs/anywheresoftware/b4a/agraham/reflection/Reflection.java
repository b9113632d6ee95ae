// Stand-in for the Reflection library: calls methods of the object in Target, and reads static
// fields, by Java reflection.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    /** Calls the public method of Target with this name and no parameters. */
    public Object RunMethod(String name) throws Exception {
        return invoke(Target.getClass().getMethod(name), Target);
    }

    /** Calls the public method of Target with this name and one parameter of type argType (a
     *  class name such as "java.lang.String"). */
    public Object RunMethod2(String name, String arg, String argType) throws Exception {
        Method m = Target.getClass().getMethod(name, Class.forName(argType));
        return invoke(m, Target, arg);
    }

    /** The value of a public static field; className uses '$' for nested classes. */
    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            // A public method may be declared in a class that is not public itself.
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
        }
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception)
                throw (Exception) t;
            throw (Error) t;
        }
    }
}
