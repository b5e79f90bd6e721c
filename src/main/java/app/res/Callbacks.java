/*
 * Declares four no-argument callbacks, all of which an implementer must provide.
 */
package app.res;

public interface Callbacks {
    void onFirst();
    void onSecond();
    void onThird();
    void onFourth();
}
