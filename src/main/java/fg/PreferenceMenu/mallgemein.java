/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package fg.PreferenceMenu;

public class mallgemein {
}
