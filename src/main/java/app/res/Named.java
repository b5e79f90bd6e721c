/*
 * Lets any implementer report its name as a String.
 */
package app.res;

public interface Named {

    String getName();

}
