/*
 * Serves as the single InvocationHandler behind the SDK callback and listener proxies in this
 * package. It routes each call by method name to one of three overridable hooks, which do nothing
 * by default, so subclasses override only the ones they need.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class MyHandler implements InvocationHandler {
    public void onMessage(List<Object> msgs) {};
    public void onSuccess() {};
    public void onError(int code, String desc) {}

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Matching is by name only, so any interface method with one of these names reaches its
        // hook, whatever its parameters.
        if (method.getName().equals("onNewMessages")) {

            if (args.length > 0) {
                if (args[0] instanceof List) {
                    onMessage((List<Object>)args[0]);
                }
            }
            // false is returned whether or not the hook ran.
            return false;

        } else if (method.getName().equals("onSuccess")) {
            onSuccess();
            return null;
        } else if (method.getName().equals("onError")) {
            // Missing arguments or arguments of other types skip the hook silently, but null is
            // still returned.
            if (args.length >= 2) {
                if (args[0] instanceof Integer && args[1] instanceof String) {
                    onError((Integer) args[0], (String) args[1]);
                }
            }

            return null;
        }

        // Any other call, including toString, hashCode and equals made on the proxy, gets a
        // default for its return type: toString gives "", hashCode 0 and equals false.
        Class cls = method.getReturnType();
        if (String.class == cls) {
            return "";
        }
        if (Integer.class == cls) {
            return new Integer(0);
        }
        if (int.class == cls) {
            return  0;
        }
        if (boolean.class == cls) {
            return false;
        }

        return null;
    }
}
