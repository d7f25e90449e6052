/*
 * Receives a request's result object, or its error code and message as strings.
 */
package pp.library.Networks;

public interface NormalCallback<T> {
    void onSuccess(T obj);
    void onError(String code, String msg);
}
