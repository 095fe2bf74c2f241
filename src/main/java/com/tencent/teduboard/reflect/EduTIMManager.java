/*
 * Reaches the IM SDK's singleton manager through reflection to open conversations and to add or
 * remove message listeners. addMessageListener wraps a MyHandler in a proxy that implements the
 * SDK's listener interface and returns that proxy. That same object is what must later be passed
 * to removeMessageListener, since it is the one that was registered.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class EduTIMManager {
	final static String TIMManagerClass = "com.tencent.imsdk.TIMManager";
	final static String TIMClass = "com.tencent.imsdk";

	public static Object getConversation(Object oTIMManager, String type, String receiver) {

		Method m;
		Object retVal = null;
		try {
			m = ReflectionUtil.getMethod(TIMManagerClass, "getConversation", new Class[] {Class.forName("com.tencent.imsdk.TIMConversationType"), String.class});
			if (oTIMManager != null && m != null) {
				// type must be the exact name of a TIMConversationType constant; any other string
				// makes Enum.valueOf throw IllegalArgumentException, which is caught, so null is
				// returned.
				retVal = m.invoke(oTIMManager, Enum.valueOf((Class) Class.forName("com.tencent.imsdk.TIMConversationType"), type), receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retVal;
	}


	/**
	 * getInstance is static, so the receiver is null. If the method is missing, m is null,
	 * and the exception is caught, giving null.
	 */
	public static Object getInstance() {

		Method m;
		Object manager = null;
		try {
			m = ReflectionUtil.getMethod(TIMManagerClass, "getInstance", null);
			manager = m.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manager;
	}


	public static Object addMessageListener(MyHandler msgHandler) {

		try {
			// getInstance gives null when the manager cannot be obtained; the check below then
			// skips registration and the method returns null.
			Object manager = getInstance();

			Class cMessageListener = Class.forName("com.tencent.imsdk.TIMMessageListener");
			// A null msgHandler makes Proxy.newProxyInstance throw NullPointerException, which
			// none of the catch clauses below handle, so it reaches the caller.
			Object listener = Proxy.newProxyInstance(EduTIMManager.class.getClassLoader(), new Class[]{cMessageListener}, msgHandler);
			Method m = ReflectionUtil.getMethod(TIMManagerClass, "addMessageListener", new Class[] {cMessageListener});
			if (cMessageListener != null && manager != null && m != null && listener != null) {
				m.invoke(manager, listener);

				// The returned proxy is the handle that removeMessageListener needs later.
				return listener;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Does nothing when listener is null.
	 */
	public static void removeMessageListener(Object listener) {

		try {
			Object manager = getInstance();

			Class cMessageListener = Class.forName("com.tencent.imsdk.TIMMessageListener");
			Method m = ReflectionUtil.getMethod(TIMManagerClass, "removeMessageListener", new Class[] {cMessageListener});
			if (cMessageListener != null && manager != null && m != null && listener != null) {
				m.invoke(manager, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
