/*
 * Three in-place ascending sorts of an int array, each printing its result; main runs selection
 * sort and then bubble sort on the same array.
 */
package com.lordatia.iconvnet.webview;

public class Test2 {

    public static void main(String[] args) {

        int[] m = {8, 1, 2, 6, 9, 4, 3};

        // sortSelect sorts m in place, so sortBubble receives already sorted input.
        sortSelect(m);
        sortBubble(m);

    }

    /**
     * Each m[i] is held in t while larger values to its left shift one place right; t fills the
     * gap, keeping m[0..i] sorted.
     */
    public static void sortInsert(int[] m) {
        System.out.println("===========开始插入排序。");
        for (int i = 1; i < m.length; i++) {
            int j = i - 1;
            int t = m[i];
            while (j >= 0 && t < m[j]) {
                m[j + 1] = m[j];
                --j;
            }
            m[j + 1] = t;
        }
        for (int i = 0; i < m.length; i++) {
            System.out.println("插入排序结果：" + m[i]);
        }
    }

    public static void sortSelect(int[] m) {
        System.out.println("===========开始选择排序。");
        // Each pass swaps the smallest of m[i..] into i; on {8,1,2,6,9,4,3} the first pass swaps 8
        // and 1.
        for (int i = 0; i < m.length; ++i) {
            int min = i;
            for (int j = i + 1; j < m.length; j++) {
                if (m[min] > m[j]) {
                    min = j;
                }
            }
            if (min != i) {//最小值不等于i，交换
                int t = m[i];
                m[i] = m[min];
                m[min] = t;
            }
        }
        for (int i = 0; i < m.length; i++) {
            System.out.println("选择排序结果：" + m[i]);
        }
    }

    public static void sortBubble(int[] m) {
        System.out.println("===========开始冒泡排序。");
        for (int i = 0; i < m.length - 1; i++) {
            // Scanning from the end, adjacent swaps carry the smallest remaining value down to
            // index i.
            for (int j = m.length - 1; j > i; j--) {
                if (m[j] < m[j - 1]) {
                    int t = m[j - 1];
                    m[j - 1] = m[j];
                    m[j] = t;
                }
            }
        }
        for (int i = 0; i < m.length; i++) {
            System.out.println("冒泡排序结果：" + m[i]);
        }
    }

}
