/*
 * Exercises reflection and proxying. main loads Person by name, lists its declared fields, builds
 * one through its (String, int) constructor, and reads name before and after calling setName,
 * printing each step. Any reflection failure prints a stack trace, and main still goes on. It then
 * calls teach through TeacherStaticProxy and finally through a java.lang.reflect.Proxy built in
 * dynamicProxy.
 */
package com.lordatia.iconvnet.webview;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Test3 {
    public static void main(String[] args) {
        try {
            Class clazz = Class.forName("com.lordatia.iconvnet.webview.Person");
            Constructor constructor = clazz.getConstructor(String.class, int.class);

            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                System.out.println("通过反射获取到的成员变量field: " + field);
            }
            Field field= clazz.getDeclaredField("name");
            // Lets field.get read name even when it is not public.
            field.setAccessible(true);

            Object obj = constructor.newInstance("张三", 20);
            System.out.println("通过反射创建对象。person: " + obj);
            Object nameValue = field.get(obj);
            System.out.println("通过反射获取成员变量的值，name: " + nameValue);

            // getMethod finds only public methods, including inherited ones.
            Method method = clazz.getMethod("setName", String.class);
            method.invoke(obj, "李四");
            // Re-read after setName, showing the change through the same Field object.
            nameValue = field.get(obj);
            System.out.println("通过反射修改成员方法的值，name: " + nameValue);


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }


        ITeacher teacher = new Teacher();

        TeacherStaticProxy staticProxy = new TeacherStaticProxy(teacher);
        staticProxy.teach();

        dynamicProxy();

    }


    public static void dynamicProxy() {
        // Captured by the anonymous handler, so it stays final; the score of 100 is what getScore
        // through the proxy returns.
        final Teacher teacher = new Teacher();
        teacher.setScore(100);

        // Teacher's directly implemented interfaces are just ITeacher, so the proxy can be cast to
        // it; every call on it goes to invoke below.
        ITeacher dynamicProxy = (ITeacher) Proxy.newProxyInstance(teacher.getClass().getClassLoader(),
                teacher.getClass().getInterfaces(), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Dispatches by method name and forwards to the real teacher; any other
                        // name returns null without reaching it.
                        String methodName = method.getName();
                        if ("teach".equals(methodName)) {
                            System.out.println("动态代理调用teach.");
                            method.invoke(teacher, args);
                            return null;
                        } else if ("sing".equals(methodName)) {
                            System.out.println("动态代理调用sing.");
                            method.invoke(teacher, args);
                            return null;
                        } else if ("getScore".equals(methodName)) {
                            System.out.println("动态代理调用getScore.");
                            // invoke returns a boxed Integer; the cast unboxes it and the return
                            // boxes it again.
                            return (int) method.invoke(teacher, args);
                        }else {
                            return null;
                        }

                    }
                });
        System.out.println("开始调用动态代理teach方法啦。");

        dynamicProxy.teach();
        dynamicProxy.sing();


    }


}
