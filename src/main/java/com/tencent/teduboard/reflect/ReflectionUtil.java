/*
 * Small reflection helpers used by the SDK wrappers. They look up a method by class name and
 * parameter types, searching superclasses, build an instance through a no-argument constructor,
 * and invoke a method by name with parameter types taken from the arguments. Lookup and call
 * failures give null instead of an exception.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;

// 快捷的反射工具类
public class ReflectionUtil {

    public static Method getMethod(String className, String method, Class ... args) {
        Class clazz = null;

        try {
            // A missing class leaves clazz null, so the loop is skipped and null is returned.
            clazz = Class.forName(className);
        } catch (Exception e) {

        }

        while (clazz != null && clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(method, args); // 根据getDeclaredMethod写法，可以获取private属性的方法，但是不可获取父方法
            } catch (Exception e) {
                // getDeclaredMethod ignores inherited methods, so each miss moves one level up;
                // the loop stops before Object, so methods declared only on Object are never
                // found.
                clazz = clazz.getSuperclass(); // 获取当前类的父类
            }
        }

        return null;
    }

    public static Method getMethod(Object obj, String method, Object ... args) {
        Class[] classes = new Class[args.length];
        for(int i=0; i<args.length; i++)
        {
            // Parameter types come from the arguments' runtime classes, so every argument must be
            // non-null, a method declared with primitive or supertype parameters is not matched,
            // and no superclass is searched.
            classes[i] = args[i].getClass();
        }

        try {
            return obj.getClass().getDeclaredMethod(method, classes); // 根据getDeclaredMethod写法，可以获取private属性的方法，但是不可获取父方法

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object TConstructor(String className) {

        try {
            // Only a public no-argument constructor is used; any other case throws, and null is
            // returned.
            return Class.forName(className).getConstructor().newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static Object invoke(Object o, String method, Object ... args) {
        Class[] classes = new Class[args.length];
        for(int i=0; i<args.length; i++)
        {
            classes[i] = args[i].getClass();
        }

        Object invoke = null;
        Method m = null;
        Class clazz = o.getClass();

        while (clazz != null && clazz != Object.class) {
            try {
                m = clazz.getDeclaredMethod(method, classes);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The loop continues after a match, so when a superclass declares the same signature,
            // m ends as that superclass's method; invoke still dispatches to the override.
            clazz = clazz.getSuperclass(); // 获取当前类的父类
        }

        if (m != null) {
            try {
                invoke = m.invoke(o, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return invoke;
    }

    public static Object invoke(String className, String method, Object ... args) {

        Object invoke = null;
        Object instance = null;

        try {
            // Class.newInstance needs an accessible no-argument constructor; the new instance
            // exists only for this one call.
            instance = Class.forName(className).newInstance();

            invoke = invoke(instance, method, args);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return invoke;
    }

}
