/*
 * ITeacher implementation that prints a line for teach and sing and stores a settable score; its
 * static staticTest hides, rather than overrides, TeacherParent's and prints the inherited
 * testStr.
 */
package com.lordatia.iconvnet.webview;

public class Teacher extends TeacherParent implements ITeacher {
    private int score;

    @Override
    public void teach() {
        System.out.println("========开始讲课。");

    }

    @Override
    public void sing() {
        System.out.println("========开始唱歌。");
    }

    @Override
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public static void staticTest() {
        System.out.println("Teacher ===============staticTest" + TeacherParent.testStr);
    }
}
