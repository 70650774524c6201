/*
 * Contract for teaching, singing and a score, used by Test3's proxies.
 */
package com.lordatia.iconvnet.webview;

public interface ITeacher {
    public void teach();

    public void sing();

    public int getScore();
}
