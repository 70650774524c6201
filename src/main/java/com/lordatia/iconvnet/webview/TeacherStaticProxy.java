/*
 * Static proxy around an ITeacher: teach prints an extra line, delegates to the wrapped teacher,
 * then calls Teacher's static staticTest.
 */
package com.lordatia.iconvnet.webview;

public class TeacherStaticProxy implements ITeacher {
    ITeacher teacher;

    public TeacherStaticProxy(ITeacher teacher) {
        this.teacher = teacher;
    }

    @Override
    public void teach() {
        System.out.println("我是静态代理类teach,这一句是我增加的内容。");
        teacher.teach();

        Teacher.staticTest();
    }

    @Override
    public void sing() {

    }

    @Override
    public int getScore() {

        return 0;
    }
}
