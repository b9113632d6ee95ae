// Stand-in for B4A's JavaObject: wraps any Java object (or a class, for static calls) and calls its
// public methods by name through Java reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the class itself, so RunMethod calls its static methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    /** Wraps the module's context. */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context);
        return this;
    }

    /** Calls the public method with this name whose parameters accept args (null means none). On
     *  a wrapped class the method is a static one of that class. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        Class<?> c = isStatic ? (Class<?>) o : o.getClass();
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || Modifier.isStatic(m.getModifiers()) != isStatic || !accepts(m.getParameterTypes(), args))
                continue;
            try {
                // A public method may be declared in a class that is not public itself.
                m.setAccessible(true);
            } catch (RuntimeException ignored) {
            }
            try {
                return m.invoke(isStatic ? null : o, args);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof Exception)
                    throw (Exception) t;
                throw (Error) t;
            }
        }
        throw new NoSuchMethodException((isStatic ? "static " : "") + c.getName() + "." + name + " taking " + args.length + " argument(s) of the given types");
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive())
                    return false;
            } else if (!boxed(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> t) {
        if (!t.isPrimitive())
            return t;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == char.class) return Character.class;
        return Void.class;
    }
}
