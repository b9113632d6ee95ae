/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package fg.CronoVespaRaid;

public class mhelp {
}
