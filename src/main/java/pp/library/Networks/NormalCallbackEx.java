/*
 * A callback variant whose success and error methods each carry one extra object.
 */
package pp.library.Networks;

public interface NormalCallbackEx {
    void onSuccess(Object obj, Object error);
    void onError(String code, String msg, Object obj);
}
