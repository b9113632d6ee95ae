// Stand-in for B4A's LayoutValues: the size and scale that a designer script runs with.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
